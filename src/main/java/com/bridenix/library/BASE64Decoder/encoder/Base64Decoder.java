/*
 * Wraps the JDK MIME Base64 decoder so that callers see malformed input as a checked IOException.
 */
package com.bridenix.library.BASE64Decoder.encoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 解码（标准字母表）。文本中的换行等非 Base64 字符被跳过；格式错误时抛出 IOException。
 */
public class Base64Decoder {

    public byte[] decode(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            // The IllegalArgumentException from the decoder is kept as the cause.
            throw new IOException("不是有效的 Base64 文本", e);
        }
    }
}
