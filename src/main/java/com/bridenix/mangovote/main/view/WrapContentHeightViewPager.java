/*
 * Sizes a ViewPager to the height of the page view registered for the current position instead of
 * filling its parent. Callers register each page's view with setObjectForPosition and call
 * updateHeight when the page changes. onMeasure then measures that view with unbounded height and
 * fixes the pager at the result. Swiping can also be switched off.
 */
package com.bridenix.mangovote.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * desc:ViewPager自动适应内容高度
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int currentPosition;
    /**
     * Last measured page height. It is kept between passes and reused when no view is registered
     * for the position; it starts at 0.
     */
    private int currentHeight = 0;
    private HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();
    private boolean scrollable = true;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Positions are expected to be registered from 0 upward, since this check compares the
        // count of registered views with the position.
        if (viewsByPosition.size() > this.currentPosition) {
            View view = viewsByPosition.get(currentPosition);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            currentHeight = view.getMeasuredHeight() ;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Writes the last measured height into the layout params, which must be LinearLayout params or
     * null. setLayoutParams then triggers a new layout pass, in which onMeasure measures the view
     * at the new position.
     */
    public void updateHeight(int position) {
        this.currentPosition = position;
        if (viewsByPosition.size() > position) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, currentHeight);
            } else {
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(View view, int position) {
        viewsByPosition.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swiping is off, touches are consumed without paging.
        if (!scrollable) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public boolean getScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
