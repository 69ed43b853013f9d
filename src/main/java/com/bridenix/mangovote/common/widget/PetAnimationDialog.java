/*
 * Shows a bottom-anchored dialog, stretched to fill the window, that cycles an ImageView through
 * four drawable frames at one frame every 500 ms. The animation is a self-sustaining Handler loop:
 * each 0x123 message draws a frame and posts the next one. frameIndex is the state the loop
 * shares, and it wraps back to 0 at the array length. onStart clears any pending message before
 * restarting the loop, and onStop and the close button remove it, which is the only way the loop
 * stops.
 */
package com.bridenix.mangovote.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bridenix.mangovote.R;

/**
 * 宠物对话框
 */

public class PetAnimationDialog extends Dialog {
    Activity activity;
    private int[] frameResIds = new int[]{R.mipmap.cwone, R.mipmap.cwtwo, R.mipmap.cwthree, R.mipmap.cwfour};
    private int frameIndex = 0;
    private ImageView imageView;
    /**
     * Wraps before drawing rather than after incrementing, so frameIndex can equal the array
     * length between ticks. With four frames the ticks show 0, 1, 2, 3, and when the index reaches
     * 4 the next tick resets it to 0.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int MAX_INDEX = frameResIds.length;
            if (frameIndex == MAX_INDEX) {
                frameIndex = 0;
            }
            imageView.setImageResource(frameResIds[frameIndex]);
            // Schedules the next tick before advancing the index, so the loop keeps running until
            // removeMessages(0x123) is called.
            sendEmptyMessageDelayed(0x123, 500);
            frameIndex++;
        }
    };

    public PetAnimationDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public PetAnimationDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        initView();
    }


    /**
     * Stretches the window to MATCH_PARENT in both directions and removes the decor padding, so
     * the inflated layout decides what appears at the bottom edge.
     */
    private void initView() {
        View chongwuLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_chongwu, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        setContentView(chongwuLayout);
        dismiss();
        // Dialog.findViewById only finds the image after setContentView has installed the layout.
        imageView = (ImageView) findViewById(R.id.imgcw);
        // The animation starts at construction and restarts each time the dialog is shown.
        // Closing the dialog in any way removes the message.
        animationHandler.sendEmptyMessage(0x123);
        chongwuLayout.findViewById(R.id.img_chongwuclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetAnimationDialog.this.dismiss();
                animationHandler.removeMessages(0x123);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing pending messages first prevents a second loop from running alongside the first
        // one, which would double the frame rate.
        animationHandler.removeMessages(0x123);
        animationHandler.sendEmptyMessage(0x123);
    }

    @Override
    protected void onStop() {
        super.onStop();
        animationHandler.removeMessages(0x123);
    }
}
