/*
 * Binds tvPay, tvPayInfo and mSubmitRecyclerview of ZSLSubmitOrderActivity to their layout views
 * and sends taps on tvPay, through a debouncing listener, to the activity's no-argument onClick.
 * unbind clears those fields and the tvPay listener before the base binding unbinds, and a second
 * unbind throws IllegalStateException.
 */
package com.bridenix.mangovote.baina.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLSubmitOrderActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  private ZSLSubmitOrderActivity target;

  private View viewTvPay;

  @UiThread
  public ZSLSubmitOrderActivity_ViewBinding(ZSLSubmitOrderActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLSubmitOrderActivity_ViewBinding(final ZSLSubmitOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if tv_pay is missing; the message names both the field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // Kept so that unbind can remove the click listener.
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'tvPayInfo'", TextView.class);
    target.mSubmitRecyclerview = Utils.findRequiredViewAsType(source, R.id.mSubmitRecyclerview, "field 'mSubmitRecyclerview'", WZPWrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZSLSubmitOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPay = null;
    target.tvPayInfo = null;
    target.mSubmitRecyclerview = null;

    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    super.unbind();
  }
}
