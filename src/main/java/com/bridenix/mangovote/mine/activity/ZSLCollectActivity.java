/*
 * Shows the signed-in user's saved videos in a two-column grid that loads by pull-to-refresh and
 * keeps itself in step with changes made elsewhere through event-bus messages. loadData checks
 * login, then creates and attaches a re_collect refresher once and starts a refresh on each call.
 * Results arrive in onSuccess and onStatus. onMessage then edits collectList in place for remove,
 * follow and vote events and pushes the same list back to the adapter. Every event handler indexes
 * collectList by a position carried in the message, so it relies on a refresh result having set
 * the list.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.yixia.camera.a.d;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.mine.adapter.CollectAdapter;
import com.bridenix.mangovote.networkservice.model.CollectData;
import com.bridenix.mangovote.networkservice.model.EvenVote;
import com.bridenix.mangovote.networkservice.model.VideoBean;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.Date;
import java.util.List;

/**
 * 我的收藏
 */
public class ZSLCollectActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener,RefreshCallback<List<CollectData>>{

    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    private CollectAdapter adapter;
    /**
     * Shared by the refresher results and the event handlers; every handler changes this list
     * directly.
     */
    List<CollectData> collectList;
    private TextView emptyText;
    /**
     * Kept in a field so the grid divider is added only once however many refreshes happen.
     */
    private DividerDecoration gridDecoration;
    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"我的收藏",R.mipmap.back_image);
        setContentView(R.layout.activity_collect);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
    }

    @Override
    protected void loadData() {
        initStatusBar();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initStatusBar() {
        if( sessionManager.getLoginResponse(this) == null){
            openActivityWithAnim(null, ZSLLoginActivity.class);
        }else{
            // Unlike the maker screens, the helper is reused after the first call, so later calls
            // only restart the refresh.
            if(refreshHelper == null){

                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_collect,this);
                refreshHelper.attach(refreshLayout, recyclerView, refreshHeaderView, loadMoreFooterView,this);
            }
            refreshHeaderView.setRefreshKey("re_collect");
            refreshHelper.startRefresh();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(List<CollectData> list, boolean success,boolean isRefresh, Date time) {
        collectList = list;
        if(isRefresh){
            // The layout starts as a single-column list from initViews and switches to a
            // two-column grid on the first refresh result; the linear divider added earlier
            // remains.
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
            if(gridDecoration == null){
                gridDecoration = new DividerDecoration(this,R.drawable.duihuan_sale_bg);
                recyclerView.addItemDecoration(gridDecoration);
            }
            // Each refresh builds a new adapter over the delivered list, while load-more results
            // go to the existing one.
            adapter = new CollectAdapter(this,list,R.layout.item_home_video);
            recyclerView.setAdapter(adapter);
            // Appends another footer on each refresh result and points emptyText at the newest
            // one.
            initTitleBar();
        }else if(success){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        View totalView = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView,false);
        recyclerView.addFooterView(totalView);
        emptyText = (TextView) totalView.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int state) {
        if(state == 4){
            // State 4 empties the grid. Because adapter is only assigned when a refresh result
            // arrives, this relies on a refresh having come first.
            if(collectList!= null){
                collectList.clear();
                adapter.setData(collectList);
                adapter.notifyDataSetChanged();
            }
        }else if(state == 3){
            if(emptyText != null){
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("查看更多");
            }
        }else{
            if(emptyText != null){
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("没有更多");
            }
        }
    }

    @Override
    public void onError(int refreshi, String refresStr, int extra) {

    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onMessage(EventMessage msg) {
        switch (msg.getCode()){
            case 90001:
                onRemoveEvent(msg);
                break;
            case 90002:
                onFollowEvent(msg);
                break;
            case 90005:
                onVoteEvent(msg);
                break;
        }

    }

    private void onVoteEvent(EventMessage msg) {
        EvenVote even = (EvenVote) msg.getData();
        int position = even.getPosition();
        int votes = even.getVotes();
        // The position in the event picks the video ID, and then every entry with that same raId
        // gets the new count, so duplicates of one video stay consistent. For example, if position
        // 2 holds ID v7 and votes is 15, every v7 entry is set to 15.
        String vId = collectList.get(position).getVides().getRaId();
        for(CollectData data:collectList){
            VideoBean bean = data.getVides();
            if(vId.equals(bean.getRaId())){
                bean.setVotes(votes);
                d.b("刷新","投票问题-----------》---"+votes);
            }
        }
        adapter.setData(collectList);
        adapter.notifyDataSetChanged();
    }

    private void onRemoveEvent(EventMessage msg) {
        int position = ((ZSLVideoDetailActivity.PositionState) msg.getData()).getPosition();
        // Removes by index, so the event position must match the current order of collectList; the
        // rows after it shift up by one.
        collectList.remove(position);
        adapter.setData(collectList);
        adapter.notifyDataSetChanged();
    }

    private void onFollowEvent(EventMessage msg) {
        ZSLVideoDetailActivity.PositionState state = (ZSLVideoDetailActivity.PositionState) msg.getData();
        int position = state.getPosition();
        int atten = state.getState();
        // Looks up the uploader ID at the event position and copies the follow state to every
        // entry with that same mId; a null ID skips the update but the adapter is still refreshed.
        String mId = collectList.get(position).getVides().getmId();
        if(mId != null){
            for (CollectData data:collectList){
                VideoBean bean = data.getVides();
                String mId1 = bean.getmId();
                if(mId1!= null && mId1.equals(mId)){
                    bean.setIsFollow(atten);
                }
            }
        }
        adapter.setData(collectList);
        adapter.notifyDataSetChanged();
    }
}
