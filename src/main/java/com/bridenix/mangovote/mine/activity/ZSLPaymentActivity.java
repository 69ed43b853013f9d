/*
 * Shows a paged list of bill records in one RecyclerView. The list has two types, "bill" and
 * "bean", and three filter tabs, "0", "1" and "2". Each change of type or filter, and each return
 * to the foreground, goes through loadData(type, filter): it checks the login, builds a refresh
 * helper through ZSLRefreshFactory, gives it the type, filter and phone, and starts a refresh. The
 * helper reports back through onSuccess, which fills or replaces the adapter, and through
 * onStatus, which updates the shared footer text. Both callbacks read listType at the time they
 * run to pick which list and adapter pair to touch, so listType must be set before loadData is
 * called.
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
import com.bridenix.library.view.ZSLBarLayout;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.refresh.BillRefreshHelper;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.mine.adapter.BillAdapter;
import com.bridenix.mangovote.networkservice.model.BillData;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is the callback for both refresh helpers, so onSuccess and onStatus serve whichever
 * list type was loaded last, and the tab bar's picks arrive in onTabSelected.
 */
public class ZSLPaymentActivity extends ZSLBaseActivity implements RefreshCallback<List<BillData>>,
        ZSLBarLayout.OnTabSelectListener {

    /**
     * Labels for the two list types; clicking tv_jine selects "bill" and clicking tv_jindou
     * selects "bean" in onViewClick.
     */
    private TextView jineText;
    private TextView jindouText;

    /**
     * Underline markers; onViewClick makes the clicked type's marker VISIBLE and the other
     * INVISIBLE, so it keeps its space in the layout.
     */
    private TextView jineLine;
    private TextView jindouLine;

    SwipeToLoadLayout swipeLayout;
    private WZPWrapRecyclerView recyclerView;
    WZPRefreshHeaderView refreshHeader;
    WZPLoadMoreFooterView loadMoreFooter;
    private ZSLBarLayout orderTypeBar;

    /**
     * Text view inside the footer that initStatusBar adds; it stays null until the first
     * successful refresh, which is why onSuccess and onStatus check it before use.
     */
    private TextView footerText;
    /**
     * Set once loadData has opened the login screen; a second load with still no member id then
     * finishes the activity instead of opening login again.
     */
    private boolean loginOpened;

    /**
     * One adapter per list type; onSuccess rebuilds it on every refresh, and onStatus builds one
     * lazily while it is still null.
     */
    private BillAdapter billAdapter;
    private BillAdapter beanAdapter;

    /**
     * Current list type; loadData, onSuccess and onStatus treat any value other than "bill" as the
     * bean list.
     */
    private String listType = "bill";
    /**
     * Filter from the tab bar, "0" to "2" matching tab positions; it is kept so that type switches
     * and onResume reload with the same filter.
     */
    private String selectedFilter = "0";

    /**
     * Read from the stored login response in initViews; it stays null when there is no response or
     * data and is passed as it is to the helper's params.
     */
    private String phone;


    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "收支明细", R.mipmap.back_image);
        setContentView(R.layout.activity_payment);

        jineText = (TextView) findViewById(R.id.tv_jine);
        jindouText = (TextView) findViewById(R.id.tv_jindou);

        jineLine = (TextView) findViewById(R.id.linejine);
        jindouLine = (TextView) findViewById(R.id.linejindou);

        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        orderTypeBar = (ZSLBarLayout) findViewById(R.id.order_type);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);

        // A vertical LinearLayoutManager lays the bill rows out top to bottom; RecyclerView cannot
        // lay out rows without a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));

        LoginResponse response = sessionManager.getLoginResponse(this);
        if (response != null) {
            Data data = response.getData();
            if (data != null) {
                phone = data.getPhone();
            }
        }
    }

    /**
     * These hold the lists last delivered by onSuccess; assignment keeps the helper's list object
     * itself, so clearing one in onStatus empties that same object.
     */
    List<BillData> billList = new ArrayList<BillData>();
    List<BillData> beanList = new ArrayList<BillData>();

    @Override
    protected void loadData() {

        // Only builds the three filter tabs; the first fetch comes from onResume. The labels at
        // positions 0, 1 and 2 map to filters "0", "1" and "2" in onTabSelected.
        orderTypeBar.setTextBold(R.layout.layout_order_top_select, 15, 30, true,
                "全部", "收入", "支出");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground refreshes the current list type with the selected filter.
        loadData(listType, selectedFilter);
    }

    /**
     * Every call rebuilds a helper and attaches it again to the same swipe layout, list, header
     * and footer, so the most recent call decides which helper drives the shared views. The
     * header's refresh key is set to match the helper's kind before the refresh starts.
     */
    private void loadData(String type, String filter) {

        // Without a member id, the login screen opens instead and nothing is fetched. Back from
        // it still without one, this screen closes.
        if (sessionManager.getMemberId(ZSLPaymentActivity.this) == null) {
            if (loginOpened) {
                finish();
            } else {
                loginOpened = true;
                openActivity(null, ZSLLoginActivity.class);
            }
        } else {
            // Any type other than "bill" takes the second branch and uses the re_jdbill helper.
            if ("bill".equals(type)) {
                refreshHelper = null;
                if (refreshHelper == null) {
                    refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_bill, this);
                    refreshHelper.attach(swipeLayout, recyclerView, refreshHeader, loadMoreFooter, this);
                }
                refreshHeader.setRefreshKey("re_bill");

                ((BillRefreshHelper) refreshHelper).setParams(type, filter, phone);

                refreshHelper.startRefresh();

            } else {
                listRefreshHelper = null;
                if (listRefreshHelper == null) {
                    listRefreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_jdbill, this);
                    listRefreshHelper.attach(swipeLayout, recyclerView, refreshHeader, loadMoreFooter, this);
                }
                refreshHeader.setRefreshKey("re_jdbill");

                ((BillRefreshHelper) listRefreshHelper).setParams(type, filter, phone);

                listRefreshHelper.startRefresh();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The tab bar reports to onTabSelected; both labels use this activity as their click
        // listener.
        orderTypeBar.setSelectListener(this);
        jineText.setOnClickListener(this);
        jindouText.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // listType is set before loadData so that the callbacks route results to the matching list
        // and adapter, and the selected filter carries over. Clicking the label that is already
        // active reloads it anyway.
        switch (v.getId()) {
            case R.id.tv_jindou:
                jineLine.setVisibility(View.INVISIBLE);
                jindouLine.setVisibility(View.VISIBLE);
                listType = "bean";
                loadData(listType, selectedFilter);
                break;
            case R.id.tv_jine:
                jineLine.setVisibility(View.VISIBLE);
                jindouLine.setVisibility(View.INVISIBLE);
                listType = "bill";
                loadData(listType, selectedFilter);
                break;
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Positions outside 0 to 2 are ignored. Example: tab 1 while on "bean" stores "1" and
        // loads type "bean" with filter "1".
        switch (position) {
            case 0:
                selectedFilter = "0";
                loadData(listType, "0");
                break;
            case 1:
                selectedFilter = "1";
                loadData(listType, "1");
                break;
            case 2:
                selectedFilter = "2";
                loadData(listType, "2");
                break;
        }
    }

    @Override
    public void onSuccess(List<BillData> data, boolean loadMore, boolean refresh, Date lastRefreshTime) {

        // On refresh the list gets a new adapter over data, and the footer is added the first
        // time. On load-more the existing adapter is handed data as delivered. When neither flag
        // is set, only the stored list changes.
        if ("bill".equals(listType)) {
            billList = data;
            if (refresh) {
                billAdapter = new BillAdapter(this, billList, R.layout.item_payment, listType);
                recyclerView.setAdapter(billAdapter);
                billAdapter.notifyDataSetChanged();
                if (footerText == null) {
                    initStatusBar();
                }
            } else if (loadMore) {
                // A load-more that delivers null leaves the adapter as it was.
                if (billList != null) {
                    billAdapter.setData(billList);
                    billAdapter.notifyDataSetChanged();
                }
            }
        } else {
            beanList = data;
            if (refresh) {
                beanAdapter = new BillAdapter(this, beanList, R.layout.item_payment, listType);
                recyclerView.setAdapter(beanAdapter);
                beanAdapter.notifyDataSetChanged();
                if (footerText == null) {
                    initStatusBar();
                }
            } else if (loadMore) {
                if (beanList != null) {
                    beanAdapter.setData(beanList);
                    beanAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int what) {

    }

    // Adds the footer that shows the "more" / "end of list" hint
    private void initStatusBar() {
        // Inflated against recyclerView with attachToRoot false so it gets the right layout
        // params; addFooterView does the attaching. It is added once; later lists reuse it.
        View statusView = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(statusView);
        footerText = (TextView) statusView.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int status) {

        // Status codes are compared as raw numbers. 4 with items clears the list in place and
        // redraws. 4 with an empty list installs the adapter again and hides the footer text. 3
        // shows "查看更多". Any other value installs the adapter again when the list is empty and
        // shows "我是有底线的".
        if ("bill".equals(listType)) {
            if (status == 4) {
                if (billList != null && billList.size() > 0) {
                    // Clearing changes the same list the adapter was built over, and setData then
                    // hands that same empty list back before the redraw.
                    billList.clear();
                    billAdapter.setData(billList);
                    billAdapter.notifyDataSetChanged();
                } else {
                    if (billList != null && billList.size() == 0) {
                        // billAdapter is still null if no refresh of this type has succeeded yet,
                        // so one is built over the empty list. Setting it replaces any rows of the
                        // other type still on screen; a null list skips this step.
                        if (billAdapter == null) {
                            billAdapter = new BillAdapter(this, billList, R.layout.item_payment, listType);
                        }
                        recyclerView.setAdapter(billAdapter);
                    }
                    if (footerText != null) {
                        footerText.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (status == 3) {
                if (footerText != null) {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText("查看更多");
                }
            } else {
                if (billList != null && billList.size() == 0) {
                    if (billAdapter == null) {
                        billAdapter = new BillAdapter(this, billList, R.layout.item_payment, listType);
                    }
                    recyclerView.setAdapter(billAdapter);
                }
                if (footerText != null) {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText("我是有底线的");
                }
            }
        } else {
            // The bean branch works the same way as the bill branch, using beanList and
            // beanAdapter.
            if (status == 4) {
                if (beanList != null && beanList.size() > 0) {
                    beanList.clear();
                    beanAdapter.setData(beanList);
                    beanAdapter.notifyDataSetChanged();
                } else {
                    if (beanList != null && beanList.size() == 0) {
                        if (beanAdapter == null) {
                            beanAdapter = new BillAdapter(this, beanList, R.layout.item_payment, listType);
                        }
                        recyclerView.setAdapter(beanAdapter);
                    }
                    if (footerText != null) {
                        footerText.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (status == 3) {
                if (footerText != null) {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText("查看更多");
                }
            } else {
                if (beanList != null && beanList.size() == 0) {
                    if (beanAdapter == null) {
                        beanAdapter = new BillAdapter(this, beanList, R.layout.item_payment, listType);
                    }
                    recyclerView.setAdapter(beanAdapter);
                }
                if (footerText != null) {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText("我是有底线的");
                }
            }
        }


    }
}
