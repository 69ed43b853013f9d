/*
 * Binds the order screen's views and tab click handlers when it is constructed, and clears them in
 * unbind, using Butter Knife's binding helpers. The constructor finds each required view under the
 * source view and assigns the single views and the three five-item tab lists to the activity's
 * fields. It also installs debouncing click listeners that send every tab tap to processOnclick.
 * The tapped views are kept in fields so that unbind can remove their listeners, after which it
 * nulls the activity's fields and then calls the base unbind.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLMyOrderActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared, so a second unbind
   * throws.
   */
  private ZSLMyOrderActivity target;

  /**
   * The five tab views are kept only so unbind can remove their click listeners.
   */
  private View viewFirst;

  private View viewSecond;

  private View viewThird;

  private View viewFourth;

  private View viewFirth;

  @UiThread
  public ZSLMyOrderActivity_ViewBinding(ZSLMyOrderActivity target) {
    // Uses the activity's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLMyOrderActivity_ViewBinding(final ZSLMyOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // field name is given for the error message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", WZPRefreshHeaderView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'mLoadView'", WZPLoadMoreFooterView.class);
    view = Utils.findRequiredView(source, R.id.first, "method 'processOnclick'");
    viewFirst = view;
    // The debouncing listener drops rapid repeated taps, so one tap sends a single processOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second, "method 'processOnclick'");
    viewSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third, "method 'processOnclick'");
    viewThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth, "method 'processOnclick'");
    viewFourth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firth, "method 'processOnclick'");
    viewFirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processOnclick(p0);
      }
    });
    // The array order sets the tab indices 0 to 4 used by selectTab, so it must match the other
    // two lists and the activity's annotations.
    target.mRl = Utils.listOf(new RelativeLayout[]{Utils.findRequiredViewAsType(source, R.id.first, "field 'mRl'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.second, "field 'mRl'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.third, "field 'mRl'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fourth, "field 'mRl'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.firth, "field 'mRl'", RelativeLayout.class)});
    target.mTv = Utils.listOf(new TextView[]{Utils.findRequiredViewAsType(source, R.id.all_content, "field 'mTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.second_content, "field 'mTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.third_content, "field 'mTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fourth_content, "field 'mTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.firth_content, "field 'mTv'", TextView.class)});
    target.mView = Utils.listOf(new View[]{Utils.findRequiredView(source, R.id.all_view, "field 'mView'"), 
        Utils.findRequiredView(source, R.id.second_view, "field 'mView'"), Utils.findRequiredView(source, R.id.third_view, "field 'mView'"), 
        Utils.findRequiredView(source, R.id.fourth_view, "field 'mView'"), Utils.findRequiredView(source, R.id.firth_view, "field 'mView'")});
  }

  @Override
  public void unbind() {
    ZSLMyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mLoadView = null;
    target.mRl = null;
    target.mTv = null;
    target.mView = null;

    viewFirst.setOnClickListener(null);
    viewFirst = null;
    viewSecond.setOnClickListener(null);
    viewSecond = null;
    viewThird.setOnClickListener(null);
    viewThird = null;
    viewFourth.setOnClickListener(null);
    viewFourth = null;
    viewFirth.setOnClickListener(null);
    viewFirth = null;

    // The base class's bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
