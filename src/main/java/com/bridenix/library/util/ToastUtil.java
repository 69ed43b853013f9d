/*
 * Shows a short Toast through the application context, so it does not hold the caller's Activity;
 * repeated calls queue one toast after another.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一条短时提示。
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
