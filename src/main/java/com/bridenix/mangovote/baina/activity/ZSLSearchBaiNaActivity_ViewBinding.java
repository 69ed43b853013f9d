/*
 * Binds the search screen's views. The two-argument constructor runs the base binding first, then
 * looks up five required views by resource ID in the given root view and stores each in a field of
 * the target activity; the one-argument form uses the activity window's decor view as that root.
 * unbind clears those fields and then releases the base bindings. unbind works only once: a second
 * call finds target already null and throws.
 */
package com.bridenix.mangovote.baina.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLSearchBaiNaActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  /**
   * Held so that unbind can reach the activity's fields; unbind sets it to null to mark the
   * bindings as cleared.
   */
  private ZSLSearchBaiNaActivity target;

  @UiThread
  public ZSLSearchBaiNaActivity_ViewBinding(ZSLSearchBaiNaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLSearchBaiNaActivity_ViewBinding(ZSLSearchBaiNaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is a required one: Butter Knife's helper throws when the ID is absent or the
    // view has another class, and the quoted field name appears in that error.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.activity_search, "field 'mSearch'", ZSLSearchView.class);
    target.mRecyclerview = Utils
        .findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
    target.mSwipeToLoadLayout = Utils
        .findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'",
            SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils
        .findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'",
            WZPRefreshHeaderView.class);
    target.mLoadView = Utils
        .findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'mLoadView'",
            WZPLoadMoreFooterView.class);
  }

  @Override
  public void unbind() {
    ZSLSearchBaiNaActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are reset, so any later unbind call fails at the check above.
    this.target = null;

    target.mSearch = null;
    target.mRecyclerview = null;
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mLoadView = null;

    // The base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
