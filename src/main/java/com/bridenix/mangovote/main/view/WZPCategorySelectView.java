/*
 * Draws a horizontally scrolling row of tabs, one per page of a bound ViewPager, and keeps the
 * highlighted tab, the pager page and a listener in step. setViewPager reads the adapter's page
 * count, inflates one tab per page with titles from the TabContentListener, then selects the start
 * page. Every selection, whether from a tab click or from code, goes through setCurrentItem. That
 * method moves the pager, notifies the listener, recolours all tabs and scrolls the chosen tab to
 * the middle. The listener must be set before setViewPager, or no tabs are built.
 */
package com.bridenix.mangovote.main.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;

/**
 * 类型选择控件，用于控制ViewPager绑定的Fragment。需要设置一个TabContentListener 来实例化选项卡内容。
 */ 
public class WZPCategorySelectView extends HorizontalScrollView {
	private ViewPager pager;
	private TabContentListener tabContentListener;
	private LinearLayout tabContainer;
	/**
	 * Pending centring scroll, kept so that a newer selection can cancel one that has not run yet.
	 */
	private Runnable scrollRunnable;
	private Context context;

	/**
	 * One listener is shared by every tab; the tab's position comes from the Integer tag that
	 * addTab stores on it.
	 */
	private final OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int position = ((Integer) view.getTag()).intValue();

			setCurrentItem(position);
		}

	};

	public WZPCategorySelectView(Context context, AttributeSet set,
			int defStyle) {
		super(context, set, defStyle);
		init(context);
	}

	public WZPCategorySelectView(Context context, AttributeSet set) {
		super(context, set);
		init(context);
	}

	public WZPCategorySelectView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Shared setup for all three constructors: the scroll view holds a single horizontal
	 * LinearLayout, with 20px side padding, that receives the tabs.
	 */
	private void init(Context context) {
		this.context = context;
		// 禁用滚动条
		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setPadding(20, 0, 20, 0);
		addView(tabContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	public void setViewPager(ViewPager pager) {
		setViewPager(pager, 0);
	}

	/**
	 * pager:ViewPager position:初始位置。
	 */
	public void setViewPager(ViewPager pager, int position) {
		// Binding the same pager again is ignored, so the tabs are not rebuilt and the position
		// argument is dropped.
		if (this.pager != pager) {

			PagerAdapter pagerAdapter = pager.getAdapter();
			// Tabs are counted from the adapter, so an adapter must be set on the pager first.
			if (pagerAdapter == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance.");
			}
			this.pager = pager;
			refreshTabs();
			setCurrentItem(position);
		}

	}

	private void refreshTabs() {
		// Without a listener there are no titles, so the container is left as it is; calling
		// setTabContentListener later does not rebuild it.
		if (tabContentListener == null) {
			return;
		}
		tabContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		tabContainer.removeAllViews();
		for (int i = 0; i < count; i++) {
			addTab(i, tabContentListener.getTabTitle(i));
		}
		requestLayout();

	}

	private void addTab(int position, CharSequence title) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.layout_top_select, tabContainer, false);

		TextView textView = (TextView) layout.findViewById(R.id.content);
		layout.setFocusable(true);
		layout.setTag(position);
		layout.setOnClickListener(tabClickListener);
		textView.setText(title);
		textView.setTextSize(12);
		textView.setTextColor(ContextCompat.getColor(context,
				R.color.textColor_three));

		tabContainer.addView(layout);
	}

	/**
	 * The range is not checked here: for a position with no tab, the pager is still asked to move
	 * and the listener is still told, but no tab is marked or scrolled to.
	 */
	public void setCurrentItem(int position) {
		if (pager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		pager.setCurrentItem(position);
		// The listener is told even when the position is already current, and this includes the
		// initial selection made by setViewPager.
		if (tabContentListener != null) {
			tabContentListener.onTabSelected(position);
		}
		int count = tabContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = tabContainer.getChildAt(i);
			boolean isSelected = (i == position);
			view.setSelected(isSelected);
			TextView textView = (TextView) view.findViewById(R.id.content);
			View line = view.findViewById(R.id.view);
			if (isSelected) {
				textView.setTextColor(ContextCompat.getColor(context,R.color.mg_mian_color));
				line.setBackgroundColor(ContextCompat.getColor(context,
						R.color.mg_mian_color));
				smoothScrollToTab(position);
			} else {
				textView.setTextColor(ContextCompat.getColor(context,R.color.textColor_three));
				line.setBackgroundColor(ContextCompat.getColor(context,
						R.color.white));
				// Clears any background colour on unselected tabs; colour 0 is fully transparent.
				view.setBackgroundColor(0);
			}

		}

	}

	/**
	 * The scroll is posted rather than run at once, so it uses the tab's laid-out left edge and
	 * width, which are not yet set right after refreshTabs adds the tabs.
	 */
	private void smoothScrollToTab(int position) {
		final View tab = tabContainer.getChildAt(position);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new Runnable() {

			@Override
			public void run() {
				// Centres the tab. With tab left 300, tab width 100 and view width 400, scrollPos
				// is 300 - (400 - 100) / 2 = 150; smoothScrollTo clamps values outside the scroll
				// range.
				int scrollPos = tab.getLeft()
						- (getWidth() - tab.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				scrollRunnable = null;
			}

		};
		post(scrollRunnable);

	}

	public void setTabContentListener(TabContentListener tabContentListener) {
		this.tabContentListener = tabContentListener;
	}

	public interface TabContentListener {

		/**
		 * 当Tab被选中时调用
		 */
		void onTabSelected(int position);

		/**
		 * Called once for each page index from 0 to count - 1 while the tabs are built.
		 */
		String getTabTitle(int position);

	}

}
