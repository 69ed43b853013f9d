/*
 * Makes the grid measure tall enough to show every row at once, so it can sit inside a scrolling
 * parent.
 */
package com.bridenix.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 让ScrollView适合GridView，使GridView完全显示
 * */

public class ZSLGridView extends GridView {

	public ZSLGridView(Context context) {
		super(context);
	}

	public ZSLGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZSLGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(21)
	public ZSLGridView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode takes the top two bits of a measure spec, so the size is shifted down to
		// 536870911 to fit. AT_MOST lets the grid take its full content height up to that bound.
		int expandSpec =View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
