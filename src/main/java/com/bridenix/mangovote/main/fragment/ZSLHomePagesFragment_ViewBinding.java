/*
 * Binds fifteen views of ZSLHomePagesFragment from an inflated layout to its fields, and clears
 * them again. The constructor looks each view up by id through ButterKnife's Utils, which fails
 * with the quoted field description when a required id is missing or has another type. unbind
 * nulls every field and detaches the target, so a second unbind throws.
 */
package com.bridenix.mangovote.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wzp.viewpager.WZPViewpagerAndIndictor;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.main.view.WZPCategorySelectView;
import com.bridenix.mangovote.main.view.WrapContentHeightViewPager;

public class ZSLHomePagesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private ZSLHomePagesFragment target;

  @UiThread
  public ZSLHomePagesFragment_ViewBinding(ZSLHomePagesFragment target, View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the id is absent or has
    // the wrong type.
    target.mViewPagerWithIndictor = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPagerWithIndictor'", WZPViewpagerAndIndictor.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", WrapContentHeightViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'scrollView'", NestedScrollView.class);
    // The visible and the hidden tab bars come from separate ids but are both cast to
    // WZPCategorySelectView.
    target.mTopSelectView = Utils.findRequiredViewAsType(source, R.id.topSelectView, "field 'mTopSelectView'", WZPCategorySelectView.class);
    target.mTopInvisibleSelectView = Utils.findRequiredViewAsType(source, R.id.invisibleTopSelectView, "field 'mTopInvisibleSelectView'", WZPCategorySelectView.class);
    target.mTopMenu = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopMenu'", RelativeLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'mSearch'", LinearLayout.class);
    // mStatus is bound as a plain View, so no type check is applied to it.
    target.mStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mStatus'");
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", WZPRefreshHeaderView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'mLoadView'", WZPLoadMoreFooterView.class);
    target.mTopRightTv = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'mTopRightTv'", TextView.class);
    target.mTopRightTvBaoming = Utils.findRequiredViewAsType(source, R.id.top_right_baoming, "field 'mTopRightTvBaoming'", TextView.class);
    target.mCurrentLoction = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mCurrentLoction'", TextView.class);
    target.mPlaceImage = Utils.findRequiredViewAsType(source, R.id.place_imageview, "field 'mPlaceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZSLHomePagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, which is what makes a repeated call
    // throw instead of running again.
    this.target = null;

    // Nulling each field stops the fragment from keeping references to views of a discarded
    // layout.
    target.mViewPagerWithIndictor = null;
    target.mContainer = null;
    target.scrollView = null;
    target.mTopSelectView = null;
    target.mTopInvisibleSelectView = null;
    target.mTopMenu = null;
    target.mSearch = null;
    target.mStatus = null;
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mLoadView = null;
    target.mTopRightTv = null;
    target.mTopRightTvBaoming = null;
    target.mCurrentLoction = null;
    target.mPlaceImage = null;
  }
}
