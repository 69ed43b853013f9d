/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through EncodeUtils. Both methods print the stack trace and return
 * null instead of throwing when a step fails.
 */
package com.bridenix.mangovote.networkservice.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static SecretKeySpec toSecretKey(String secretKey)
            throws Exception {

        // The bytes come from the platform default charset, and at most 16 of them are copied. For
        // example, a 20-byte key keeps only its first 16 bytes.
        byte[] keybyte = secretKey.getBytes();

        byte[] key = new byte[16];

        for (int i = 0; i < keybyte.length && i < key.length; i++) {
            key[i] = keybyte[i];
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

        return secretKeySpec;
    }

    /**
     * aes加密
     *
     * @param secretKey aes加密的秘钥
     * @param content   要加密的内容
     * @return 加密后的密文
     */
    public static String encrypt(String secretKey, String content) {

        String redStr = null;

        // Checks the length in characters, not bytes. For any other length the method returns null
        // without trying.
        if (secretKey != null && secretKey.length() == 16) {
            try {

                SecretKeySpec secretKeySpec = toSecretKey(secretKey);

                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

                byte[] resByte = cipher.doFinal(content.getBytes());

                redStr = EncodeUtils.base64Encode(resByte);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return redStr;
    }

    /**
     * aes解密
     *
     * @param secretKey aes解密的秘钥
     * @param content   需要解密的内容
     * @return 解密后的内容
     */
    public static String decrypt(String secretKey, String content) {
        String redStr = null;
        try {
            byte[] redDecode = EncodeUtils.base64Decode(content);

            // Uses the key bytes directly instead of toSecretKey, so the key must encode to 16, 24
            // or 32 bytes, or init throws and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] unRedStrByte = cipher.doFinal(redDecode);

            redStr = new String(unRedStrByte, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return redStr;
    }
}
