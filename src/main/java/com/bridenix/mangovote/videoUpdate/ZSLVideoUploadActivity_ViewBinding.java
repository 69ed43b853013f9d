/*
 * Wires ZSLVideoUploadActivity's views from a source view into its fields and routes clicks on
 * five views to the activity's single onClick, then undoes it all in unbind. The superclass
 * binding runs first on construction and last on unbind, and the clickable views are kept here so
 * their listeners can be removed. The quoted descriptions name the field or method in the error
 * ButterKnife raises when a required id is missing or has the wrong type.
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

public class ZSLVideoUploadActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ZSLVideoUploadActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View showSelectResultView;
    private View mLanmuSelectView;
    private View mPublishView;
    private View mShowActivityNameView;
    private View mActivitySelectView;

    @UiThread
    public ZSLVideoUploadActivity_ViewBinding(ZSLVideoUploadActivity target) {
        // Uses the activity's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZSLVideoUploadActivity_ViewBinding(final ZSLVideoUploadActivity target, View source) {
        super(target, source);

        this.target = target;

        target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
        target.videoEdit = Utils.findRequiredViewAsType(source, R.id.video_edit, "field 'videoEdit'", EditText.class);
        target.edittextVideoNext = Utils.findRequiredViewAsType(source, R.id.edittext_video_next, "field 'edittextVideoNext'", ImageView.class);
        // Looked up as a plain View and then cast, so the same view serves as both the field and
        // the click source.
        View view=Utils.findRequiredView(source,R.id.show_select_result, "field 'showSelectResult' and method 'onClick'");
        target.showSelectResult = Utils.castView(view, R.id.show_select_result, "field 'showSelectResult'", TextView.class);
        showSelectResultView=view;
        // The debouncing listener drops rapid repeat clicks; all five listeners call the same
        // onClick, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view=Utils.findRequiredView(source,R.id.mLanmuSelect,"field 'mLanmuSelect' and method 'onClick'");
        target.mLanmuSelect = Utils.castView(view, R.id.mLanmuSelect, "field 'mLanmuSelect'", RelativeLayout.class);
        mLanmuSelectView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mvideoDec = Utils.findRequiredViewAsType(source, R.id.mvideo_dec, "field 'mvideoDec'", EditText.class);
        view=Utils.findRequiredView(source,R.id.mPublish,"field 'mPublish' and method 'onClick'");
        target.mPublish = Utils.castView(view, R.id.mPublish, "field 'mPublish'", TextView.class);
        mPublishView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mShowNum = Utils.findRequiredViewAsType(source, R.id.show_num, "field 'mShowNum'", TextView.class);

        view=Utils.findRequiredView(source,R.id.show_activity_select_result,"field 'mShowActivityName' and method 'onClick'");
        target.mShowActivityName = Utils.castView(view, R.id.show_activity_select_result, "field 'mShowActivityName'", TextView.class);
        mShowActivityNameView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // This view is bound for clicks only; the activity gets no field for it.
        view=Utils.findRequiredView(source,R.id.mActivitySelect,"method 'onClick'");
        mActivitySelectView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ZSLVideoUploadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a failure later in unbind still leaves the binding marked
        // as released.
        this.target = null;

        target.videoImage = null;
        target.videoEdit = null;
        target.edittextVideoNext = null;
        target.showSelectResult = null;
        target.mLanmuSelect = null;
        target.mvideoDec = null;
        target.mPublish = null;
        target.mShowNum = null;
        target.mShowActivityName = null;


        // Removing the listeners drops the anonymous classes that reference the activity through
        // target.
        showSelectResultView.setOnClickListener(null);
        showSelectResultView=null;

        mLanmuSelectView.setOnClickListener(null);
        mLanmuSelectView=null;

        mPublishView.setOnClickListener(null);
        mPublishView=null;

        mShowActivityNameView.setOnClickListener(null);
        mShowActivityNameView=null;

        mActivitySelectView.setOnClickListener(null);
        mActivitySelectView=null;


        // Last, mirroring the constructor where super ran first.
        super.unbind();
    }
}
