/*
 * Turns a byte array into a single-line, padded Base64 string with the JDK basic encoder.
 */
package com.bridenix.library.BASE64Decoder.encoder;

import java.util.Base64;

/**
 * Base64 编码（标准字母表，带 = 补位，不换行）。
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
