/*
 * Binds the player detail screen's views for ButterKnife. The constructors let the base binding
 * bind its own views first, then look up each required view by id and assign it to the activity's
 * field. unbind clears those fields and then delegates to the base unbind. The one-argument
 * constructor binds against the window's decor view, so the content view must already be set when
 * it runs.
 */
package com.bridenix.mangovote.home.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.view.CircleImageView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLPlayDetailActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private ZSLPlayDetailActivity target;

    @UiThread
    public ZSLPlayDetailActivity_ViewBinding(ZSLPlayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZSLPlayDetailActivity_ViewBinding(ZSLPlayDetailActivity target, View source) {
        // The base binding runs first, so its fields are set before this subclass's fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The string names the field in that error message.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
        target.mImgPlayertou = Utils.findRequiredViewAsType(source, R.id.img_playertou, "field 'mImgPlayertou'", CircleImageView.class);
        target.mTvPlayername = Utils.findRequiredViewAsType(source, R.id.tv_playername, "field 'mTvPlayername'", TextView.class);
        target.mTvPlayerdetailvotesum = Utils.findRequiredViewAsType(source, R.id.tv_playerdetailvotesum, "field 'mTvPlayerdetailvotesum'", TextView.class);
        target.mTvPlayerdetailparticipation = Utils.findRequiredViewAsType(source, R.id.tv_playerdetailparticipation, "field 'mTvPlayerdetailparticipation'", TextView.class);
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", NestedScrollView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", WZPRefreshHeaderView.class);
        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'mLoadView'", WZPLoadMoreFooterView.class);
    }

    @Override
    public void unbind() {
        ZSLPlayDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so an exception below still leaves this binding marked as
        // already unbound.
        this.target = null;

        target.mRecyclerview = null;
        target.mImgPlayertou = null;
        target.mTvPlayername = null;
        target.mTvPlayerdetailvotesum = null;
        target.mTvPlayerdetailparticipation = null;
        target.mSwipeTarget = null;
        target.mSwipeToLoadLayout = null;
        target.mRefreshHeader = null;
        target.mLoadView = null;

        // The base binding is released last, after this class's own fields have been cleared.
        super.unbind();
    }
}
