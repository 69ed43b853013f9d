/*
 * Shows a two-level category browser of promotional goods. The launching title sets goldType, then
 * loadData shows a loading dialog and fetches the category tree. On success the top level becomes
 * a row of tabs and the first tab's children fill the left list, whose first entry starts a goods
 * search through the inherited refreshHelper. Goods come back through the RefreshCallback methods,
 * which build the goods list views on an appended result and update the adapter on later ones.
 * Index fields track the current tab and child, and the search button passes the current child,
 * goldType and top-level ID on to the search screen.
 */
package com.bridenix.mangovote.baina.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vod.common.utils.ToastUtil;
import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.adapter.ClassifyAdapter;
import com.bridenix.mangovote.baina.adapter.PromotionAdapter;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.refresh.PromotionCommoditySearchRefresh;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ClassifyChilds;
import com.bridenix.mangovote.networkservice.model.ClassifyData;
import com.bridenix.mangovote.networkservice.model.ClassifyResponse;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for goods rows and as the callback that receives goods results and
 * statuses from the refresher.
 */
public class ZSLShoppingActivity extends ZSLBaseActivity implements OnItemClickListener,
        RefreshCallback<List<GetPromotionCommodityListData>> {
    private TextView searchTextView;
    HorizontalScrollView categoryScrollView;
    LinearLayout categoryContainer;
    RecyclerView leftRecyclerView;
    WZPWrapRecyclerView goodsRecyclerView;

    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;

    LinearLayout partContainer;

    //加载中提示框
    private LoadingDialog loadingDialog;

    private PromotionAdapter goodsAdapter;
    private ClassifyAdapter categoryAdapter;

    private List<ClassifyData> categories;
    private List<GetPromotionCommodityListData> goodsList;
    /**
     * Set from the launch title: "0" for the free-pick title, "1" for the gold-bean exchange
     * title, and null for any other title. It is passed to the refresher and the search screen,
     * and the value "0" sets the goods adapter's boolean flag.
     */
    private String goldType;
    // 顶部第一级分类ID
    private String firstClassifyId;

    /**
     * Index of the tab currently shown as disabled, which is how the selected tab looks;
     * CategoryClickListener compares each tap against it.
     */
    private int selectedTabIndex = 0;
    /**
     * Tab that addCategoryTabs marks as selected when it builds the row; it is moved to each
     * tapped tab.
     */
    private int defaultTabIndex = 0;
    private int clickedTabIndex = 0;
    /**
     * Position of the highlighted entry in childCategories; it is used to clear that highlight on
     * a change and to pick the secondary ID sent to the search screen.
     */
    private int selectedChildIndex;
    /**
     * Replaced with an empty list whenever a category has no child list, so the size() checks
     * elsewhere can run.
     */
    private List<ClassifyChilds> childCategories = new ArrayList<>();

    // 加载更多底部文本框
    private TextView footerTextView;

    @Override
    protected void initViews() {
        // The extras must exist and carry a "title": a switch on a null String throws
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String title = (String) bundle.get("title");
        switch (title) {
            case "免费白拿":
                goldType = "0";
                break;
            case "金豆兑换":
                goldType = "1";
                break;
        }
        setTitleBarWithIcon(2, title, R.mipmap.back_image);
        setContentView(R.layout.activity_shopping);
        searchTextView = (TextView) findViewById(R.id.search_txt);
        categoryScrollView = (HorizontalScrollView) findViewById(R.id.category_scrollview);
        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        leftRecyclerView = (RecyclerView) findViewById(R.id.rv_left);
        goodsRecyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        partContainer = (LinearLayout) findViewById(R.id.part_3);
    }

    @Override
    protected void loadData() {
        // Makes the goods area fill its parent in both directions.
        partContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The dialog must exist before initStatusBar, which shows it right away.
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        initStatusBar();
    }

    @Override
    protected void initListeners() {
        searchTextView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.search_txt:
                Bundle bundle = new Bundle();
                // Opens search only when a child category exists and goods have loaded; an empty
                // goodsList counts as no goods. The secondary ID is taken from the highlighted
                // child.
                if (childCategories != null && childCategories.size() > 0 && goodsList != null && goodsList.size() > 0) {
                    bundle.putString("secondary", childCategories.get(selectedChildIndex).getCcId());
                    bundle.putString("goldType", goldType);
                    bundle.putString("firstClassify", firstClassifyId);
                    openActivity(bundle, ZSLSearchBaiNaActivity.class);
                } else {
                    ToastUtil.showToast(this, "当前分类下没有商品");
                }
                break;
        }
    }

    private void initStatusBar() {
        // The dialog is dismissed on failure, or when no goods load is started. Otherwise it stays
        // up until the goods refresh calls back through onSuccess or onStatus.
        loadingDialog.show();
        // On status 1 with a non-empty list, this builds the tabs, makes the first category the
        // active top level and hands on to initTitleBar. Every other outcome dismisses the dialog,
        // and a non-1 status also toasts the server message when it is not empty.
        ApiClient.getInstance().getClassify("query", ClassifyResponse.class, new ApiClient.ResponseCallback<ClassifyResponse>() {
            @Override
            public void onSuccess(Response<ClassifyResponse> response, ClassifyResponse data) {
                if (data.getStatus() != 1) {
                    loadingDialog.dismiss();
                    String msg = data.getMsg();
                    if (msg != null && !msg.equals("")) {
                        Toast.makeText(ZSLShoppingActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 获取第一级类目集合
                    categories = data.getData();
                    if (categories != null && categories.size() > 0) {
                        // 将第一级类目UI化
                        addCategoryTabs(categories);
                        // 获取第二级类目集合
                        ClassifyData data1 = categories.get(0);
                        // Tab 0 is the default (defaultTabIndex starts at 0), so its ID and
                        // children become the active ones.
                        firstClassifyId = data1.getCcId();
                        childCategories = data1.getChilds();
                        if (childCategories == null) {
                            childCategories = new ArrayList<>();
                        }

                        // 加载商品
                        initTitleBar();
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Response<ClassifyResponse> response, ZSLOperationCode operationCode) {
                loadingDialog.dismiss();
            }
        });
    }

    private void initTitleBar() {
        // 第二级类目列表
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 加入分类的分割线
        leftRecyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
        // The adapter starts with the current childCategories list; CategoryClickListener later
        // swaps in other lists with setData.
        categoryAdapter = new ClassifyAdapter(this, childCategories, R.layout.item_category_left);
        leftRecyclerView.setAdapter(categoryAdapter);

        // Highlights and loads the first child. When there are no children nothing is fetched, so
        // the dialog is closed here, because no refresh callback will come to close it.
        if (childCategories.size() > 0) {
            childCategories.get(0).setSelect(true);
            selectedChildIndex = 0;
            loadGoods(firstClassifyId, childCategories.get(0).getCcId(), true);
        } else {
            loadingDialog.dismiss();
        }

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onClassifySelected(position, categoryAdapter);
            }
        });
    }

    // 点击某项时切换选中项
    private void onClassifySelected(int position, ClassifyAdapter adapter) {
        // Tapping the highlighted child again does nothing. Otherwise the new entry is selected,
        // the old one is cleared, the adapter redraws once for both, and a fresh goods search
        // starts.
        if (selectedChildIndex != position) {
            childCategories.get(position).setSelect(true);
            if (selectedChildIndex >= 0) {
                // 取消选中
                childCategories.get(selectedChildIndex).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            selectedChildIndex = position;
            loadGoods(firstClassifyId, childCategories.get(position).getCcId(), true);
        }
    }

    //动态加载TAB
    private void addCategoryTabs(List<ClassifyData> data) {
        // Each tab stores its index as its tag, so a tap maps back to categories; for example,
        // three categories give tags 0, 1 and 2, with tab 0 disabled as the default.
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_ping_select, categoryContainer, false);
            TextView content = (TextView) view.findViewById(R.id.content);
            if (i == defaultTabIndex) {
                content.setEnabled(false);
                selectedTabIndex = defaultTabIndex;
            }
            String gdName = data.get(i).getCname();
            // A tab whose name is null or empty keeps the layout's own text.
            if (gdName != null && !gdName.equals("")) {
                content.setText(gdName);
            }
            content.setTag(i);
            content.setOnClickListener(new CategoryClickListener());
            categoryContainer.addView(view);
        }
    }

    // 设置查询条件，refresh为true时立即刷新
    private void loadGoods(String goodsClassify, String category, boolean refresh) {
        // Jumps to the top so that a new query does not start mid-list.
        goodsRecyclerView.scrollToPosition(0);
        // The refresher is created and attached to the swipe layout, list, header and footer only
        // once; later calls change only its query.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_search, this);
            refreshHelper.attach(swipeToLoadLayout, goodsRecyclerView, refreshHeaderView, loadMoreFooterView, this);
        }
        ((PromotionCommoditySearchRefresh) refreshHelper).setActivity(this);
        ((PromotionCommoditySearchRefresh) refreshHelper).setFirstClassify(goodsClassify);
        ((PromotionCommoditySearchRefresh) refreshHelper).setSecondaryClassify(category);
        ((PromotionCommoditySearchRefresh) refreshHelper).setGoldType(goldType);
        refreshHeaderView.setRefreshKey("category_search");
        if (refresh) {
            refreshHelper.startRefresh();
        }
    }

    @Override
    public void onSuccess(List<GetPromotionCommodityListData> result, boolean isPre, boolean appended, Date cacheDate) {
        // When appended is set, the goods list views are built with this result; otherwise, when
        // isPre is set, the existing adapter takes the result. In both cases the footer text is
        // then hidden.
        loadingDialog.dismiss();
        // goodsList always holds the latest result, and onItemClick and the search button read it.
        goodsList = result;
        // 刷新
        if (appended) {
            setupGoodsList(goodsList);
        } else if (isPre) {
            goodsAdapter.setData(result);
            goodsAdapter.notifyDataSetChanged();
        }
        footerTextView.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        loadingDialog.dismiss();
        // Status 1 empties the shown goods, status 3 shows the "查看更多" footer text, and any other
        // status shows "我是有底线的".
        if (status == 1) {
            if (goodsList != null) {
                goodsList.clear();
                goodsAdapter.setData(goodsList);
                goodsAdapter.notifyDataSetChanged();
            }
        } else if (status == 3) {
            if (footerTextView != null) {
                footerTextView.setVisibility(View.VISIBLE);
                footerTextView.setText("查看更多");
            }
        } else {
            // footerTextView is null only before setupGoodsList has run, so an empty goods list is
            // built first to create the footer.
            if (footerTextView == null) {
                goodsList = new ArrayList<>();
                setupGoodsList(goodsList);
            }
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setText("我是有底线的");
        }
    }

    private void setupGoodsList(List<GetPromotionCommodityListData> goods) {

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsRecyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
        // The boolean is true only for goldType "0"; equals is called on goldType, so it must be
        // set by this point.
        goodsAdapter = new PromotionAdapter(this, this, goldType.equals("0"), goods, R.layout.item_category_right);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        // updateTitleBar adds the footer row and keeps its text view in footerTextView.
        updateTitleBar();
    }

    private void updateTitleBar() {
        // Inflated with the list as parent for layout params but not attached; addFooterView
        // attaches it.
        View recyclerviewFooterView = LayoutInflater.from(this).inflate(R.layout.refresh_layout, goodsRecyclerView, false);
        goodsRecyclerView.addFooterView(recyclerviewFooterView);
        footerTextView = (TextView) recyclerviewFooterView.findViewById(R.id.show);
    }

    @Override
    public void onError(int i, String s, int i1) {
        // Errors close the dialog and toast the message when it is not empty.
        loadingDialog.dismiss();
        if (s != null && !s.equals("")) {
            Toast.makeText(ZSLShoppingActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    // 点击某项商品时触发
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes goodsList, which holds the latest result, and the item is passed on as
        // a Parcelable under "productDetail".
        bundle.putParcelable("productDetail", goodsList.get(position));
        openActivity(bundle, ZSLProductDetailActivity.class);
    }


    // 分类TAB点击事件
    class CategoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag set in addCategoryTabs gives the tapped tab's index; the top-level ID is
            // updated even when the tapped tab is already selected.
            clickedTabIndex = (Integer) v.getTag();
            firstClassifyId = categories.get(clickedTabIndex).getCcId();
            // To switch tabs, the old child is unselected, the two tabs trade their enabled state,
            // and the new tab's children are loaded into the left list.
            if (clickedTabIndex != selectedTabIndex) {
                if (childCategories.size() > 0) {
                    childCategories.get(selectedChildIndex).setSelect(false);
                }
                // getChildAt positions match tab indexes because addCategoryTabs adds one view per
                // category, in order.
                TextView clickedTabTextView = ((TextView) categoryContainer.getChildAt(clickedTabIndex));
                TextView selectedTabTextView = ((TextView) categoryContainer.getChildAt(selectedTabIndex));
                clickedTabTextView.setEnabled(false);
                selectedTabTextView.setEnabled(true);
                childCategories = categories.get(clickedTabIndex).getChilds();
                if (childCategories != null) {
                    categoryAdapter.setData(childCategories);
                    categoryAdapter.notifyDataSetChanged();

                    // A tab with children highlights and searches its first child; a tab with none
                    // clears the shown goods and stores an empty query without fetching.
                    if (childCategories.size() > 0) {
                        childCategories.get(0).setSelect(true);
                        selectedChildIndex = 0;
                        loadGoods(firstClassifyId, childCategories.get(0).getCcId(), true);
                    } else {
                        // goodsAdapter exists only after an appended result has built the goods
                        // list.
                        if (goodsAdapter != null) {
                            goodsList.clear();
                            goodsAdapter.setData(goodsList);
                            goodsAdapter.notifyDataSetChanged();
                        }
                        loadGoods(null, null, false);
                    }

                } else {
                    // 清空向分组数据 和 商品数据
                    childCategories = new ArrayList<>();
                    categoryAdapter.setData(childCategories);
                    categoryAdapter.notifyDataSetChanged();
                    if (goodsAdapter != null) {
                        goodsList.clear();
                        goodsAdapter.setData(goodsList);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods(null, null, false);
                }
            }
            // Both indexes move to the tapped tab; for example, tapping tab 2 from tab 0 leaves
            // selectedTabIndex and defaultTabIndex at 2.
            selectedTabIndex = defaultTabIndex = clickedTabIndex;
        }
    }
}
