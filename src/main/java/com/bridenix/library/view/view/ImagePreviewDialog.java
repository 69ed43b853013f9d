/*
 * Dialog whose only content is a black, full-size ImageView that scales the bitmap to fit inside
 * it; tapping the image dismisses the dialog.
 */
package com.bridenix.library.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 全屏查看一张图片，点击任意处关闭。
 */
public class ImagePreviewDialog extends Dialog {

    private final ImageView imageView;

    public ImagePreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set after setContentView so that the dialog window itself, not only its content view,
        // fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置要显示的图片，对话框归属于activity。
     */
    public void setImage(Bitmap bitmap, Activity activity) {
        imageView.setImageBitmap(bitmap);
        // The new bitmap replaces any earlier one, and the activity is recorded as the owner that
        // getOwnerActivity returns.
        setOwnerActivity(activity);
    }
}
