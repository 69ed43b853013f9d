/*
 * Binds the video detail screen's views for ButterKnife and sends clicks on eight views to the
 * activity's onClick. Each clickable view is found once and cast into its field. It is also kept
 * in a private View field and given a DebouncingOnClickListener. The remaining views are only
 * looked up and assigned. unbind nulls every activity field, removes each listener and drops the
 * kept references; a second unbind throws.
 */
package com.bridenix.mangovote.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.bridenix.library.view.CircleImageView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.home.videoView.HJVideoPlayView;

public class ZSLVideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this.
     */
    private ZSLVideoDetailActivity target;

    /**
     * Each of the View fields below keeps a clickable view, so unbind can still remove its
     * listener after the activity's own field has been cleared.
     */
    private View viewMainImage;

    private View viewBack;

    private View viewPhoto;

    private View viewIvGuanzhu;

    private View viewIvCollect;

    private View viewIvShare;

    private View viewTvToupiao;

    private View viewTvRenxingzhichi;

    @UiThread
    public ZSLVideoDetailActivity_ViewBinding(ZSLVideoDetailActivity target) {
        // Binds against the decor view, so the activity's content has to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZSLVideoDetailActivity_ViewBinding(final ZSLVideoDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mLinTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'mLinTop'", LinearLayout.class);
        target.mMainVideo = Utils.findRequiredViewAsType(source, R.id.mian_videoplayer, "field 'mMainVideo'", HJVideoPlayView.class);
        // Lookup and cast are split, so the same View can both fill the typed field and receive
        // the listener. The message names both the field and the method in case the id is missing.
        view = Utils.findRequiredView(source, R.id.main_image, "field 'mMainImage' and method 'onClick'");
        target.mMainImage = Utils.castView(view, R.id.main_image, "field 'mMainImage'", PhotoView.class);
        viewMainImage = view;
        // After one click is handled, DebouncingOnClickListener ignores further clicks until it
        // re-enables itself on the main thread, so a quick double tap reaches onClick once. All
        // eight views call the same onClick with themselves, so that method has to tell them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        // Views with no click handler are only looked up and assigned, so nothing needs removing
        // for them in unbind.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.photo, "field 'mPhoto' and method 'onClick'");
        target.mPhoto = Utils.castView(view, R.id.photo, "field 'mPhoto'", CircleImageView.class);
        viewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.mTvShowTicktCount = Utils.findRequiredViewAsType(source, R.id.tv_show_tickt_count, "field 'mTvShowTicktCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_guanzhu, "field 'mIvGuanzhu' and method 'onClick'");
        target.mIvGuanzhu = Utils.castView(view, R.id.iv_guanzhu, "field 'mIvGuanzhu'", ImageView.class);
        viewIvGuanzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
        target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        viewIvCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
        target.mTvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_info, "field 'mTvVideoInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_toupiao, "field 'mTvToupiao' and method 'onClick'");
        target.mTvToupiao = Utils.castView(view, R.id.tv_toupiao, "field 'mTvToupiao'", TextView.class);
        viewTvToupiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_renxingzhichi, "field 'mTvRenxingzhichi' and method 'onClick'");
        target.mTvRenxingzhichi = Utils.castView(view, R.id.tv_renxingzhichi, "field 'mTvRenxingzhichi'", TextView.class);
        viewTvRenxingzhichi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZSLVideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first. The kept View fields are what still let the
        // listeners be removed afterwards.
        target.mLinTop = null;
        target.mMainVideo = null;
        target.mMainImage = null;
        target.mBack = null;
        target.mTvActivityTitle = null;
        target.mPhoto = null;
        target.mTvShowTicktCount = null;
        target.mIvGuanzhu = null;
        target.mIvCollect = null;
        target.mIvShare = null;
        target.mTvVideoTitle = null;
        target.mTvVideoInfo = null;
        target.mTvToupiao = null;
        target.mTvRenxingzhichi = null;

        // Removing each listener drops that listener's reference to the activity, so a view that
        // outlives the binding no longer reaches it.
        viewMainImage.setOnClickListener(null);
        viewMainImage = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewPhoto.setOnClickListener(null);
        viewPhoto = null;

        viewIvGuanzhu.setOnClickListener(null);
        viewIvGuanzhu = null;

        viewIvCollect.setOnClickListener(null);
        viewIvCollect = null;

        viewIvShare.setOnClickListener(null);
        viewIvShare = null;

        viewTvToupiao.setOnClickListener(null);
        viewTvToupiao = null;

        viewTvRenxingzhichi.setOnClickListener(null);
        viewTvRenxingzhichi = null;

    }
}
