/*
 * Dialog with the given theme whose window sits at the bottom, spans the full width and is as tall
 * as its content; the window is sized after the layout is set, and showing it is left to the
 * caller.
 */
package com.bridenix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的对话框，内容为传入的布局，宽度铺满屏幕。
 * 构造后即可用findViewById取布局中的控件。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(int layoutResId, Context context, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
