/*
 * Centered dialog with the default theme; requestWindowFeature has to run before setContentView,
 * or Android throws, so the title is removed first.
 */
package com.bridenix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 屏幕中间显示的无标题对话框，内容为传入的布局。
 * 构造后即可用findViewById取布局中的控件。
 */
public class LayoutDialog extends Dialog {

    public LayoutDialog(int layoutResId, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
