/*
 * Connects ZSLImageUploadActivity's fields and click handler to its inflated layout. The
 * constructor finds each view by id, casts it to the field's type and stores it in the target. For
 * the five clickable views it also keeps the view and attaches a listener that calls
 * target.onClick. unbind undoes all of this once and then lets the base binding clear its own
 * fields.
 */
package com.bridenix.mangovote.videoUpdate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLImageUploadActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private ZSLImageUploadActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View showSelectResultView;

  private View lanmuSelectView;

  private View activitySelectView;

  private View publishView;

  private View showActivityNameView;

  @UiThread
  public ZSLImageUploadActivity_ViewBinding(ZSLImageUploadActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLImageUploadActivity_ViewBinding(final ZSLImageUploadActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoEdit = Utils.findRequiredViewAsType(source, R.id.video_edit, "field 'videoEdit'", EditText.class);
    target.edittextVideoNext = Utils.findRequiredViewAsType(source, R.id.edittext_video_next, "field 'edittextVideoNext'", ImageView.class);
    // Found and cast in two steps because the plain view is also needed to attach the listener and
    // to keep for unbind.
    view = Utils.findRequiredView(source, R.id.show_select_result, "field 'showSelectResult' and method 'onClick'");
    target.showSelectResult = Utils.castView(view, R.id.show_select_result, "field 'showSelectResult'", TextView.class);
    showSelectResultView = view;
    // Butter Knife's debouncing listener drops further clicks until the next frame, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLanmuSelect, "field 'mLanmuSelect' and method 'onClick'");
    target.mLanmuSelect = Utils.castView(view, R.id.mLanmuSelect, "field 'mLanmuSelect'", RelativeLayout.class);
    lanmuSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActivitySelect, "field 'mActivitySelect' and method 'onClick'");
    target.mActivitySelect = Utils.castView(view, R.id.mActivitySelect, "field 'mActivitySelect'", RelativeLayout.class);
    activitySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text input only, so no listener is attached.
    target.mvideoDec = Utils.findRequiredViewAsType(source, R.id.mvideo_dec, "field 'mvideoDec'", EditText.class);
    //发布
    view = Utils.findRequiredView(source, R.id.mPublish, "field 'mPublish' and method 'onClick'");
    target.mPublish = Utils.castView(view, R.id.mPublish, "field 'mPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShowNum = Utils.findRequiredViewAsType(source, R.id.show_num, "field 'mShowNum'", TextView.class);
    // One view serves as both the activity name display and a tap target that opens the activity
    // list.
    view = Utils.findRequiredView(source, R.id.show_activity_select_result, "field 'mShowActivityName' and method 'onClick'");
    target.mShowActivityName = Utils.castView(view, R.id.show_activity_select_result, "field 'mShowActivityName'", TextView.class);
    showActivityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZSLImageUploadActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoEdit = null;
    target.edittextVideoNext = null;
    target.showSelectResult = null;
    target.mLanmuSelect = null;
    target.mActivitySelect = null;
    target.mvideoDec = null;
    target.mPublish = null;
    target.mShowNum = null;
    target.mShowActivityName = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    showSelectResultView.setOnClickListener(null);
    showSelectResultView = null;

    lanmuSelectView.setOnClickListener(null);
    lanmuSelectView = null;

    activitySelectView.setOnClickListener(null);
    activitySelectView = null;

    publishView.setOnClickListener(null);
    publishView = null;

    showActivityNameView.setOnClickListener(null);
    showActivityNameView = null;

    // The base class is cleared last, after this class's own fields.
    super.unbind();
  }
}
