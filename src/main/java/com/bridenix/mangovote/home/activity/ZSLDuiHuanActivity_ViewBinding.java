/*
 * Binds the exchange activity's views from its layout and routes clicks on the address row, the
 * select-address prompt and the submit button to the activity's onClick. Each lookup uses
 * ButterKnife's required-view helpers, which throw when a view id is missing from the layout. The
 * base binding runs first, and unbind clears this class's fields and listeners before delegating
 * to the base unbind. Clicks go through DebouncingOnClickListener, which drops a repeated click
 * that arrives before the current one has been handled.
 */
package com.bridenix.mangovote.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLDuiHuanActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  /**
   * Becomes null in unbind. unbind checks this to detect a second call.
   */
  private ZSLDuiHuanActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their click listeners after the
   * activity fields have been cleared.
   */
  private View addressDetailView;

  private View selectAddressView;

  private View tvFabuView;

  @UiThread
  public ZSLDuiHuanActivity_ViewBinding(ZSLDuiHuanActivity target) {
    // The activity form binds against the window's decor view, so views are searched for in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLDuiHuanActivity_ViewBinding(final ZSLDuiHuanActivity target, View source) {
    // Lets the base binding resolve the views it owns before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    // The same local variable holds each clickable view in turn, both to assign it to its field
    // and to attach its listener.
    view = Utils.findRequiredView(source, R.id.address_detail, "field 'addressDetail' and method 'onClick'");
    target.addressDetail = Utils.castView(view, R.id.address_detail, "field 'addressDetail'", RelativeLayout.class);
    addressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onClick'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", RelativeLayout.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.duihuanStatus = Utils.findRequiredViewAsType(source, R.id.duihuan_status, "field 'duihuanStatus'", TextView.class);
    target.ivDuihuan = Utils.findRequiredViewAsType(source, R.id.iv_duihuan, "field 'ivDuihuan'", ImageView.class);
    target.duihuanName = Utils.findRequiredViewAsType(source, R.id.duihuan_name, "field 'duihuanName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onClick'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    tvFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressMore = Utils.findRequiredViewAsType(source, R.id.address_more, "field 'addressMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZSLDuiHuanActivity target = this.target;
    // A second unbind fails here instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phoneNumber = null;
    target.orderAddress = null;
    target.addressDetail = null;
    target.selectAddress = null;
    target.duihuanStatus = null;
    target.ivDuihuan = null;
    target.duihuanName = null;
    target.tvFabu = null;
    target.addressMore = null;

    // Removing the listeners keeps the views from calling back into the unbound activity.
    addressDetailView.setOnClickListener(null);
    addressDetailView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    tvFabuView.setOnClickListener(null);
    tvFabuView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
