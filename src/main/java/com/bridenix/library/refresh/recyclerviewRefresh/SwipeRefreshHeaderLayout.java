/*
 * Base FrameLayout for pull-to-refresh headers that implements every trigger hook as a no-op, so a
 * subclass overrides only the stages it needs. The helpers take it as this type but cast it to
 * WZPRefreshHeaderView to call showRefreshFailed, so the header passed to them must be that class.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshTrigger, SwipeTrigger {

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context,
                                    AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepare() {

    }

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
}
