/*
 * Binds views from the vote-detail layout onto fields of ZSLVoteDetailActivity, routes clicks on
 * four of them to the activity's onClick, and undoes all of it in unbind. The superclass binding
 * runs first, then each view is looked up by id under one root view. The four clickable views are
 * also kept in private fields so that unbind can detach their listeners. unbind may run only once:
 * it clears target first, so a second call throws.
 */
package com.bridenix.mangovote.vote.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.viewpager.WZPViewpagerAndIndictor;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity_ViewBinding;

public class ZSLVoteDetailActivity_ViewBinding extends ZSLBaseBActivity_ViewBinding {
  /**
   * Held only so unbind can null the activity's fields; it becomes null after unbind, which marks
   * the bindings as cleared.
   */
  private ZSLVoteDetailActivity target;

  /**
   * The clickable views are kept after binding so unbind can remove the listeners set on them.
   */
  private View viewBaoming;

  private View viewIvUpDown;

  private View viewErweimaImg;

  private View viewTvGoSearch;

  /**
   * The activity window's decor view is the root, so every id below must exist somewhere in the
   * whole window hierarchy.
   */
  @UiThread
  public ZSLVoteDetailActivity_ViewBinding(ZSLVoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSLVoteDetailActivity_ViewBinding(final ZSLVoteDetailActivity target, View source) {
    // Java requires the super call to come first, so the base screen's views are bound before
    // these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mScrollview'", NestedScrollView.class);
    View view;
    // A clickable view is found once and then cast, so the same View object fills the field and
    // receives the listener; the description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.baoming, "field 'mBaoming' and method 'onClick'");
    target.mBaoming = Utils.castView(view, R.id.baoming, "field 'mBaoming'", TextView.class);
    viewBaoming = view;
    // The debouncing listener filters rapid repeat clicks and forwards the rest to the activity's
    // single onClick, which has to tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPagerIndictor = Utils.findRequiredViewAsType(source, R.id.pager_votedetail, "field 'mViewPagerIndictor'", WZPViewpagerAndIndictor.class);
    target.mVotePiaoTxt = Utils.findRequiredViewAsType(source, R.id.vote_piao_txt, "field 'mVotePiaoTxt'", TextView.class);
    target.mVoteNumTxt = Utils.findRequiredViewAsType(source, R.id.vote_num_txt, "field 'mVoteNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_up_down, "field 'mIvUpDown' and method 'onClick'");
    target.mIvUpDown = Utils.castView(view, R.id.iv_up_down, "field 'mIvUpDown'", ImageView.class);
    viewIvUpDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVoteNameTxt = Utils.findRequiredViewAsType(source, R.id.vote_name_txt, "field 'mVoteNameTxt'", TextView.class);
    target.mVoteNameTxt2 = Utils.findRequiredViewAsType(source, R.id.vote_name_txt_2, "field 'mVoteNameTxt2'", TextView.class);
    target.mVoteStartTimeTxt = Utils.findRequiredViewAsType(source, R.id.vote_start_time_txt, "field 'mVoteStartTimeTxt'", TextView.class);
    target.mVoteStartTimeTxt2 = Utils.findRequiredViewAsType(source, R.id.vote_start_time_txt_2, "field 'mVoteStartTimeTxt2'", TextView.class);
    target.mVoteEndTimeTxt = Utils.findRequiredViewAsType(source, R.id.vote_end_time_txt, "field 'mVoteEndTimeTxt'", TextView.class);
    target.mVoteEndTimeTxt2 = Utils.findRequiredViewAsType(source, R.id.vote_end_time_txt_2, "field 'mVoteEndTimeTxt2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.erweima_img, "field 'mErweimaImg' and method 'onClick'");
    target.mErweimaImg = Utils.castView(view, R.id.erweima_img, "field 'mErweimaImg'", ImageView.class);
    viewErweimaImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mErweimaImg2 = Utils.findRequiredViewAsType(source, R.id.erweima_img_2, "field 'mErweimaImg2'", ImageView.class);
    // The view with id strategy_content must be a LinearLayout, or the lookup throws.
    target.mDescWebView = Utils.findRequiredViewAsType(source, R.id.strategy_content, "field 'mDescWebView'", LinearLayout.class);
    target.voteDetail = Utils.findRequiredViewAsType(source, R.id.vote_detail, "field 'voteDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_search, "field 'mTvGoSearch' and method 'onClick'");
    // The view with id tv_go_search must be an ImageView, or castView throws.
    target.mTvGoSearch = Utils.castView(view, R.id.tv_go_search, "field 'mTvGoSearch'", ImageView.class);
    viewTvGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTtPlayerName = Utils.findRequiredViewAsType(source, R.id.et_player_name, "field 'mTtPlayerName'", EditText.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", WZPRefreshHeaderView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'mLoadView'", WZPLoadMoreFooterView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so this method can still use it
    // while any later call sees null and throws.
    ZSLVoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled the activity no longer holds the views, and any later read of
    // them gets null.
    target.mRecyclerview = null;
    target.mScrollview = null;
    target.mBaoming = null;
    target.mViewPagerIndictor = null;
    target.mVotePiaoTxt = null;
    target.mVoteNumTxt = null;
    target.mIvUpDown = null;
    target.mVoteNameTxt = null;
    target.mVoteNameTxt2 = null;
    target.mVoteStartTimeTxt = null;
    target.mVoteStartTimeTxt2 = null;
    target.mVoteEndTimeTxt = null;
    target.mVoteEndTimeTxt2 = null;
    target.mErweimaImg = null;
    target.mErweimaImg2 = null;
    target.mDescWebView = null;
    target.voteDetail = null;
    target.mTvGoSearch = null;
    target.mTtPlayerName = null;
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mLoadView = null;

    // Removing the listeners matters because each anonymous listener references target and would
    // otherwise keep the activity reachable from the views.
    viewBaoming.setOnClickListener(null);
    viewBaoming = null;
    viewIvUpDown.setOnClickListener(null);
    viewIvUpDown = null;
    viewErweimaImg.setOnClickListener(null);
    viewErweimaImg = null;
    viewTvGoSearch.setOnClickListener(null);
    viewTvGoSearch = null;

    // The superclass unbinds last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
