// Stand-in for the Aliyun short-video SDK's ToastUtil (no registry serves the SDK): shows a short
// toast. Written from its callers.
package com.aliyun.vod.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
