/*
 * Butter Knife binding for the order detail screen. It runs the base binding first, then finds the
 * required recycler view in the given root, which by default is the window's decor view, and
 * stores it in the activity field. unbind clears that field before the base bindings.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLMyOrderDetailActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  private ZSLMyOrderDetailActivity target;

  @UiThread
  public ZSLMyOrderDetailActivity_ViewBinding(ZSLMyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLMyOrderDetailActivity_ViewBinding(ZSLMyOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mOrderDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.mOrderDetailRecyclerView, "field 'mOrderDetailRecyclerView'", WZPWrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZSLMyOrderDetailActivity target = this.target;
    // target is set to null by the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mOrderDetailRecyclerView = null;

    super.unbind();
  }
}
