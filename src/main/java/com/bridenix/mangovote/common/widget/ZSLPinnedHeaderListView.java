/*
 * Extends ListView to draw one extra header view, which is not a list child, over the top rows.
 * The view is measured and laid out here. updatePinnedHeader asks the PinnedHeaderAdapter for the
 * state at the first visible position, has it fill the header, and then shows it, slides it up or
 * hides it. dispatchDraw paints it after the rows. setAdapter must receive an adapter implementing
 * the interface, or every update is ignored.
 */
package com.bridenix.mangovote.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定分组标题的ListView。适配器实现PinnedHeaderAdapter：getHeaderState告诉标题是否显示、
 * 是否被下一组顶上去，configurePinnedHeader填写标题内容。滚动时由适配器调用updatePinnedHeader。
 */
public class ZSLPinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /**
         * 不显示固定标题
         */
        int PINNED_HEADER_GONE = 0;
        /**
         * 固定标题停在顶部
         */
        int PINNED_HEADER_VISIBLE = 1;
        /**
         * 当前组最后一行，固定标题随它向上推出
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Called with the first visible position; any value other than the three constants leaves
         * the header as it was.
         */
        int getHeaderState(int position);

        /**
         * alpha runs up to MAX_ALPHA and falls as the header is pushed out; applying it is up to
         * the adapter.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public ZSLPinnedHeaderListView(Context context) {
        super(context);
    }

    public ZSLPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSLPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // A fading edge would draw over the pinned header.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the header adapter, which turns updatePinnedHeader into a
        // no-op.
        headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top, then updated for the current first row, so the header is correct
            // after every layout pass, including the one requested by setPinnedHeaderView.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见行position更新固定标题
     */
    public void updatePinnedHeader(int position) {
        if (headerView == null || headerAdapter == null) {
            return;
        }
        int state = headerAdapter.getHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                headerAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                // Relaid out only when it was moved, so a plain scroll does not cost a layout.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    // With no child rows the header keeps its previous visibility.
                    break;
                }
                // The last row of a group pushes the header up by as much as the row has left.
                int bottom = firstView.getBottom();
                int y = 0;
                int alpha = MAX_ALPHA;
                if (bottom < headerHeight) {
                    // Example with a 60 px header and a first row whose bottom is at 45: y is -15
                    // and alpha is 255 * 45 / 60 = 191 in integer arithmetic, so the header slides
                    // up and fades in step.
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                }
                headerAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after super so it covers the rows; because it is never added as a child, this
            // is the only place it is painted.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
