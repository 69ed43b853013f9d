/*
 * Static helpers that size and place views, read a view's height and screen position, and hide the
 * soft keyboard. The sizing helpers replace a view's layout params wholesale, so each one needs
 * the view to sit inside the matching parent type, RelativeLayout or LinearLayout.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridenix.library.util.CommonUtil;

public class LayoutUtils {

	/**
	 * Shared by every call to getViewHeightAfterLayout, whatever view it measures; starts at 0.
	 */
	private static int cachedViewHeight = 0;

	public static void setMargins(Context context, int topMargin, int leftMargin,
			int rightMargin, View view) {
		// Fresh params drop any rules or other margins the view had before; width matches the
		// parent and height wraps the content.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (topMargin);
		lp.leftMargin = (leftMargin);
		lp.rightMargin = (rightMargin);
		view.setLayoutParams(lp);
	}

	public static void setFullScreenHeight(Context context, View view) {
		int height = CommonUtil.getScreenHeight(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(lp);
	}
	

	public static void setFullScreenHeightLinear(Context context, View view) {
		int height = CommonUtil.getScreenHeight(context);
		// LinearLayout params are given the RelativeLayout MATCH_PARENT constant; both resolve to
		// the same ViewGroup value.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(lp);
	}

	/**
	 * 返回上一次布局完成后记录的高度,本次高度在布局完成后才更新
	 */
	public static int getViewHeightAfterLayout(final View textView) {
		ViewTreeObserver observer = textView.getViewTreeObserver();
		observer
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first, so each call captures the height from
						// the next layout pass only.
						textView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);

						cachedViewHeight = textView.getHeight();
					}
				});
		// Returns before the listener has run: the first call gives 0, and later calls give the
		// height recorded by an earlier pass, possibly of a different view.
		return cachedViewHeight;
	}
	
	public static int[] getLocationOnScreen(View v){
		int[] locations = new int[2];
		v.getLocationOnScreen(locations);
		return locations;
	}
	
	/**
	 * 隐藏键盘.
	 */
	public static void hideKeyboard(Activity activity) {
		// peekDecorView gives null if the window has no decor view yet, and then there is no
		// window token to hide the keyboard from.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
