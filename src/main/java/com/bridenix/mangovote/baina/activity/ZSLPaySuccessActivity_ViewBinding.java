/*
 * Binds ZSLPaySuccessActivity's title text, status image and order button to their views, and
 * routes order-button clicks to onClick. The references live only between construction and unbind.
 * unbind clears them, detaches the click listener and then lets the base class release its own
 * bindings.
 */
package com.bridenix.mangovote.baina.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLPaySuccessActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  private ZSLPaySuccessActivity target;

  private View toOrderView;

  @UiThread
  public ZSLPaySuccessActivity_ViewBinding(ZSLPaySuccessActivity target) {
    // Without an explicit view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLPaySuccessActivity_ViewBinding(final ZSLPaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.ivPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'ivPayStatus'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tv_to_order, "field 'tvToOrder' and method 'onClick'");
    target.tvToOrder = Utils.castView(view, R.id.tv_to_order, "field 'tvToOrder'", TextView.class);
    // The raw view is kept so that unbind can remove the listener from it.
    toOrderView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so they do not each run onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZSLPaySuccessActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.ivPayStatus = null;
    target.tvToOrder = null;

    toOrderView.setOnClickListener(null);
    toOrderView = null;

    super.unbind();
  }
}
