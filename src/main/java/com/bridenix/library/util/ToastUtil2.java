/*
 * Keeps the last Toast in a static field and cancels it before making and showing the next.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具：只用一个 Toast，新提示会替换正在显示的旧提示，连续点击时提示不会排队。
 */
public class ToastUtil2 {

    /**
     * Holds the most recent toast; it is replaced but never cleared.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
