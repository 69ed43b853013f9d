/*
 * Lists the vote records fetched by the re_myvote refresher in a pull-to-refresh, load-more list.
 * loadData attaches one refresh helper to the swipe layout, header, footer and list and starts a
 * refresh. The helper then calls onSuccess with each page and onStatus with a state code. A
 * refresh builds a new VoteAdapter and footer tip, a load-more page reaches the adapter only while
 * more data is reported, and onStatus clears the list or sets the tip text.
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
import com.bridenix.mangovote.mine.adapter.VoteAdapter;
import com.bridenix.mangovote.networkservice.model.Vote;

import java.util.Date;
import java.util.List;

//我的投票记录界面
public class ZSLMyVoteActivity extends ZSLBaseActivity implements RefreshCallback<List<Vote>> {
    //可视化组件   swipeToLoadLayout: 下拉刷新,swipe_target:承载列表的recyclerView
    //swipe_load_more_footer: 上拉加载更多, swipe_refresh_header:下拉刷新头部
    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeader;
    WZPLoadMoreFooterView loadMoreFooter;
    private WZPWrapRecyclerView recyclerView;
    private VoteAdapter adapter;
    private TextView tipView;
    /**
     * Replaced by each onSuccess and cleared in place by status code 1.
     */
    private List<Vote> votes;       // 我的投票记录
    // 初始化
    @Override
    protected void initViews() {
        // 设置顶部上的标题
        setupTitleBar(2, "我的投票", R.mipmap.back_image);

        // The layout has to be set before the findViewById calls below.
        setContentView(R.layout.activity_myvote);
        recyclerView =
                (WZPWrapRecyclerView)
                        findViewById
                                (R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout)
                findViewById(R.id.swipeToLoadLayout);
        refreshHeader =
                (WZPRefreshHeaderView)
                        findViewById
                                (R.id.swipe_refresh_header);
        loadMoreFooter =
                (WZPLoadMoreFooterView)
                        findViewById
                                (R.id.swipe_load_more_footer);
        // 首先默认显示为列表，竖向列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置列表的分割线
        recyclerView.addItemDecoration
                (
                        new DividerDecoration2(this, R.drawable.item__category_decoration)
                );
    }
    // 加载数据
    @Override
    protected void loadData() {
        loadVotes();
    }
    // 加载数据
    private void loadVotes() {
        // The helper is created and attached only once; later calls only restart the refresh.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_myvote, this);
            refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeader, loadMoreFooter, this);
        }
        this.refreshHeader.setRefreshKey("re_myvote");
        refreshHelper.startRefresh();
    }
    @Override
    protected void initListeners() {
    }
    // 当视图点击响应
    @Override
    protected void onViewClick(View v) {
    }
    // 接口数据返回成功
    @Override
    public void onSuccess(List<Vote> videoList, boolean hasMoreData, boolean isRefresh,
                          Date lastUpdateTime) {
        this.votes = videoList;
        //如果是刷新请求，重新设置Adapter
        if (isRefresh) {
            // Every refresh builds a new adapter over the list that just arrived.
            adapter = new VoteAdapter(this, votes, R.layout.item_myvote, libraryHelper);
            recyclerView.setAdapter(adapter);
            //增加底部提示
            addEmptyFooter();
        } else if (hasMoreData) {
            //加载更多时刷新列表数据
            adapter.setData(videoList);
            // Load-more pages reach the adapter only when hasMoreData is true; with false only the
            // votes field is replaced.
            adapter.notifyDataSetChanged();
        }
        // The footer added on refresh sets tipView; each success hides the tip until onStatus
        // shows it again.
        tipView.setVisibility(View.GONE);
    }
    //添加底部提示
    private void addEmptyFooter() {
        // Inflated with the list as parent but not attached, so addFooterView does the attaching.
        View v =
                LayoutInflater.from
                        (
                                this
                        )
                        .inflate(
                                R.layout.refresh_layout,
                                recyclerView,
                                false
                        );
        recyclerView.addFooterView(v);
        tipView =
                (TextView) v.findViewById(R.id.show);
    }
    @Override
    public void onError(int errno, String errmsg, int extra) {
    }
    // 1: 清空列表, 3: 显示"查看更多", 其余: 显示到底提示
    @Override
    public void onStatus(int extra) {
        // Code 1 clears the list in place and redraws it, and an already empty list is still
        // passed to the adapter.
        if (extra == 1) {//清空列表
            if (votes != null) {
                votes.clear();
                adapter.setData(votes);
                adapter.notifyDataSetChanged();
            }
        } else if (extra == 3) {
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("查看更多");
            }
        } else {
            // Codes other than 1 and 3 show the end-of-list tip; the null check covers a status
            // that arrives before any footer exists.
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("我是有底线的");
            }
        }
    }
}
