/*
 * Shows a pull-to-refresh list of MyDuiHuanListData items whose kind is picked by the "type"
 * argument. On lazy load it maps that argument to a key, builds a refresher from the factory,
 * attaches it to the layout's views with this fragment as callback, passes the key and starts a
 * refresh. The refresher answers through onSuccess and onStatus, which replace or update the
 * adapter and show or hide a tip inside a footer view. That footer is inflated and added once per
 * view, and a null bottomTip marks that it has not been added yet.
 */
package com.bridenix.mangovote.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefresher;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLLazyLoadBaseFragment;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.refresh.MyExchangeRefresher;
import com.bridenix.mangovote.mine.adapter.ExchangeListAdapter;
import com.bridenix.mangovote.networkservice.model.MyDuiHuanListData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTopicFragment extends ZSLLazyLoadBaseFragment implements RefreshCallback<List<MyDuiHuanListData>> {
    private SwipeToLoadLayout swipeToLoadLayout;

    private WZPWrapRecyclerView recyclerView;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;
    private RecyclerRefresher refreshHelper;
    /**
     * Last list handed to onSuccess; the adapter is given this same object, so clearing it in
     * onStatus empties what the adapter shows.
     */
    private List<MyDuiHuanListData> topicList;

    private ExchangeListAdapter topicAdapter;
    private TextView tipText;
    /**
     * Null until onRefresh adds the footer; code that touches it or tipText must run after that.
     */
    private LinearLayout bottomTip;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_topic_list, null);
        // Reset on each new view so onRefresh adds the footer to the freshly inflated recycler
        // view rather than skipping it.
        bottomTip = null;
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) rootView.findViewById(R.id.swipe_target);
        refreshHeader = (WZPRefreshHeaderView) rootView.findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) rootView.findViewById(R.id.swipe_load_more_footer);
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "type" is absent, so a missing argument loads "MyActivity"; 1
            // gives "MyVote" and any other value, such as 2, gives "MySign".
            int flag = bundle.getInt("type");

            startRefresh(flag == 0 ? "MyActivity" : flag == 1 ? "MyVote" : "MySign");
        }
    }

    private void startRefresh(String wStatic) {
        // With the field cleared, the block below always runs, so each call builds and attaches a
        // new refresher.
        refreshHelper = null;
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_my_bangdan, getActivity());
            refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeader, loadMoreFooter, this);
        }
        refreshHeader.setRefreshKey("我的榜单");

        ((MyExchangeRefresher) refreshHelper).startLoad(wStatic, getActivity());
        refreshHelper.startRefresh();
    }

    @Override
    public void onSuccess(List<MyDuiHuanListData> list, boolean loadMoreSuccess, boolean refreshSuccess, Date refreshTime) {
        topicList = list;
        if (refreshSuccess) {
            // A refresh rebuilds the adapter and adds the footer if absent. Load-more only swaps data into the
            // adapter that showList created earlier.
            showList(list);
        } else if (loadMoreSuccess) {
            // Relies on an earlier refresh having created topicAdapter through showList.
            topicAdapter.setData(list);
            topicAdapter.notifyDataSetChanged();
        }
        // After a refresh bottomTip is set by showList; on the load-more path it must already
        // exist from an earlier refresh.
        bottomTip.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int msg) {
        // Code 1 empties the list, 3 shows "查看更多" only when the footer exists, 4 does nothing, and
        // any other code shows "我是有底线的".
        if (msg == 1) {
            if (topicList != null) {
                topicList.clear();
                topicAdapter.setData(topicList);
                topicAdapter.notifyDataSetChanged();
            }
        } else if (msg == 3) {
            if (bottomTip != null) {
                bottomTip.setVisibility(View.VISIBLE);
                tipText.setText("查看更多");
            }
        } else if (msg != 4) {
            if (bottomTip == null) {
                LogUtil.log("销毁", "****44=======");
                // Builds an empty adapter so the footer is added and bottomTip is no longer null
                // on the next line.
                showList(new ArrayList<MyDuiHuanListData>());
            }
            bottomTip.setVisibility(View.VISIBLE);
            tipText.setText("我是有底线的");
        }
    }

    @Override
    public void onError(int errorType, String errorMsg, int showType) {

    }

    private void showList(List<MyDuiHuanListData> list) {
        // Each call sets a fresh layout manager and adapter, then adds the footer view if not yet added.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topicAdapter = new ExchangeListAdapter(getActivity(), list);
        recyclerView.setAdapter(topicAdapter);
        // Adds the footer only if it is not yet there.
        onRefresh();
    }

    private void onRefresh() {
        // Early return keeps the footer at one copy per view, however often showList runs.
        if (bottomTip != null) {
            return;
        }
        // Inflating against recyclerView with attach false gives the footer the parent's layout
        // params, while addFooterView does the attaching.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(view);
        bottomTip = (LinearLayout) view.findViewById(R.id.bottom_tip);
        tipText = (TextView) bottomTip.findViewById(R.id.show);
    }
}
