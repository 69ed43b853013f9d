/*
 * Shows one player's profile and that player's videos. loadData reads the "raId" intent extra and
 * passes it to a player-detail refresher. The refresher's Consumer fills in the name, vote total,
 * participant count and avatar, while the video pages arrive through the RefreshCallback methods.
 * The first page builds a two-column grid with a VideoAdapter and adds a footer, whose text
 * onStatus then switches. Tapping a video opens ZSLVideoDetailActivity with the video, its
 * position and the avatar URL. Event bus messages carrying a PositionState update collect or
 * follow flags in the shared videoList, and the adapter is then refreshed.
 */
package com.bridenix.mangovote.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefresher;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper.Consumer;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.view.CircleImageView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.PlayerDetailRefresh;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.home.adapter.VideoAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Player;
import com.bridenix.mangovote.networkservice.model.PlayerDetailResponse;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选手详情
 */

public class ZSLPlayDetailActivity extends ZSLBaseBActivity implements RefreshCallback<List<VideoBean>> {
    /**
     * Every field annotated here is assigned by ZSLPlayDetailActivity_ViewBinding and set back to
     * null by its unbind, so none of them can be used after unbind.
     */
    @BindView(R.id.img_playertou)
    CircleImageView mImgPlayertou;
    @BindView(R.id.tv_playername)
    TextView mTvPlayername;
    @BindView(R.id.tv_playerdetailvotesum)
    TextView mTvPlayerdetailvotesum;
    @BindView(R.id.tv_playerdetailparticipation)
    TextView mTvPlayerdetailparticipation;
    @BindView(R.id.swipe_target)
    NestedScrollView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    WZPRefreshHeaderView mRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    WZPLoadMoreFooterView mLoadView;
    @BindView(R.id.recyclerview)
    WZPWrapRecyclerView mRecyclerview;


    /**
     * Created on the first loadPlayerDetail call and reused afterwards. It is cast to
     * PlayerDetailRefresh there, so the factory has to return that type for re_player_detail, or
     * the cast throws.
     */
    private NestedScrollRefresher nestedScrollRefresher;
    /**
     * Holds the list from the latest onSuccess. The click listener and both event handlers index
     * into it, so a position always refers to this list.
     */
    private List<VideoBean> videoList;
    private List<String> names = new ArrayList<>();
    /**
     * Stays null until the first page adds the footer. It also marks that the divider decoration
     * and the footer have already been added.
     */
    private TextView footerText;
    private VideoAdapter videoAdapter;
    /**
     * The avatar URL resolved in the Consumer and forwarded as "proFile" to the video detail
     * screen. It is null until the player response has arrived.
     */
    private String profileUrl;

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, new String[]{"选手详情"});
        setContentView(R.layout.activity_player_detail);
    }

    @Override
    protected void loadData() {
        // Scrolling is turned off on the list so that the enclosing NestedScrollView, which is
        // what the refresher attaches to, handles all the scrolling.
        mRecyclerview.setNestedScrollingEnabled(false);
        // getStringExtra gives null when the extra is absent, and that null is then passed on to
        // setPlayerId.
        loadPlayerDetail(getIntent().getStringExtra("raId"));
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Builds and attaches the refresher only once. Each call then sets the header key and the
     * player id before starting a refresh, so calling it again with a new id reloads without
     * attaching twice.
     */
    private void loadPlayerDetail(String playerId) {
        if (nestedScrollRefresher == null) {
            // The player header data comes through this Consumer, separately from the video list,
            // which arrives in onSuccess. The response object is cast to PlayerDetailResponse.
            nestedScrollRefresher = ZSLRefreshFactory.createRefresherWithListener(ZSLRefreshFactory.RefreshEnum.re_player_detail, this, new Consumer() {
                @Override
                public void accept(Object response) {
                    PlayerDetailResponse playerDetail = (PlayerDetailResponse) response;
                    Player player = playerDetail.getPlayer();
                    // When the response has no player, the header views keep whatever they showed
                    // before.
                    if (player != null) {
                        String playerName = player.getPlayerName();
                        String profilePhoto = player.getProfilePhoto();
                        int votes = player.getVotes();
                        int voteMemberNO = player.getVoteMemberNO();
                        ZSLPlayDetailActivity.this.mTvPlayername.setText(playerName == null ? "" : playerName);
                        // Html.fromHtml renders the number in colour on its own line. For example,
                        // 25 votes shows the label, then 25 on the next line, then the unit.
                        ZSLPlayDetailActivity.this.mTvPlayerdetailvotesum.setText(Html.fromHtml("投票总数<font color=\"#f85d7d\"><br />" + votes + "</font>票"));
                        ZSLPlayDetailActivity.this.mTvPlayerdetailparticipation.setText(Html.fromHtml("参与人数<font color=\"#f85d7d\"><br />" + voteMemberNO + "</font>人"));
                        // A null photo gives "". Any value not starting with "http:" or "https:" is treated as
                        // a path on ApiClient.baseUrl, so "/img/a.jpg" becomes baseUrl +
                        // "/img/a.jpg".
                        profileUrl = profilePhoto == null ? "" : !profilePhoto.startsWith("http:") && !profilePhoto.startsWith("https:") ? ApiClient.baseUrl + profilePhoto : profilePhoto;
                        // The default avatar drawable is passed in case the URL is empty or the
                        // image cannot be shown.
                        libraryHelper.displayImage(ZSLPlayDetailActivity.this, ZSLPlayDetailActivity.this.profileUrl, mImgPlayertou, R.mipmap.img_tou_default);
                    }
                }
            });
            // Attaching registers this activity as the RefreshCallback, which is how onSuccess,
            // onStatus and onError get called.
            nestedScrollRefresher.attach(mSwipeToLoadLayout, mSwipeTarget, mRefreshHeader, mLoadView, this);
        }
        mRefreshHeader.setRefreshKey("用户详情");
        ((PlayerDetailRefresh) nestedScrollRefresher).setPlayerId(playerId);
        // Results come back on two paths: the Consumer for the player, and onSuccess for the
        // videos.
        nestedScrollRefresher.startRefresh();
    }

    @Override
    public void onSuccess(List<VideoBean> data, boolean isLoadMore, boolean isFirstPage, Date loadTime) {
        // The field is replaced on every delivery, so after a load-more page it holds only the
        // newly delivered list, which is also what the adapter receives.
        this.videoList = data;
        // Every first-page delivery creates a new layout manager and adapter. The divider is added
        // only while footerText is still null, so a second first page does not stack another
        // divider.
        if (isFirstPage) {
            if (mRecyclerview != null) {
                GridLayoutManager mRecyclerLayout = new GridLayoutManager(this, 2);
                mRecyclerview.setLayoutManager(mRecyclerLayout);
                if (footerText == null) {
                    mRecyclerview.addItemDecoration(new DividerDecoration(this, R.drawable.player_detail));
                }
                videoAdapter = new VideoAdapter(this, videoList, R.layout.item_player_detail_video);
                mRecyclerview.setAdapter(videoAdapter);
                videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The list is read at click time, so after a load-more page the position
                        // indexes the newest list.
                        bundle.putParcelable("videoModule", videoList.get(position));
                        bundle.putInt("position", position);
                        bundle.putBoolean("isFromPlayer", true);
                        // Read at tap time; it is null if the player response has not arrived yet.
                        bundle.putString("proFile", profileUrl);
                        Intent intent = new Intent(ZSLPlayDetailActivity.this, ZSLVideoDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // On the first page delivery this adds the footer view and assigns footerText,
                // which the end of this method and onStatus depend on.
                if (footerText == null) {
                    initTitleBar();
                }
            }
        } else if (isLoadMore) {
            videoAdapter.setData(data);
            videoAdapter.notifyDataSetChanged();
        }
        // The footer is hidden after each delivery, and onStatus makes it visible again for the
        // load-more and end states.
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        if (status == 1) {//下拉刷新
            // Clears the list in place. It is the same list the adapter was given, so the grid
            // empties before the refreshed data arrives.
            if (videoList != null) {
                videoList.clear();
                videoAdapter.setData(videoList);
                videoAdapter.notifyDataSetChanged();
            }
        } else if (status == 3) {//上拉加载,但还有没加载完
            // footerText is still null before the first page has been shown, so statuses that
            // arrive earlier do not touch the footer.
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("查看更多");
            }
        } else {//全部加载完成
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("没有更多商品");
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int refreshType) {

    }

    // adds the "more" footer below the video list
    private void initTitleBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, mRecyclerview, false);
        mRecyclerview.addFooterView(view);
        footerText = (TextView) view.findViewById(R.id.show);
    }

    @Override
    protected void onMessage(EventMessage message) {
        // 90003: collect state changed, 90004: follow state changed
        switch (message.getCode()) {
            case 90003:
                updateCollectState(message);
                break;
            case 90004:
                updateFollowState(message);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the position and the collect state from the PositionState in the message and updates
     * that one item. The position has to be inside videoList, and videoList has to be non-null, or
     * the lookup throws.
     */
    private void updateCollectState(EventMessage message) {
        ZSLVideoDetailActivity.PositionState positionState = (ZSLVideoDetailActivity.PositionState) message.getData();
        int position = positionState.getPosition();
        int state = positionState.getState();
        VideoBean videoBean = videoList.get(position);
        videoBean.setIsCollect(state);
        videoList.set(position, videoBean);
        videoAdapter.setData(videoList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the message's position and applies the follow state to every video in the list, then
     * redraws the whole grid.
     */
    private void updateFollowState(EventMessage message) {
        int state = ((ZSLVideoDetailActivity.PositionState) message.getData()).getState();
        for (VideoBean videoBean : videoList) {
            videoBean.setIsFollow(state);
        }
        videoAdapter.setData(videoList);
        videoAdapter.notifyDataSetChanged();
    }
}
