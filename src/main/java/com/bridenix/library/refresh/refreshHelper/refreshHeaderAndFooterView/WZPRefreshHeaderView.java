/*
 * Draws the pull-down refresh header: state text, an arrow, a spinner, a result icon and a line
 * telling how long ago this list last refreshed. onMove updates that time line once per pull and
 * turns the arrow up or down when the pull crosses triggerDistance. onPrepare swaps the arrow for
 * a spinner. onStart shows success and saves the current time in RefreshTimeStore under
 * refreshKey, unless showRefreshFailed ran first. onFinish hides the icons, stops the spinner and
 * clears the flags. Lists with different refreshKey values therefore read and write separate
 * last-refresh times.
 */
package com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.R;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.RefreshTimeStore;

import java.util.Date;

public class WZPRefreshHeaderView extends SwipeRefreshHeaderLayout {

    //刷新的状态显示的文字
    private TextView stateTextView;

    //刷新的时间状态
    private TextView refreshTimeText;

    //刷新的状态图标
    private ImageView stateIcon;

    //下拉，箭头指向下方
    private ImageView pullIcon;

    //正在刷新的图标
    private ImageView refreshingIcon;

    //拉动的距离
    private int triggerDistance = 40;

    /**
     * True while the arrow points up, so each crossing of the threshold starts one rotate
     * animation rather than one per move.
     */
    private boolean isReleased = false;

    /**
     * Key for the saved refresh time; null until setRefreshKey is called.
     */
    private String refreshKey;

    private Context context;

    /**
     * Shared store used both to read the last refresh time and to save a new one.
     */
    private RefreshTimeStore refreshTimeStore = RefreshTimeStore.getInstance();

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * The running spin, kept so it can be cancelled; onFinish also drops it.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Set by showRefreshFailed so that onStart keeps the failure state and does not save a new
     * time.
     */
    private boolean isRefreshFailed = false;//是否刷新失败

    /**
     * Limits updateRefreshTime to one run per pull; onFinish clears it so the next pull reads the
     * time again.
     */
    private boolean isTimeUpdated = false;

    public WZPRefreshHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public WZPRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WZPRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setRefreshKey(String refreshKey) {
        this.refreshKey = refreshKey;
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the callbacks below need this to have run.
        stateTextView = (TextView) findViewById(R.id.state_tv);

        refreshTimeText = (TextView) findViewById(R.id.tx_refreshtime);

        refreshingIcon = (ImageView) findViewById(R.id.refreshing_icon);

        //静态图标
        pullIcon = (ImageView) findViewById(R.id.pull_icon);

        //刷新的状态点图标
        stateIcon = (ImageView) findViewById(R.id.state_iv);

        // Each animation is loaded only once per view.
        if (rotateUpAnimation == null)
            rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        if (rotateDownAnimation == null) {
            rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
            isRefreshFailed = false;
        }
    }

    @Override
    public void onPrepare() {
        // Clears the arrow's rotation before hiding it, then shows and spins the refreshing icon.
        pullIcon.clearAnimation();
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(VISIBLE);
        stateIcon.setVisibility(GONE);
        rotateView(refreshingIcon);
        stateTextView.setText("正在刷新");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Called on every move, but isTimeUpdated makes only the first move of a pull do the work.
        updateRefreshTime();
        if (!isComplete) {
            // Every move before completion shows the arrow again and hides the spinner.
            pullIcon.setVisibility(VISIBLE);
            refreshingIcon.setVisibility(GONE);
            // y is positive when pulling down; with triggerDistance 40, y = 50 turns the arrow up
            // and y = 30 turns it back. At exactly 40 neither branch runs, so text and arrow keep
            // their last state.
            if (y > triggerDistance) {
                stateTextView.setText("释放立即刷新");
                if (!isReleased) {
                    pullIcon.clearAnimation();
                    pullIcon.startAnimation(rotateUpAnimation);
                    isReleased = true;
                }
            } else if (y < triggerDistance) {
                if (isReleased) {
                    pullIcon.clearAnimation();
                    pullIcon.startAnimation(rotateDownAnimation);
                    isReleased = false;
                }
                stateTextView.setText("下拉刷新");
            }
        }
    }

    @Override
    public void onStart() {
        // Skipped after showRefreshFailed, so a failed refresh neither shows success nor saves a
        // new time.
        if (!isRefreshFailed) {
            isReleased = false;
            stateIcon.setVisibility(VISIBLE);
            stateTextView.setText("刷新成功");
            stateIcon.setImageResource(R.mipmap.load_succeed);
            pullIcon.clearAnimation();
            pullIcon.setVisibility(GONE);
            refreshingIcon.setVisibility(GONE);
            isRefreshFailed = false;

            //这里将刷新的时间设置为当前时间
            refreshTimeStore.saveRefreshTime(new Date(), context, refreshKey);
        }
    }

    @Override
    public void onFinish() {
        isReleased = false;

        pullIcon.clearAnimation();
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(GONE);
        // Cancelled and set to null so the spin stops; the next onPrepare builds a new animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        isRefreshFailed = false;
        stateIcon.setVisibility(GONE);

        // Lets the next pull read and show the saved time again.
        isTimeUpdated = false;
    }

    //正在刷新，又圆圈不停旋转的动画
    private void rotateView(ImageView view) {
        // Cancels any earlier spin, then turns the view once every 2000 ms at a constant speed and
        // repeats until cancelled.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        rotateAnimator = animator;
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Formats the span between now and the saved time with CommonUtil.formatTimeSpan; the
     * one-minute text is swapped for a just-refreshed text, and any other span gets an updated
     * suffix.
     */
    private void updateRefreshTime() {
        if (!isTimeUpdated) {
            isTimeUpdated = true;
            Date currDate = new Date();
            Date refreshDate = refreshTimeStore.getRefreshTime(context, refreshKey);
            String refreshTimeStr = CommonUtil.formatTimeSpan(currDate, refreshDate);
            if (refreshTimeStr.equals("1分钟内")) {
                refreshTimeText.setText("刚刚刷新");
            } else {
                refreshTimeText.setText(refreshTimeStr + "更新");
            }
        }
    }

    /**
     * Shows the failure text and icon and sets isRefreshFailed so the following onStart leaves
     * them in place.
     */
    public void showRefreshFailed() {
        stateTextView.setText("刷新失败");
        stateIcon.setVisibility(VISIBLE);
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(GONE);
        stateIcon.setImageResource(R.mipmap.load_failed);
        isRefreshFailed = true;
    }
}
