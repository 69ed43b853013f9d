/*
 * Shows the signed-in user's follow list in a pull-to-refresh RecyclerView. loadData sends users
 * who are not signed in to the login screen; otherwise it creates and attaches a re_follow
 * refresher on the first call only and starts a refresh. onSuccess either builds a new
 * FollowAdapter or feeds load-more data to the existing one. onStatus clears the rows or sets a
 * footer line that exists only after the first refresh result.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.mine.adapter.FollowAdapter;
import com.bridenix.mangovote.networkservice.model.ZSLFollow;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.Date;
import java.util.List;

/**我的关注
 */
public class ZSLFollowActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener,RefreshCallback<List<ZSLFollow>> {

    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    private FollowAdapter adapter;
    private TextView emptyText;
    /**
     * Holds the list last delivered by the refresher, which is also the list the adapter was
     * given.
     */
    private List<ZSLFollow> followList;
    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"我的关注",R.mipmap.back_image);
        setContentView(R.layout.activity_myfollow);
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

    private void initStatusBar() {
        if( sessionManager.getLoginResponse(this) == null){
            openActivityWithAnim(null, ZSLLoginActivity.class);
        }else{
            // Built once and reused, so later loadData calls only trigger startRefresh.
            if(refreshHelper == null){
                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_follow,this);
                refreshHelper.attach(refreshLayout, recyclerView, refreshHeaderView, loadMoreFooterView,this);
            }
            refreshHeaderView.setRefreshKey("re_follow");
            refreshHelper.startRefresh();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(List<ZSLFollow> list, boolean success, boolean isRefresh, Date time) {
        followList = list;
        if(isRefresh){
            // Passes the activity's libraryHelper into the adapter, unlike the other list screens.
            adapter = new FollowAdapter(this, list, R.layout.item_follow,libraryHelper);
            recyclerView.setAdapter(adapter);
            // Appends a footer on each refresh result and keeps a reference to its show TextView.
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
        // The status codes are handled differently from the other screens: state 1 clears the rows
        // here, while state 4 does nothing.
        if(state == 1){
            if(followList != null){
                followList.clear();
                adapter.setData(followList);
                adapter.notifyDataSetChanged();
            }
        }else if(state == 3){
            if(emptyText != null){
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("查看更多");
            }
        }else if(state == 4){

        }else{
            if(emptyText != null){
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("我是有底线的");
            }
        }
    }

    @Override
    public void onError(int refreshi, String refresStr, int extra) {

    }
}
