/*
 * Drives a "fly to anchor" effect from inside a TextView subclass. setControlView records, once,
 * the anchor's top-centre relative to a parent ViewGroup as the flight's destination. Each fly
 * call adds an 80 dp ImageView at the source view's position in that parent, moves it along a
 * quadratic Bézier curve to the anchor over 800 ms while it turns one full rotation, then removes
 * it and pulses the anchor. setControlView must run before any fly call, since parentView,
 * parentLocation and the destination all come from it.
 */
package com.bridenix.mangovote.baina.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.util.ImageLoader;

/**
 * @类 名: ZSLShoppingMoveImg
 * @描 述: 飞入动画
 */
public class ZSLShoppingMoveImg extends TextView {
    /**
     * Window positions of the anchor and of the parent; subtracting them gives coordinates inside
     * the parent.
     */
    int[] anchorLocation = new int[2];//购物车
    int[] parentLocation = new int[2];
    /**
     * Despite its name, this is where every flight ends, at the anchor's top-centre.
     */
    PointF startPoint = new PointF();
    /**
     * Control point of the curve, rewritten at the start of each flight.
     */
    PointF endPoint = new PointF();
    private Activity activity;
    private Context context;
    private View anchorView;
    private ViewGroup parentView;
    /**
     * Locks the anchor geometry after the first call, so later calls are ignored even if they pass
     * other views.
     */
    private boolean initialized = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ZSLShoppingMoveImg(Context context) {
        super(context);
        this.context = context;
    }

    public ZSLShoppingMoveImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZSLShoppingMoveImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZSLShoppingMoveImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The views need to be laid out already, or a zero width and position would be computed and
     * then locked. Example: anchor at window (600, 1700) with width 80 and parent at (0, 200)
     * gives a destination of (640, 1500); the half width uses integer division.
     */
    public void setControlView(ViewGroup parentView, View... view) {
        if (!initialized) {
            this.parentView = parentView;
            anchorView = view[0];
            anchorView.getLocationInWindow(anchorLocation);
            this.parentView.getLocationInWindow(parentLocation);
            startPoint.x = anchorLocation[0] - parentLocation[0] + anchorView.getWidth() / 2;
            startPoint.y = anchorLocation[1] - parentLocation[1];
            initialized = true;
        }

    }

    /**
     * path is a drawable resource id. The control point takes the destination's x and the source's
     * y, so the image first heads sideways and then drops onto the anchor. Example: source (100,
     * 300) and destination (640, 1500) give control (640, 300).
     */
    public void flyImageRes(int path, View... view) {
        final View fragmentContent = view[0];
        final ImageView image;
        final ObjectAnimator rotate;
        int[] contentLocation = new int[2];

        fragmentContent.getLocationInWindow(contentLocation);
        final PointF mEndPointF = new PointF();
        mEndPointF.x = contentLocation[0] - parentLocation[0];
        mEndPointF.y = contentLocation[1] - parentLocation[1];

        endPoint.x = startPoint.x;
        endPoint.y = mEndPointF.y;
        image = createImage(mEndPointF, path);
        rotate = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
        // The position is applied frame by frame in the update listener below, using values from
        // BezierEvaluator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(image,
                "mPointF", new BezierEvaluator(endPoint), mEndPointF, startPoint);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF mPointF = (PointF) animator.getAnimatedValue();
                image.setX(mPointF.x);
                image.setY(mPointF.y);
                animator.setTarget(image);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The spin starts together with the move and uses the same 800 ms, so one full
                // turn ends as the image lands.
                rotate.setDuration(800);
                rotate.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flying copy is taken from the animator's target and removed from the parent
                // before the anchor pulses.
                ObjectAnimator target = (ObjectAnimator) animation;
                View mImageView = (View) target.getTarget();
                parentView.removeView(mImageView);
                if (anchorView != null) {
                    anchorView.startAnimation(createScaleAnimation());
                }
            }
        });
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * view[0] must be an ImageView because its drawable is cast and copied for the flying image.
     */
    public void flyImageDrawable(String path, View... view) {
        final View fragmentContent = view[0];
        final ImageView image;
        final ObjectAnimator rotate;
        int[] contentLocation = new int[2];

        fragmentContent.getLocationInWindow(contentLocation);
        final PointF mEndPointF = new PointF();
        mEndPointF.x = contentLocation[0] - parentLocation[0];
        mEndPointF.y = contentLocation[1] - parentLocation[1];

        endPoint.x = startPoint.x;
        endPoint.y = mEndPointF.y;
        image = createImageFromDrawable(mEndPointF, path, ((ImageView) view[0]).getDrawable());
        rotate = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(image,
                "mPointF", new BezierEvaluator(endPoint), mEndPointF, startPoint);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF mPointF = (PointF) animator.getAnimatedValue();
                image.setX(mPointF.x);
                image.setY(mPointF.y);
                animator.setTarget(image);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rotate.setDuration(800);
                rotate.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator target = (ObjectAnimator) animation;
                View mImageView = (View) target.getTarget();
                parentView.removeView(mImageView);
                if (anchorView != null) {
                    anchorView.startAnimation(createScaleAnimation());
                }
            }
        });
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * 图片创建方法
     */
    private ImageView createImage(PointF point, int path) {
        ImageView img = new ImageView(context);
        img.setImageResource(path);
        img.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(context, 80), dpToPx(context, 80)));
        img.setX(point.x);
        img.setY(point.y);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        parentView.addView(img);
        return img;
    }

    /**
     * 图片创建方法
     */
    private ImageView createImageFromDrawable(PointF point, String path, Drawable d) {
        // Copies the drawable from its constant state and calls mutate so the spinning copy gets
        // its own drawable instance; without a constant state the source drawable itself is used.
        ImageView img = new ImageView(context);
        img.setImageDrawable(d != null && d.getConstantState() != null
                ? d.getConstantState().newDrawable(getResources()).mutate() : d);
        img.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(context, 80), dpToPx(context, 80)));
        img.setX(point.x);
        img.setY(point.y);
        parentView.addView(img);
        return img;
    }

    /**
     * 构建一个Bezier曲线计算器。<br>
     * <p/>
     */
    class BezierEvaluator implements TypeEvaluator {
        private PointF controlPoint;

        public BezierEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            return interpolate(t, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolate(float t, PointF startValue, PointF endValue) {
            final float u = 1.0f - t;
            PointF point = new PointF();
            point.x = u * u * startValue.x + 2 * t * u * controlPoint.x + t * t * endValue.x;
            point.y = u * u * startValue.y + 2 * t * u * controlPoint.y + t * t * endValue.y;
            return point;
        }
    }

    /**
     * Example: a density of 1.5 and 25 dp give 37.5 + 0.5 = 38 pixels after truncation.
     */
    private static int dpToPx(Context context, float dp) {
        //加0.5f 四舍五入
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private Animation createScaleAnimation() {
        // Once a flight lands, the anchor pulses to 1.4 times its size around its centre and back,
        // 200 ms each way.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        return scaleAnimation;
    }
}
