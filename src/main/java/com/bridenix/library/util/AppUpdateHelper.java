/*
 * Wires the buttons of an already-built LayoutDialog that must contain the dialog_txt_1, cancle
 * and report views: the constructor sets the prompt text, cancel only dismisses, and confirm
 * dismisses and then passes downloadUrl to whatever app handles ACTION_VIEW for it. Showing the
 * dialog is left to the caller.
 */
package com.bridenix.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.R;
import com.bridenix.library.view.LayoutDialog;

/**
 * 版本更新对话框（quit_dialog 布局）的按钮：确定时交给浏览器下载新版本，取消时关闭对话框。
 */
public class AppUpdateHelper {

    public AppUpdateHelper(final LayoutDialog dialog, final Activity activity, final String downloadUrl) {
        ((TextView) dialog.findViewById(R.id.dialog_txt_1)).setText("发现新版本，是否立即更新？");
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // If no installed app can open the URI, startActivity throws and a toast is
                    // shown instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil2.show(activity, "没有可以下载新版本的应用");
                }
            }
        });
    }
}
