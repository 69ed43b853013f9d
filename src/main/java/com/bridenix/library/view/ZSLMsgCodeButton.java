/*
 * startCountDown saves the label, disables the button and runs a 60-second CountDownTimer with
 * one-second ticks that rewrite the label; onFinish or detaching from the window restores the
 * label and enables the button again. A non-null timer is what marks a countdown as running.
 */
package com.bridenix.library.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取短信验证码按钮：startCountDown后不可点击并显示剩余秒数，60秒后恢复原文字。
 */
public class ZSLMsgCodeButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CharSequence normalText;
    private CountDownTimer timer;

    public ZSLMsgCodeButton(Context context) {
        super(context);
    }

    public ZSLMsgCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSLMsgCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时。倒计时中再次调用会从头计时。
     */
    public void startCountDown() {
        // The label is saved only when no countdown is running; a restart would otherwise save the
        // countdown text as the label.
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        setText(COUNT_DOWN_MILLIS / 1000 + "秒后重发");
        // Ticks arrive slightly under whole seconds, e.g. 58990 ms left; adding 500 before
        // dividing shows 59 instead of 58.
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 四舍五入，避免计时误差显示成59秒开始
                setText((millisUntilFinished + 500) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing timer marks the countdown as over, so the next startCountDown saves the
                // label again and onDetachedFromWindow does nothing.
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面关闭时停止计时
        if (timer != null) {
            // After cancel, onFinish never runs, so the label and enabled state are restored here
            // instead.
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(true);
        }
    }
}
