/*
 * Searches videos. loadData starts a load with no term, and each search from ZSLSearchView reloads
 * through the same refresher with the entered text as the filter. Results arrive through the
 * RefreshCallback methods. The first delivery builds a two-column grid with a VideoListAdapter and
 * a footer, later deliveries replace the adapter data, and onStatus sets the footer text. Tapping
 * a video opens ZSLVideoDetailActivity, and event bus messages update collect or follow flags in
 * the shared videoList.
 */
package com.bridenix.mangovote.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.VideoListRefresh;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.main.adapter.VideoListAdapter;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.Date;
import java.util.List;

public class ZSLSearchActivity extends ZSLBaseActivity implements RefreshCallback<List<VideoBean>>, ZSLSearchView.KeyboardListener{
    private ZSLSearchView    searchView;
    private WZPWrapRecyclerView     recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private WZPRefreshHeaderView refreshHeader;
    /**
     * Stays null until the first results arrive, because the footer is only added together with
     * the adapter.
     */
    private TextView footerText;
    private WZPLoadMoreFooterView loadMoreFooter;
    /**
     * The list from the latest delivery. Item clicks and the event handlers index into it.
     */
    private List<VideoBean> videoList;
    private VideoListAdapter videoAdapter;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"视频搜索", R.mipmap.back_image);
        setContentView( R.layout.activity_search);
        searchView = (ZSLSearchView) findViewById(R.id.search_txt);
        // The list itself is the swipe_target, so the refresher attaches directly to the
        // RecyclerView as its scrolling target.
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
    }

    @Override
    protected void loadData() {
        // Starts with no search term, which is the same request onSearchCleared makes when the box
        // is empty.
        loadVideos(null);
    }

    /**
     * Uses the inherited refreshHelper, which is created and attached only on the first call.
     * Every call resets the filters and starts a refresh, so a new term replaces the previous
     * request.
     */
    private void loadVideos(String searchTerm) {
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_searchvideo, this);
            refreshHelper.attach(swipeLayout, recyclerView, refreshHeader, loadMoreFooter, this);
        }
        refreshHeader.setRefreshKey("re_searchvideo");
        ((VideoListRefresh) refreshHelper).setVideoFilters(true, false, searchTerm, null, null);
        refreshHelper.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initListeners() {
        // Without this registration, onSearch and onSearchCleared are never called.
        searchView.setKeybordListener(this);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onSuccess(List<VideoBean> data, boolean isLoadMore, boolean isFirstPage, Date loadTime) {
        this.videoList = data;
        // Setup runs only while the adapter is null, so the layout manager, divider and footer are
        // each added once. Every later delivery, whether it is a first page or a load-more, hands
        // data to the existing adapter instead.
        if (videoAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.duihuan_sale_bg));
            videoAdapter = new VideoListAdapter(this, videoList, R.layout.item_home_video);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // Only the video is passed on. The detail screen gets no position or other
                    // extras from here.
                    bundle.putParcelable("videoModule", videoList.get(position));
                    openActivity(bundle, ZSLVideoDetailActivity.class);
                }
            });
            initStatusBar();
        } else {
            videoAdapter.setData(data);
            videoAdapter.notifyDataSetChanged();
        }
        // The footer is hidden after each delivery, and onStatus shows it again for status 3 and
        // for the end state.
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        // Status 1 empties the shared list in place, so the grid clears before the refreshed page
        // arrives.
        if (status == 1) {
            if (videoList != null) {
                videoList.clear();
                videoAdapter.setData(videoList);
                videoAdapter.notifyDataSetChanged();
            }
        } else if (status == 3) {
            // footerText is null until the first results have been shown, so earlier statuses
            // leave the footer untouched.
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("查看更多");
            }
        } else {
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("我是有底线的");
            }
        }
    }

    // adds the "more" footer below the video list
    private void initStatusBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(view);
        footerText = (TextView) view.findViewById(R.id.show);
    }

    @Override
    public void onError(int e, String message, int refreshType) {

    }

    @Override
    public void onSearch(String text) {
        // Reads the current text from the view rather than using the text argument.
        loadVideos(searchView.getText().toString());
    }

    @Override
    public void onSearchCleared() {
        String text = searchView.getText().toString();
        // A reload happens only when the box has been emptied; the unfiltered list is requested
        // again then.
        if (text == null || text.length() == 0) {
            loadVideos(null);
        }
    }

    @Override
    protected void onMessage(EventMessage event) {
        // 90001: collect state changed, 90002: follow state changed
        switch (event.getCode()) {
            case 90001:
                updateCollectState(event);
                break;
            case 90002:
                updateFollowState(event);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Updates the collect flag of the item at the message's position and redraws the grid. The
     * position has to be valid for videoList, or get throws.
     */
    private void updateCollectState(EventMessage event) {
        ZSLVideoDetailActivity.PositionState positionData = (ZSLVideoDetailActivity.PositionState) event.getData();
        int position = positionData.getPosition();
        int collectState = positionData.getState();
        VideoBean videoBeam = videoList.get(position);
        videoBeam.setIsCollect(collectState);
        videoList.set(position, videoBeam);
        videoAdapter.setData(videoList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the follow state to every video that shares the raId of the video at the given
     * position. For example, if positions 0 and 3 both have raId "a", a follow change at 3 updates
     * both. A null raId updates nothing, but the grid is still redrawn.
     */
    private void updateFollowState(EventMessage event) {
        ZSLVideoDetailActivity.PositionState positionData = (ZSLVideoDetailActivity.PositionState) event.getData();
        int position = positionData.getPosition();
        int followState = positionData.getState();
        VideoBean videoBeam = videoList.get(position);
        String raId = videoBeam.getRaId();
        if (raId != null) {
            for (VideoBean videoBeam2 : videoList) {
                String raId2 = videoBeam2.getRaId();
                if (raId2 != null && raId2.equals(raId)) {
                    videoBeam2.setIsFollow(followState);
                }
            }
        }
        videoAdapter.setData(videoList);
        videoAdapter.notifyDataSetChanged();
    }
}
