// Stand-in for the com.wzp recyclerview library (no registry serves it): a grid divider that
// draws the given drawable between cells, across and down (its callers use it on grids).
// Written from its callers.
package com.wzp.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private int size(boolean width) {
        int s = width ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        return Math.max(s, 1);
    }

    /** Each cell gets the divider on its right and bottom. */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spanCount(parent) > 1 ? size(true) : 0, size(false));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int w = size(true);
        int h = size(false);
        boolean grid = spanCount(parent) > 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + (grid ? w : 0);
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + h);
            divider.draw(c);
            if (grid) {
                int x = child.getRight() + params.rightMargin;
                divider.setBounds(x, child.getTop() - params.topMargin, x + w, child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }
        }
    }
}
