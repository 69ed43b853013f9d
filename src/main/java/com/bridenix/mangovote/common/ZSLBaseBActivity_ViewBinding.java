/*
 * ButterKnife binding for ZSLBaseBActivity. It binds no views and only keeps the target, so that
 * unbind can clear it.
 */
package com.bridenix.mangovote.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife的绑定基类：ZSLBaseBActivity自己没有绑定的控件，子页面的_ViewBinding继承它。
 */
public class ZSLBaseBActivity_ViewBinding implements Unbinder {
  private ZSLBaseBActivity target;

  @UiThread
  public ZSLBaseBActivity_ViewBinding(ZSLBaseBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLBaseBActivity_ViewBinding(ZSLBaseBActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
