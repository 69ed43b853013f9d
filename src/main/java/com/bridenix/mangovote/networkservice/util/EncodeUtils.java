package com.bridenix.mangovote.networkservice.util;

import com.bridenix.library.BASE64Decoder.encoder.Base64Decoder;
import com.bridenix.library.BASE64Decoder.encoder.Base64Encoder;

import java.security.MessageDigest;

/**
 * 无对称算法工具类
 */

public class EncodeUtils {

    /**
     * MD5算法名称
     */
    public static final String MD5_ALGORITHM = "MD5";

    /**
     * SHA算法名称
     */

    public static final String SHA_ALGORITHM = "SHA";

    // ***********************BASE64加密解密*******************************

    /**
     * base64解密
     *
     * @param secretDataStr 被加密的字符串
     * @return 解密过后的byte[]
     * @throws Exception
     */
    public static byte[] base64Decode(String secretDataStr) throws Exception {
        Base64Decoder decoder = new Base64Decoder();

        return decoder.decode(secretDataStr);

    }

    /**
     * base64加密
     *
     * @param secretData 需要被加密的byte[]
     * @return 加密后的字符串
     * @throws Exception
     */
    public static String base64Encode(byte[] secretData) throws Exception {
        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(secretData);
    }

    /**
     * MD5加密
     *
     * @param data 被加密的字节数组
     * @return MD5加密后的信息摘要
     * @throws Exception
     */

    public static byte[] md5(byte[] data) throws Exception {
        // 初始化MessageDigest对象
        MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
        // 执行消息摘要
        md.update(data);
        //返回信息摘要
        return md.digest();
    }

    /**
     * SHA加密
     *
     * @param data 要加密的字节数组
     * @return SHA加密的信息摘要
     * @throws Exception
     */

    public static byte[] sha(byte[] data) throws Exception {
        // 初始化 MessageDigest对象
        MessageDigest sha = MessageDigest.getInstance(SHA_ALGORITHM);
        // 执行消息摘要
        sha.update(data);
        // 返回摘要信息
        return sha.digest();
    }

}
