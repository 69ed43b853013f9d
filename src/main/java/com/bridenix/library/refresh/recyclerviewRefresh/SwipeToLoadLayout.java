/*
 * A container that moves a content child together with a header above it or a footer below it by
 * one shared offset, giving pull-to-refresh at the top and load-more at the bottom. The touch
 * methods walk through the status constants and call startRefresh or startLoadMore once a drag
 * passes the trigger distance. setRefreshing and setLoadingMore enter the same paths from code.
 * Every move goes through setOffset, and animated moves go through scrollTo, which keeps at most
 * one ValueAnimator in animator. A finished operation posts pendingComplete, which shows the
 * result, scrolls back and returns status to STATUS_DEFAULT. finishPending flushes both the post
 * and the animation at once.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bridenix.library.R;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 子控件按id区分：R.id.swipe_refresh_header（头部），R.id.swipe_target（列表等内容），
 * R.id.swipe_load_more_footer（底部）。头部在内容之上、底部在内容之下，平时都在可见区域外；
 * 下拉时内容和头部一起下移，上拉时内容和底部一起上移。
 *
 * 头部、底部若实现了SwipeTrigger/RefreshTrigger/LoadMoreTrigger，按以下顺序收到回调：
 * 拖动中onMove(距离, false, false)；松手后开始刷新/加载时onRelease()、onPrepare()；
 * setRefreshing(false)/setLoadingMore(false)之后onStart()（显示结果），稍后回到原位时
 * onMove(距离, true, true)，最后onFinish()、onReset()。
 * 头部的距离为正，底部的距离为负。
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Positive statuses belong to the header and negative ones to the footer, matching the sign of
     * offset. STATUS_DEFAULT is the only state in which a new drag may start.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;
    private static final int STATUS_REFRESH_COMPLETE = 4;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = -2;
    private static final int STATUS_LOADING_MORE = -3;
    private static final int STATUS_LOAD_MORE_COMPLETE = -4;

    /**
     * 手指移动距离与内容移动距离之比
     */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * 头部、底部尚未测量时使用的触发距离（dp）
     */
    private static final int DEFAULT_TRIGGER_DP = 60;
    /**
     * 显示刷新/加载结果的时间，之后回到原位
     */
    private static final int COMPLETE_DELAY_DURATION = 300;
    /**
     * Milliseconds for every scroll animation except the footer's return after load-more, which
     * uses loadMoreCompleteToDefaultScrollingDuration.
     */
    private static final int DEFAULT_SCROLLING_DURATION = 200;

    private View headerView;
    private View targetView;
    private View footerView;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private boolean loadMoreEnabled = true;
    private int loadMoreCompleteToDefaultScrollingDuration = DEFAULT_SCROLLING_DURATION;

    private int status = STATUS_DEFAULT;
    /**
     * 内容当前的纵向偏移：大于0露出头部，小于0露出底部
     */
    private int offset;
    /**
     * The unrounded running sum of scaled finger movement during a drag, so fractional steps add
     * up instead of being lost to the int offset. It is reset to 0 when a drag starts.
     */
    private float dragOffset;

    /**
     * Minimum vertical travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private float initDownY;
    private float initDownX;
    private float lastY;
    /**
     * Set when startDragIfNeeded accepts a gesture and cleared on up or cancel. While it is true,
     * onInterceptTouchEvent takes the gesture away from the content.
     */
    private boolean dragging;

    /**
     * The one running scroll animation, or null. Every cancel site sets it to null before calling
     * cancel().
     */
    private ValueAnimator animator;
    /**
     * Kept so that finishPending can pull the posted completion step off the queue and run it
     * right away.
     */
    private Runnable pendingComplete;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by id, so any of the three may be absent. Refresh and load-more check
        // for a header or footer before starting, and trigger falls back to a no-op for null.
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        // 头部、底部画在内容之上
        if (headerView != null) {
            headerView.bringToFront();
        }
        if (footerView != null) {
            footerView.bringToFront();
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * 关闭后上拉不再加载，setLoadingMore(true)也不起作用。
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 加载更多结束后底部收回所用的时间（毫秒）
     */
    public void setLoadMoreCompleteToDefaultScrollingDuration(int duration) {
        this.loadMoreCompleteToDefaultScrollingDuration = duration;
    }

    /**
     * true：显示头部并回调onRefresh（正在刷新或加载更多时不起作用）；false：结束刷新，显示结果后收回头部。
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // A refresh may start from a completion state; startRefresh flushes the pending return
            // first.
            if (headerView == null || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            startRefresh();
        } else if (status == STATUS_REFRESHING) {
            // REFRESH_COMPLETE blocks new drags until scrollBack sets status back to DEFAULT.
            status = STATUS_REFRESH_COMPLETE;
            pendingComplete = new Runnable() {
                @Override
                public void run() {
                    pendingComplete = null;
                    trigger(headerView).onStart();
                    // Example: the header holds its place for COMPLETE_DELAY_DURATION (300 ms) so
                    // its result shows, then returns to 0 over 200 ms.
                    scrollBack(headerView, COMPLETE_DELAY_DURATION, DEFAULT_SCROLLING_DURATION);
                }
            };
            post(pendingComplete);
        }
    }

    /**
     * true：显示底部并回调onLoadMore（未开启加载更多、正在刷新或加载时不起作用）；false：结束加载，显示结果后收回底部。
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            // load-more is refused while disabled or while refreshing or loading, but it may begin
            // during a completion state.
            if (footerView == null || !loadMoreEnabled
                    || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            startLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            // While LOAD_MORE_COMPLETE, drags are blocked until the footer is back at 0.
            status = STATUS_LOAD_MORE_COMPLETE;
            pendingComplete = new Runnable() {
                @Override
                public void run() {
                    pendingComplete = null;
                    trigger(footerView).onStart();
                    scrollBack(footerView, COMPLETE_DELAY_DURATION, loadMoreCompleteToDefaultScrollingDuration);
                }
            };
            post(pendingComplete);
        }
    }

    private void startRefresh() {
        // Flushing comes first so that any earlier scroll-back finishes (onFinish, onReset, status
        // DEFAULT) before status is set to REFRESHING. In the other order, that late callback
        // would overwrite REFRESHING.
        finishPending();
        status = STATUS_REFRESHING;
        SwipeTrigger trigger = trigger(headerView);
        trigger.onRelease();
        if (headerView instanceof RefreshTrigger) {
            ((RefreshTrigger) headerView).onPrepare();
        }
        // The content moves to exactly the header height, the same position onLayout restores
        // while refreshing. The listener is called after the scroll has started.
        scrollTo(headerView, refreshTriggerOffset(), 0, DEFAULT_SCROLLING_DURATION, null);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        finishPending();
        status = STATUS_LOADING_MORE;
        SwipeTrigger trigger = trigger(footerView);
        trigger.onRelease();
        if (footerView instanceof LoadMoreTrigger) {
            ((LoadMoreTrigger) footerView).onPrepare();
        }
        // The target is negative because the footer is revealed by moving the content up.
        scrollTo(footerView, -loadMoreTriggerOffset(), 0, DEFAULT_SCROLLING_DURATION, null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 结果显示完毕后回到原位，然后onFinish、onReset。
     */
    private void scrollBack(final View view, int delay, int duration) {
        scrollTo(view, 0, delay, duration, new Runnable() {
            @Override
            public void run() {
                SwipeTrigger trigger = trigger(view);
                trigger.onFinish();
                trigger.onReset();
                // Status returns to DEFAULT only here, once the content is back at 0, and that is
                // what allows the next drag.
                status = STATUS_DEFAULT;
            }
        });
    }

    /**
     * 立即结束还没做完的结果显示和回位动画，好开始新的刷新或加载。
     */
    private void finishPending() {
        if (pendingComplete != null) {
            Runnable r = pendingComplete;
            removeCallbacks(r);
            // Running it directly calls onStart and starts a delayed scroll-back. The block below
            // then cancels that scroll-back, which jumps offset to 0 and fires onFinish and
            // onReset.
            r.run();
        }
        if (animator != null) {
            // cancel会调用结束回调，偏移量直接到终点
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }

    /**
     * 把内容移到to，移动过程中以isComplete=true通知view，结束后执行onEnd。
     * 尚未布局时直接移到终点。
     */
    private void scrollTo(final View view, final int to, int delay, int duration, final Runnable onEnd) {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
        // Before the first layout (height 0), or when already at the target with no delay, the
        // move is applied at once and onEnd runs synchronously. Example: setRefreshing(true)
        // before layout sets offset straight to the trigger distance.
        if (getHeight() == 0 || (offset == to && delay == 0)) {
            setOffset(to);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator a = ValueAnimator.ofInt(offset, to);
        a.setStartDelay(delay);
        a.setDuration(Math.max(duration, 1));
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                // This also fires during the animated reveal in startRefresh and startLoadMore,
                // not only on the way back.
                trigger(view).onMove(offset, true, true);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            // Guards against a second end callback, so onEnd runs at most once per animation.
            private boolean ended;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ended) {
                    return;
                }
                ended = true;
                // The field is cleared only if no newer animation has replaced this one.
                if (animator == a) {
                    animator = null;
                }
                // Snaps to the exact target even when the animation is cancelled midway, so the
                // end state is the same either way.
                setOffset(to);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator = a;
        a.start();
    }

    /**
     * A header or footer that does not implement SwipeTrigger, or is null, gets the shared no-op.
     * Callbacks therefore need no type or null checks.
     */
    private SwipeTrigger trigger(View view) {
        if (view instanceof SwipeTrigger) {
            return (SwipeTrigger) view;
        }
        return NO_TRIGGER;
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onReset() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * The header's measured height, or 60 dp before measurement. Example: on a density-3 screen,
     * 60 dp is 180 px.
     */
    private int refreshTriggerOffset() {
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            return headerView.getMeasuredHeight();
        }
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The footer counterpart, returned as a positive distance; callers negate it for offset.
     */
    private int loadMoreTriggerOffset() {
        if (footerView != null && footerView.getMeasuredHeight() > 0) {
            return footerView.getMeasuredHeight();
        }
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Every child is shifted by the difference instead of being laid out again, so a drag step
     * costs no layout pass. onLayout reapplies offset on the next layout. Example: going from 40
     * to 55 moves each child down 15 px.
     */
    private void setOffset(int newOffset) {
        int dy = newOffset - offset;
        if (dy == 0) {
            return;
        }
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(dy);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- 测量与布局

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Only the content child sets this layout's size; the header and footer are measured
            // but hang outside it. With no content child, every visible child counts.
            if (child == targetView || targetView == null) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 刷新、加载中时，按测量出的高度露出头部、底部
        if (animator == null) {
            // Skipped while an animation runs, so the offset of a scroll in progress is not
            // overwritten.
            if (status == STATUS_REFRESHING) {
                offset = refreshTriggerOffset();
            } else if (status == STATUS_LOADING_MORE) {
                offset = -loadMoreTriggerOffset();
            }
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = getHeight() - getPaddingBottom() + offset;
        // Without a visible content child, the footer sits just below the layout's own bottom
        // edge.
        int targetBottom = bottom;
        if (targetView != null && targetView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) targetView.getLayoutParams();
            int childTop = top + lp.topMargin;
            targetView.layout(left + lp.leftMargin, childTop,
                    left + lp.leftMargin + targetView.getMeasuredWidth(), childTop + targetView.getMeasuredHeight());
            targetBottom = childTop + targetView.getMeasuredHeight() + lp.bottomMargin;
        }
        if (headerView != null && headerView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            // The header's bottom edge meets the content's top, so at offset 0 the header lies
            // fully above the visible area.
            int childBottom = top - lp.bottomMargin;
            headerView.layout(left + lp.leftMargin, childBottom - headerView.getMeasuredHeight(),
                    left + lp.leftMargin + headerView.getMeasuredWidth(), childBottom);
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            int childTop = targetBottom + lp.topMargin;
            footerView.layout(left + lp.leftMargin, childTop,
                    left + lp.leftMargin + footerView.getMeasuredWidth(), childTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child gets MarginLayoutParams, which onMeasure and onLayout cast to without
        // checking.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- 手势

    /**
     * 内容（如列表）自己滚动时也要让本控件看到手势，所以只把请求转给上一层。
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true only after startDragIfNeeded has begun a drag. The rest of the gesture then
        // goes to onTouchEvent, and the content receives a cancel.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initDownX = ev.getX();
                initDownY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initDownX = ev.getX();
                initDownY = lastY = ev.getY();
                dragging = false;
                // Claims the gesture when no child consumed the down, for example over empty
                // space.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多指时以第一根手指为准，换指时不跳动
                lastY = ev.getY(0);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When the finger at index 0 lifts, the other pointer becomes index 0 in later
                // events, so lastY is read from it now to avoid a jump.
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only pointer index 0 drives the drag.
                float y = ev.getY(0);
                if (!dragging) {
                    startDragIfNeeded(ev);
                } else {
                    // Example: a 30 px finger move adds 15 px to the offset through DRAG_RATIO.
                    drag((y - lastY) * DRAG_RATIO);
                }
                // Updated even before a drag begins; startDragIfNeeded sets it again when it
                // starts one.
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 竖向移动超过touchSlop、且内容已到顶（下拉）或到底（上拉）时开始拖动。
     */
    private void startDragIfNeeded(MotionEvent ev) {
        if (status != STATUS_DEFAULT || targetView == null) {
            return;
        }
        float dy = ev.getY(0) - initDownY;
        float dx = ev.getX(0) - initDownX;
        // The move needs vertical travel above the slop and more vertical than horizontal.
        // Example: dy 20 with dx 25 is left to the content.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // canScrollVertically(-1) being false means the content is already at its top, so pulling
        // down reveals the header.
        if (dy > 0 && headerView != null && !targetView.canScrollVertically(-1)) {
            status = STATUS_SWIPING_TO_REFRESH;
        } else if (dy < 0 && footerView != null && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            status = STATUS_SWIPING_TO_LOAD_MORE;
        } else {
            return;
        }
        dragging = true;
        dragOffset = 0;
        lastY = ev.getY(0);
    }

    private void drag(float dy) {
        dragOffset += dy;
        if (status == STATUS_SWIPING_TO_REFRESH || status == STATUS_RELEASE_TO_REFRESH) {
            // Clamped at 0, so pushing back past the start never reveals the footer during a
            // refresh drag. Example with a 150 px header: offset 149 stays SWIPING, and 150
            // becomes RELEASE.
            dragOffset = Math.max(0, dragOffset);
            setOffset((int) dragOffset);
            status = offset >= refreshTriggerOffset() ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
            trigger(headerView).onMove(offset, false, false);
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE || status == STATUS_RELEASE_TO_LOAD_MORE) {
            // Mirror of the header case: clamped at 0 from above, with the footer height compared
            // against -offset.
            dragOffset = Math.min(0, dragOffset);
            setOffset((int) dragOffset);
            status = -offset >= loadMoreTriggerOffset() ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
            trigger(footerView).onMove(offset, false, false);
        }
    }

    /**
     * 松手：超过触发距离则开始刷新/加载，否则收回。
     */
    private void release() {
        switch (status) {
            case STATUS_RELEASE_TO_REFRESH:
                status = STATUS_DEFAULT;
                startRefresh();
                break;
            case STATUS_RELEASE_TO_LOAD_MORE:
                status = STATUS_DEFAULT;
                startLoadMore();
                break;
            // A drag that did not reach the trigger distance scrolls back, and status reaches
            // DEFAULT only when that animation ends.
            case STATUS_SWIPING_TO_REFRESH:
                scrollBack(headerView, 0, DEFAULT_SCROLLING_DURATION);
                break;
            case STATUS_SWIPING_TO_LOAD_MORE:
                scrollBack(footerView, 0, DEFAULT_SCROLLING_DURATION);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling runs the end listener, so the final offset and any onEnd callback are applied
        // before the view detaches.
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }
}
