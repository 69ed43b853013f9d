/*
 * Checks mainland ID numbers in three steps: a regex for the form, a strict yyyyMMdd parse for the
 * birth date, then the weighted checksum.
 */
package com.bridenix.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 输入校验。
 */
public class ValidationUtil {

    /**
     * 前 17 位的加权系数（GB 11643）。
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以 11 的余数 0..10 对应的校验码。
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位居民身份证号：前 17 位为数字，第 7 到 14 位是不晚于今天的真实出生日期，
     * 第 18 位是按加权和算出的校验码（0-9 或 X，x 也算对）。其他任何输入都返回 false。
     */
    public static boolean isValidIdCard(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as month 13 or day 32 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNumber.substring(6, 14));
            if (birthday.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; the sum modulo 11 picks the
            // expected check character, e.g. a sum of 30 gives 30 % 11 = 8 and CHECK_CODES[8] is
            // '4'.
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idNumber.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
