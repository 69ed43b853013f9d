/*
 * Lists the signed-in user's subordinates in a pull-to-refresh RecyclerView, with no header
 * section. loadData sends users who are not signed in to the login screen; otherwise it builds a
 * fresh re_xiaji refresher, attaches it to the views found in initViews and starts a refresh.
 * onSuccess replaces or updates the adapter's data. onStatus either clears the rows or sets a
 * footer line that exists only after the first refresh result.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bridenix.mangovote.mine.adapter.ChuangAdapter;
import com.bridenix.mangovote.networkservice.model.ChuangBean;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *我的下级列表
 */
public class ZSLChuangXiaJiActivity extends ZSLBaseActivity implements RefreshCallback<List<ChuangBean>> {

    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    private ChuangAdapter adapter;
    private TextView emptyText;
    /**
     * Starts as an empty list, but onSuccess replaces it with whatever list the refresher
     * delivers, which may be null.
     */
    List<ChuangBean> chuangList = new ArrayList<>();
    @Override
    protected void initViews() {
        // The title here is the same text that ZSLChuangActivity shows as its right title-bar
        // label.
        setTitleBarWithIcon(2,"下级人员",R.mipmap.back_image);
        setContentView(R.layout.activity_xiaji);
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
            // The helper is reset so each loadData call builds and attaches a new refresher rather
            // than reusing one.
            refreshHelper = null;
            if(refreshHelper == null){
                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_xiaji,this);
                refreshHelper.attach(refreshLayout, recyclerView, refreshHeaderView, loadMoreFooterView,this);
            }
            // The refresh key matches the re_xiaji refresher type chosen above.
            refreshHeaderView.setRefreshKey("re_xiaji");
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
    public void onSuccess(List<ChuangBean> list, boolean success, boolean isRefresh, Date time) {
        chuangList = list;
        if(isRefresh){
            // Uses the same adapter class and item layout as ZSLChuangActivity, but passes 1
            // instead of 0 as the last argument.
            adapter = new ChuangAdapter(this, list, R.layout.item_chuang,1);
            recyclerView.setAdapter(adapter);
            // Each refresh result inflates and appends another footer, and emptyText then points
            // at the newest one.
            initTitleBar();
        }else if(success){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(int state) {
        if(state == 4){
            // Unlike ZSLChuangActivity, an already empty or null list is left alone, so no adapter
            // call is made in that case.
            if(chuangList != null &&chuangList.size()>0){
                chuangList.clear();
                adapter.setData(chuangList);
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
                emptyText.setText("我是有底线的");
            }
        }
    }

    @Override
    public void onError(int refreshi, String refresStr, int extra) {

    }

    private void initTitleBar() {
        View totalView = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView,false);
        recyclerView.addFooterView(totalView);
        emptyText = (TextView) totalView.findViewById(R.id.show);
    }
}
