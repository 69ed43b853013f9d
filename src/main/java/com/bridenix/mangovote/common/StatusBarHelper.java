/*
 * Switches status bar icons between dark and light by toggling the light-status-bar flag on the
 * activity's decor view; on releases before API 23 it does nothing.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色：setStatusBarMode(true)为深色文字图标(浅色状态栏用)，false为浅色。
 */
public class StatusBarHelper {

    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarMode(boolean darkText) {
        // Dark status bar icons exist from Android 6.0 (API 23) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Starts from the current flags, so other system UI settings such as full-screen flags
            // are kept and only this one bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
