/*
 * Runs a keyword search over promotion products and shows the results in a two-column grid with
 * pull-to-refresh and load-more. Filters for first classification, second classification and gold
 * type come from the launching extras. Each keyboard search sets the keyword and filters on one
 * shared search refresher and starts it. The refresher reports back through onSuccess, onStatus
 * and onError, and tapping a result opens the product detail screen with that item as its
 * productDetail parcelable.
 */
package com.bridenix.mangovote.baina.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.adapter.SearchAdapter;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.refresh.PromotionCommoditySearchRefresh;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;

import java.util.Date;
import java.util.List;

public class ZSLSearchBaiNaActivity extends ZSLBaseBActivity
        implements OnItemClickListener, RefreshCallback<List<GetPromotionCommodityListData>> , ZSLSearchView.KeyboardListener  {

    @BindView(R.id.activity_search)
    ZSLSearchView mSearch;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.swipe_refresh_header)
    WZPRefreshHeaderView mRefreshHeader;

    @BindView(R.id.swipe_target)
    WZPWrapRecyclerView mRecyclerview;

    @BindView(R.id.swipe_load_more_footer)
    WZPLoadMoreFooterView mLoadView;

    private SearchAdapter resultAdapter;
    private TextView footerHintView;
    private List<GetPromotionCommodityListData> results;
    private String secondaryClassify;//二级分类
    private String goldType;
    private String firstClassify;//一级分类



    @Override
    protected void initViews()
    {
        setTitleBarInfo(10003, R.mipmap.back_image, "商品搜索");
        setContentView(R.layout.activity_search_result);

        // The search view calls back onSearch with the typed key, or onEmptyInput when nothing was
        // entered.
        mSearch.setKeybordListener(this);

    }

    @Override
    protected void loadData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            secondaryClassify = bundle.getString("secondary");
            goldType = bundle.getString("goldType");
            firstClassify = bundle.getString("firstClassify");

        }
    }

    @Override
    public void onSearch(String key)
    {
        startSearch(key);
    }

    @Override
    public void onEmptyInput()
    {
        ToastUtil2.showToast(this, "请输入搜索");
    }

    private void startSearch(String key)
    {
        // The refresher is created and attached only on the first search; later searches reuse it
        // and only change its keyword and filters.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_search, this);
            refreshHelper.attach(mSwipeToLoadLayout, mRecyclerview, mRefreshHeader, mLoadView, this);
        }
        ((PromotionCommoditySearchRefresh)refreshHelper).setKeyWord(key);
        ((PromotionCommoditySearchRefresh)refreshHelper).setActivity(this);
        // Each filter is set only when its extra was present, so a missing extra leaves the
        // refresher's own value in place.
        if (secondaryClassify != null) {
            ((PromotionCommoditySearchRefresh)refreshHelper).setSecondaryClassify(secondaryClassify);
        }
        if (goldType != null) {
            ((PromotionCommoditySearchRefresh)refreshHelper).setGoldType(goldType);
        }
        if (firstClassify != null) {
            ((PromotionCommoditySearchRefresh)refreshHelper).setFirstClassify(firstClassify);
        }

        refreshHelper.startRefresh();
        mRefreshHeader.setRefreshKey("main_search");
    }

    @Override
    public void onSuccess(List<GetPromotionCommodityListData> data, boolean isLoadMore, boolean isFirstLoad, Date lastUpdateTime) {

        // results always holds the latest list handed over, and onItemClick and onStatus read it.
        results = data;
        // The first delivery builds the grid, divider, adapter and footer; later deliveries reach
        // the adapter only when isLoadMore is true.
        if (isFirstLoad) {
            if (mRecyclerview != null) {
                mRecyclerview.setLayoutManager(new GridLayoutManager(ZSLSearchBaiNaActivity.this, 2));
                mRecyclerview.addItemDecoration(new DividerDecoration(ZSLSearchBaiNaActivity.this, R.drawable.item_decoration_gridview));
                resultAdapter = new SearchAdapter(ZSLSearchBaiNaActivity.this, data, R.layout.item_search_result);
                mRecyclerview.setAdapter(resultAdapter);
                initFooterView();
            }
            resultAdapter.setOnItemClickListener(this);
        } else {
            if (isLoadMore) {
                resultAdapter.setData(data);
                resultAdapter.notifyDataSetChanged();
            }
        }

        // Every successful delivery hides the footer hint; onStatus may show it again with the
        // matching text.
        footerHintView.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        // Status 1 empties the current list and pushes it to the adapter; 3 shows 查看更多 in the
        // footer; every other status shows 没有更多商品. The footer null checks cover calls that arrive
        // before the first result has built it.
        if (status == 1) {
            if (results != null) {
                results.clear();
                resultAdapter.setData(results);
                resultAdapter.notifyDataSetChanged();
            }
        } else if (status == 3) {
            if (footerHintView != null) {
                footerHintView.setVisibility(View.VISIBLE);
                footerHintView.setText("查看更多");
            }
        } else {
            if (footerHintView != null) {
                footerHintView.setVisibility(View.VISIBLE);
                footerHintView.setText("没有更多商品");
            }
        }
    }

    @Override
    public void onError(int refreshTrigger, String error, int action) {

    }

    @Override
    public void onItemClick(int position) {
        // No detail screen opens while the list is null or empty.
        if (results != null && results.size() > 0) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("productDetail", results.get(position));
            openActivity(bundle, ZSLProductDetailActivity.class);
        }
    }

    private void initFooterView() {

        // Inflated against the recycler view for its layout params but not attached to it;
        // addFooterView adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, mRecyclerview, false);
        mRecyclerview.addFooterView(view);
        // The hint text view that onSuccess and onStatus show and hide.
        footerHintView = (TextView) view.findViewById(R.id.show);
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the soft keyboard opened for the search field is hidden using the
        // search view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
    }

}
