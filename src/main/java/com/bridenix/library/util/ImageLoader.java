/*
 * Wraps Glide request building: the display methods start from request(), which sets one drawable
 * for both loading and failure plus high priority, add a crop or circle transform, and load into
 * an ImageView. The two loadBitmap overloads instead decode a Bitmap into a SimpleTarget and
 * report through a callback. The single instance from getInstance holds no state; Glide.with ties
 * each request to the given Context.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 网络图片加载（Glide）。加载中和加载失败（包括空地址）都显示传入的占位图。
 */
public class ImageLoader {

    /**
     * 按给定尺寸取图的回调。
     */
    public interface BitmapCallback {
        /**
         * Receives the bitmap already center-cropped to the size passed to loadBitmap.
         */
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * 按原图取图的回调（如分享用的图片）。
     */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Created lazily by the synchronized getInstance, so at most one exists.
     */
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns an unstarted builder; nothing loads until the caller adds options and calls into().
     */
    private DrawableRequestBuilder<String> request(Context context, String url, int placeholder) {
        return Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .priority(Priority.HIGH);
    }

    /**
     * 按 ImageView 自己的 scaleType 显示图片。
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        request(context, url, placeholder).into(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public void display(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    /**
     * 封面图：居中裁剪铺满 ImageView。
     */
    public void displayCover(Context context, String url, ImageView imageView, int placeholder) {
        // centerCrop scales the image to fill the view on both axes and cuts off what overflows.
        request(context, url, placeholder).centerCrop().into(imageView);
    }

    /**
     * 头像：居中裁剪后切成圆形。不做渐显动画，圆形图片直接替换占位图。
     */
    public void displayAvatar(Context context, String url, ImageView imageView, int placeholder) {
        // CenterCrop runs first to fit the target size, so CircleTransformation receives a bitmap
        // of about the view's size and cuts its circle from that.
        request(context, url, placeholder)
                .bitmapTransform(new CenterCrop(context), new CircleTransformation(context))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 取 width x height（居中裁剪）的图片交给回调；失败时回调 onFailure。
     */
    public void loadBitmap(Context context, String url, int width, int height, int placeholder,
                           final BitmapCallback callback) {
        // The SimpleTarget width and height fix the decode size instead of measuring a view; no
        // error drawable is set, so failure shows only through onFailure.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Glide calls both methods on the main thread.
                        callback.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * 取原尺寸的图片交给回调；失败时回调 onFailed。
     */
    public void loadBitmap(Context context, String url, final LoadCallback callback) {
        // A SimpleTarget without a size asks Glide for the original dimensions, so large images
        // are decoded in full.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onFailed();
                    }
                });
    }

    /**
     * 把图片切成以短边为直径的圆形，圆外透明。
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The square's side is the shorter edge, and x and y center it: a 300x200 source gives
            // size 200, x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            // Reuses a pooled bitmap of this size and config if the pool has one, otherwise
            // allocates a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shader samples the source in its own coordinates; translating by (-x, -y) moves
            // the centered square to the origin, where the circle at (r, r) is drawn. Square
            // sources need no shift.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            // Anti-aliasing smooths the circle's edge.
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache keys, so changing it leaves earlier cached circle
            // images unused.
            return "com.bridenix.library.util.ImageLoader.CircleTransformation";
        }
    }
}
