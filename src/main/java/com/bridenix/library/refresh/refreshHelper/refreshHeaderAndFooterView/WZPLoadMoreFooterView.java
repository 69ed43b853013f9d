/*
 * Draws the pull-up footer of a refresh list and changes its text, arrow, spinner and result icon
 * as each load callback is invoked. onMove turns the arrow up or down once each time the pull
 * crosses triggerDistance, and isReleased tracks which way it points. onRelease and onPrepare swap
 * the arrow for a spinning loading icon. onStart shows success unless showLoadFailed has already
 * run. onFinish restores the arrow, stops the spinner and clears both flags. Child views and the
 * two rotate animations are set only in onFinishInflate, so the callbacks need the view to be
 * inflated first.
 */
package com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.R;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;

public class WZPLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    /**
     * Stored by every constructor and used in onFinishInflate to load the rotate animations.
     */
    private Context context;

    //上拉加载更多的显示
    private TextView stateTextView;

    //刷新的状态图标
    private ImageView stateIcon;

    //上拉，箭头指向上方
    private ImageView pullUpIcon;

    //正在加载的图标
    private ImageView loadingIcon;

    //拉动的距离
    private int triggerDistance = 40;

    /**
     * True while the arrow points up, so each crossing of the threshold starts one animation
     * instead of restarting it on every move.
     */
    private boolean isReleased = false;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Lets a failure shown by showLoadFailed survive the onStart that follows; onFinish clears it.
     */
    private boolean isLoadFailed = false;

    /**
     * Kept so onFinish, or the next rotateView call, can cancel the running spin.
     */
    private ObjectAnimator loadingAnimator;

    public WZPLoadMoreFooterView(Context context) {
        this(context, null);
        this.context = context;
    }

    public WZPLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public WZPLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up only here, so a callback that runs before inflation finishes
        // would meet null fields.
        stateTextView = (TextView) findViewById(R.id.loadstate_tv);

        pullUpIcon = (ImageView) findViewById(R.id.pullup_icon);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);

        stateIcon = (ImageView) findViewById(R.id.loadstate_iv);
        // Each animation is loaded once per view, even if onFinishInflate runs again.
        if (rotateUpAnimation == null)
            rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        if (rotateDownAnimation == null) {
            rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
            isLoadFailed = false;
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // y is negative when pulling up, so -y is the pull distance; with triggerDistance 40,
            // y = -50 gives 50 and shows the release text, while y = -30 shows the pull text.
            if (-y >= triggerDistance) {
                stateTextView.setText("释放立即加载");
                if (!isReleased) {
                    pullUpIcon.clearAnimation();
                    //状态点改变动画
                    pullUpIcon.startAnimation(rotateUpAnimation);
                    isReleased = true;
                }
            } else {
                stateTextView.setText("上拉加载更多");
                if (isReleased) {
                    pullUpIcon.clearAnimation();
                    pullUpIcon.startAnimation(rotateDownAnimation);
                    isReleased = false;
                }
            }
        }
    }

    @Override
    public void onPrepare() {
        stateTextView.setText("正在加载");
        // Starts the endless spin on loadingIcon; the icon itself becomes visible in onRelease.
        rotateView(loadingIcon);
    }

    @Override
    public void onRelease() {
        // Replaces the arrow with the loading icon once the user lets go.
        pullUpIcon.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onStart() {
        Log.i("你好","张三李四******"+isLoadFailed);
        // After showLoadFailed the failure text and icon stay; otherwise success replaces the
        // spinner, whose animator keeps running hidden until onFinish cancels it.
        if (!isLoadFailed){
            isReleased = false;
            stateIcon.setVisibility(VISIBLE);
            stateIcon.setImageResource(R.mipmap.load_succeed);
            loadingIcon.setVisibility(GONE);
            pullUpIcon.clearAnimation();
            stateTextView.setText("加载成功");
            isLoadFailed = false;
        }
    }

    @Override
    public void onFinish() {
        // Returns every view to the idle pull state and clears both flags so the next pull starts
        // fresh.
        stateIcon.setVisibility(GONE);

        pullUpIcon.setVisibility(VISIBLE);
        loadingIcon.setVisibility(GONE);
        pullUpIcon.clearAnimation();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }

        isReleased = false;
        isLoadFailed = false;
    }

    //正在刷新，又圆圈不停旋转的动画
    private void rotateView(ImageView view) {
        // Spins one full turn every 2000 ms at a constant speed and repeats forever. The animator
        // is kept, and any previous one is cancelled before another one starts.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        loadingAnimator = animator;
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Shows the failure text and icon and sets isLoadFailed, so the next onStart leaves them in
     * place.
     */
    public void showLoadFailed() {
        Log.i("你好","张三失败....."+isLoadFailed);
        stateTextView.setText("加载失败");
        stateIcon.setVisibility(VISIBLE);
        pullUpIcon.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        stateIcon.setImageResource(R.mipmap.load_failed);
        isLoadFailed = true;
    }
}
