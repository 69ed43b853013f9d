/*
 * Shows a two-column grid of videos with an optional header of two image buttons and a footer
 * whose text the parent can set, for example as an empty-list message. The parent must call
 * setParentPager before the view is created, because createContentView registers the inflated view
 * with that pager at the given position. setVideos and setEmptyText depend on the adapter and
 * footer that initViews builds, so they only work after initViews. Event-bus messages update
 * collect, follow or vote state on every entry that shares an id with the entry at the event's
 * position, then redraw the grid.
 */
package com.bridenix.mangovote.home.subfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.yixia.camera.a.d;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBFragment;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.home.activity.ZSLVoucherActivity;
import com.bridenix.mangovote.main.adapter.VideoListAdapter;
import com.bridenix.mangovote.main.view.WrapContentHeightViewPager;
import com.bridenix.mangovote.networkservice.model.EvenVote;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class ZSLHomeContentFragment extends ZSLBaseBFragment implements View.OnClickListener {
    private boolean hasHeader;
    @BindView(R.id.swipe_target)
    WZPWrapRecyclerView mRecyclerview;
    /**
     * Owned by this fragment. setVideos copies into this list, and the adapter is handed this same
     * list.
     */
    private List<VideoBean> videos = new ArrayList<>();
    VideoListAdapter videoAdapter;
    private TextView emptyText;
    WrapContentHeightViewPager parentPager;
    int position = 0;

    /**
     * Required before createContentView, which dereferences parentPager.
     */
    public void setParentPager(WrapContentHeightViewPager pager, int position) {
        this.parentPager = pager;
        this.position = position;
    }

    public void setVideos(List<VideoBean> list) {
        // A null list clears the grid and logs a size of 0.
        videos.clear();
        d.b("视频", "setData==>" + (list != null ? list.size() : 0));
        if (list != null) {
            videos.addAll(list);
        }
        videoAdapter.setData(videos);
        videoAdapter.notifyDataSetChanged();
    }

    public void setEmptyText(String text) {
        // Writes into the footer's text view, which exists only after initViews has built the
        // footer.
        emptyText.setText(text);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_content, null);
        parentPager.setObjectForPosition(view, position);
        return view;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerview.setFocusable(false);
        mRecyclerview.setNestedScrollingEnabled(false);
        // Without arguments the header is shown. If arguments exist but lack "hasHead", getBoolean
        // returns false and the header is left out.
        Bundle arguments = getArguments();
        if (arguments != null) {
            hasHeader = arguments.getBoolean("hasHead");
        } else {
            hasHeader = true;
        }
        d.b("视频", "initData==>" + hasHeader);
        onRefresh();
    }

    /**
     * Private and called only from initViews, so the decoration, header and footer are each added
     * once per view.
     */
    private void onRefresh() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mRecyclerview.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(activity, R.drawable.duihuan_sale_bg);
        mRecyclerview.addItemDecoration(divider);
        videoAdapter = new VideoListAdapter(activity, videos, R.layout.item_home_video);
        mRecyclerview.setAdapter(videoAdapter);
        if (hasHeader) {
            View headView = View.inflate(activity, R.layout.video_list_head, null);
            mRecyclerview.addHeaderView(headView);
            ImageView ivJindouCircle = (ImageView) headView.findViewById(R.id.jindou);
            ImageView ivDuiHuanCircle = (ImageView) headView.findViewById(R.id.duihuan);
            ivJindouCircle.setOnClickListener(this);
            ivDuiHuanCircle.setOnClickListener(this);
        }
        // Inflating with the recycler as parent but not attached gives the footer layout params
        // that fit the recycler.
        View footView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, mRecyclerview, false);
        mRecyclerview.addFooterView(footView);
        emptyText = (TextView) footView.findViewById(R.id.show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jindou:
                Intent intent = new Intent();
                intent.setAction("lifecircle");
                activity.sendBroadcast(intent);
                break;
            case R.id.duihuan:
                openActivity(null, ZSLVoucherActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleEvent(EventMessage event) {
        switch (event.getCode()) {
            case 90001:
                onCollectUpdated(event);
                break;
            case 90002:
                onFollowUpdated(event);
                break;
            case 90005:
                onVoteUpdated(event);
                break;
            default:
                break;
        }
    }

    /**
     * An event position outside this fragment's list is ignored. Every entry sharing
     * that entry's raId takes the new vote count.
     */
    private void onVoteUpdated(EventMessage message) {
        EvenVote vote = (EvenVote) message.getData();
        int position = vote.getPosition();
        int votes = vote.getVotes();
        if (position < 0 || position >= videos.size()) {
            return;
        }
        String raId = videos.get(position).getRaId();
        for (VideoBean bean : videos) {
            String newRaId = bean.getRaId();
            if (raId.equals(newRaId)) {
                bean.setVotes(votes);
            }
        }
        videoAdapter.setData(videos);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Matches entries by svId. For example, if entries 1 and 4 share an svId and the event carries
     * position 4 with state 1, both get isCollect 1.
     */
    private void onCollectUpdated(EventMessage message) {
        ZSLVideoDetailActivity.PositionState state1 = (ZSLVideoDetailActivity.PositionState) message.getData();
        int position = state1.getPosition();
        int state = state1.getState();
        if (position < 0 || position >= videos.size()) {
            return;
        }
        VideoBean bean = videos.get(position);
        for (VideoBean video : videos) {
            if (video.getSvId().equals(bean.getSvId())) {
                video.setIsCollect(state);
            }
        }
        videoAdapter.setData(videos);
        videoAdapter.notifyDataSetChanged();
    }

    private void onFollowUpdated(EventMessage message) {
        ZSLVideoDetailActivity.PositionState state1 = (ZSLVideoDetailActivity.PositionState) message.getData();
        int position = state1.getPosition();
        int state = state1.getState();
        if (position < 0 || position >= videos.size()) {
            return;
        }
        // Entries whose mId is null are skipped. A null mId at the event position matches no
        // entry, so nothing changes.
        String mId = videos.get(position).getmId();
        for (VideoBean video : videos) {
            String mUserId = video.getmId();
            if (mUserId != null) {
                if (mUserId.equals(mId)) {
                    video.setIsFollow(state);
                }
            }
        }
        videoAdapter.setData(videos);
        videoAdapter.notifyDataSetChanged();
    }
}
