/*
 * Adds to LinearLayoutManager a measure pass that lays every adapter item out in full. onMeasure
 * visits every position, and measureChild fetches each item's view from the recycler, measures it
 * against the layout manager's padding, writes its size plus margins into the shared
 * measuredDimension array, then recycles the view. onMeasure adds those values along the
 * orientation axis. An EXACTLY spec replaces the computed size on that axis, and any other mode
 * keeps the content size.
 */
package com.bridenix.mangovote.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * 固定recyclerview空间
 */

public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FullyLinearLayoutManager.class
            .getSimpleName();

    /**
     * Scratch output reused across items and measure passes. If measureChild fails for an item,
     * the array still holds the previous item's size and onMeasure adds that size again.
     */
    private int[] measuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Sums child sizes along the main axis, reading the direction from getOrientation(), and takes the
     * cross-axis size from the first child only. With three vertical items 100px tall, the height
     * is 300.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Binds and measures every adapter position on each measure pass, so the cost grows with
        // the item count.
        for (int i = 0; i < getItemCount(); i++) {
            // UNSPECIFIED parent specs let each child report its natural size rather than being
            // limited by the available space.
            measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i,
                            MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i,
                            MeasureSpec.UNSPECIFIED), measuredDimension
            );

            if (getOrientation() == HORIZONTAL) {
                width = width + measuredDimension[0];
                if (i == 0) {
                    height = measuredDimension[1];
                }
            } else {
                height = height + measuredDimension[1];
                if (i == 0) {
                    width = measuredDimension[0];
                }
            }

        }
        // EXACTLY falls through after taking the spec size. AT_MOST and UNSPECIFIED keep the
        // summed size uncapped, so an AT_MOST limit of 500 with 800 of content still measures 800.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);

    }

    /**
     * Fills measuredDimension with the margin-inclusive size of the item at position; on any
     * exception it prints the trace and leaves the array unchanged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);

            if(view != null){
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                // Child specs account for the layout manager's padding and the item's own layout
                // width or height.
                @SuppressLint("RestrictedApi") int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                @SuppressLint("RestrictedApi") int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                // Margins are included so that the totals in onMeasure cover the full space each
                // item takes.
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                // The measured view goes back to the recycler so that normal layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}
