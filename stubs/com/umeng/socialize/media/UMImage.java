// Stand-in for Umeng share's UMImage (no registry serves Umeng share): a picture to share, from a
// drawable resource or a bitmap, with a compress style and an optional thumbnail. Written from
// its callers.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    /** How the picture is made smaller for sending. */
    public CompressStyle h;

    private final Context context;
    private final int resId;
    private final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.resId = 0;
        this.bitmap = bitmap;
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The picture as a bitmap (decoded from the resource when made from one). */
    public Bitmap toBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
