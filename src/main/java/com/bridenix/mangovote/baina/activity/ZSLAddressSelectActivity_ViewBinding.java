/*
 * Wires ZSLAddressSelectActivity's RecyclerView field to the view with id recyclerview, on top of
 * the base class binding; the one-argument constructor looks the view up in the window's decor
 * view.
 */
package com.bridenix.mangovote.baina.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLAddressSelectActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  private ZSLAddressSelectActivity target;

  @UiThread
  public ZSLAddressSelectActivity_ViewBinding(ZSLAddressSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLAddressSelectActivity_ViewBinding(ZSLAddressSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZSLAddressSelectActivity target = this.target;
    // unbind may run only once: a second call throws, and the target reference is dropped before
    // the field is nulled and the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
