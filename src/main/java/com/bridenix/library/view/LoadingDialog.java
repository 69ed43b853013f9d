/*
 * Uses MyDialogStyle unless another theme is passed, inflates dialog_loading and keeps its message
 * TextView for setMessage. Touches outside do not close it, but the back key still can.
 */
package com.bridenix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bridenix.library.R;

/**
 * 网络请求等耗时操作时显示的加载框：一个转圈的进度条和一行提示文字。
 */
public class LoadingDialog extends Dialog {

    private TextView messageText;

    public LoadingDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        messageText = (TextView) findViewById(R.id.loading_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字，空串时只显示进度条。
     */
    public void setMessage(String message) {
        messageText.setText(message);
        // null also hides the text; the text is set even when it is hidden.
        messageText.setVisibility(message == null || message.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
