/*
 * Binds the two @BindView fields of ZSLShopFragment, the refresh layout and the recycler view,
 * from an inflated layout, and clears them on unbind. The target reference is nulled first, so a
 * second unbind throws IllegalStateException.
 */
package com.bridenix.mangovote.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.mangovote.R;

public class ZSLShopFragment_ViewBinding implements Unbinder {
  private ZSLShopFragment target;

  @UiThread
  public ZSLShopFragment_ViewBinding(ZSLShopFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // swipe_target must be a WZPWrapRecyclerView, because ZSLShopFragment adds its header through
    // that type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZSLShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
