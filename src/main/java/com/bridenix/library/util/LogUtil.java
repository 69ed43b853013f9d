/*
 * Thin wrappers over android.util.Log at debug level; logResponse splits long text into
 * consecutive 4000-character chunks, each logged as its own entry under the same tag.
 */
package com.bridenix.library.util;

import android.util.Log;

/**
 * 日志工具：调试日志统一从这里输出。
 */
public class LogUtil {

    /**
     * logcat 单条日志的长度上限，超出的部分会被截掉。
     */
    private static final int MAX_LENGTH = 4000;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 输出网络返回的完整内容。内容可能很长，按 4000 字分段输出，避免被 logcat 截断。
     */
    public static void logResponse(String tag, String body) {
        if (body == null) {
            Log.d(tag, "null");
            return;
        }
        // For example, 9000 characters are logged as 0–4000, 4000–8000 and 8000–9000; an empty
        // string logs nothing.
        for (int start = 0; start < body.length(); start += MAX_LENGTH) {
            Log.d(tag, body.substring(start, Math.min(body.length(), start + MAX_LENGTH)));
        }
    }
}
