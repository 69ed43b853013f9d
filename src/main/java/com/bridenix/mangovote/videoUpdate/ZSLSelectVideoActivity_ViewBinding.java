/*
 * Binds ZSLSelectVideoActivity's recycler view field to the view with the video_list id, and
 * clears it again in unbind.
 */
package com.bridenix.mangovote.videoUpdate;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLSelectVideoActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  private ZSLSelectVideoActivity target;

  @UiThread
  public ZSLSelectVideoActivity_ViewBinding(ZSLSelectVideoActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLSelectVideoActivity_ViewBinding(ZSLSelectVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no video_list view or if that view is not a WZPWrapRecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZSLSelectVideoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
