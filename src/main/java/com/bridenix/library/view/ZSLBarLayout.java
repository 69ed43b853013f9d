/*
 * Builds a row of tabs by inflating one item per label, each with a text view and an indicator
 * view, and tracks which tab is selected. setText or setTextBold fill the row and color the first
 * tab as selected. A shared click listener then reads each text view's tag as a child position,
 * recolors the old and new tab, and reports the new index to the registered listener.
 * selectedIndex and lastIndex carry the selection between clicks.
 */
package com.bridenix.library.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.library.R;

public class ZSLBarLayout extends LinearLayout {
    private int selectedIndex = 0;
    /**
     * Position of the tab highlighted before the current click; it starts at 0 because both setup
     * methods color tab 0 as selected.
     */
    private int lastIndex = 0;
    private Context context;

    public ZSLBarLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ZSLBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZSLBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Appends one tab per label without removing existing children, so calling it again adds more
     * tabs. Each text view's tag is its loop index, which onClick uses as a child position, so it
     * only matches when these tabs are the layout's sole children.
     */
    public void setText(int gravity, int textSize, int margin, boolean showBottom, String... name) {
        for (int i = 0; i < name.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_order_top_select, this, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = margin;
            view.setLayoutParams(layoutParams);
            TextView content = (TextView) view.findViewById(R.id.content);

            View bottomV = view.findViewById(R.id.bottom_view);
            if (showBottom) {
                bottomV.setVisibility(VISIBLE);
            }
            if (i == 0) {
                content.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                bottomV.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
            content.setText(name[i]);
            content.setTextSize(textSize);
            content.setTag(i);
            content.setOnClickListener(new TabClickListener());
            this.addView(view);
        }
    }

    /**
     * Works like setText, except the text is drawn with fake bold through its paint and the first
     * tab uses the same red that onClick gives a selected tab.
     */
    public void setTextBold(int gravity, int textSize, int margin, boolean showBottom, String... name) {

        for (int i = 0; i < name.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_order_top_select, this, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = margin;
            view.setLayoutParams(layoutParams);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.getPaint().setFakeBoldText(true);
            View bottomV = view.findViewById(R.id.bottom_view);
            if (showBottom) {
                bottomV.setVisibility(VISIBLE);
            }
            if (i == 0) {
                content.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                bottomV.setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
            }
            content.setText(name[i]);
            content.setTextSize(textSize);
            content.setTag(i);
            content.setOnClickListener(new TabClickListener());
            this.addView(view);
        }
    }

    class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the index set on the text view when the tab was built.
            int index = (Integer) v.getTag();
            ZSLBarLayout.this.selectedIndex = index;
            // Clicking the tab that is already selected changes no colors and fires no callback.
            if (ZSLBarLayout.this.selectedIndex != lastIndex) {
                // The inflated tab root must be a RelativeLayout, or this assignment throws a
                // ClassCastException.
                RelativeLayout parentLastChoice = this.getChildAt(lastIndex);
                View viewLast = findChildById(parentLastChoice, R.id.bottom_view);
                TextView contentOld = findChildById(parentLastChoice, R.id.content);

                RelativeLayout parentNewChoice = this.getChildAt(selectedIndex);
                View viewNew = findChildById(parentNewChoice, R.id.bottom_view);
                TextView contentNew = findChildById(parentNewChoice, R.id.content);
                // Example: with tab 0 selected, clicking tab 2 turns tab 2's indicator and text
                // red, sets tab 0's indicator to white and sets its text to the third text color.
                viewNew.setBackgroundColor(ContextCompat.getColor(ZSLBarLayout.this.context, R.color.text_red));
                viewLast.setBackgroundColor(ContextCompat.getColor(ZSLBarLayout.this.context, R.color.colorWhite));
                contentNew.setTextColor(ContextCompat.getColor(ZSLBarLayout.this.context, R.color.text_red));
                contentOld.setTextColor(ContextCompat.getColor(ZSLBarLayout.this.context, R.color.textColor_three));

                //已经发生改变的，通知该组件
                if (selectListener != null) {
                    selectListener.onTabSelected(selectedIndex);
                }
            }
            // Runs on every click so the next click is compared against the tab just chosen.
            lastIndex = selectedIndex;
        }

        /**
         * The cast is unchecked: the type at the call site decides it, and a mismatch throws at
         * the assignment.
         */
        public <T extends View> T findChildById(View parent, int childId) {
            //泛型约束，能有效减少强转操作
            return (T) parent.findViewById(childId);
        }


        public <T extends View> T getChildAt(int childId) {
            //泛型约束，能有效减少强转操作
            return (T) ZSLBarLayout.this.getChildAt(childId);
        }
    }

    /**
     * Optional; while it is null, selection changes still recolor the tabs but are reported to no
     * one.
     */
    private OnTabSelectListener selectListener;

    public void setSelectListener(OnTabSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int tabIndex);
    }
}
