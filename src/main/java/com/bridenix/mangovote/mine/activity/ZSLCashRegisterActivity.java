/*
 * Shows the member's withdrawal records in a pull-to-refresh list with a "more" footer. Each
 * onResume calls refreshData, which either sends the user to login or starts a refresh. For a
 * refresh, it builds a ZSLRefreshFactory refresher of type re_cash and attaches it to the swipe
 * layout, list, header and footer, with this activity as the callback. The refresher then reports
 * through onSuccess, which fills or replaces the adapter, and onStatus, which empties the list or
 * sets the footer text.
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
import com.bridenix.mangovote.mine.adapter.CashRecordAdapter;
import com.bridenix.mangovote.networkservice.model.ZSLCashRegisterBean;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.Date;
import java.util.List;

public class ZSLCashRegisterActivity extends ZSLBaseActivity implements RefreshCallback<List<ZSLCashRegisterBean>> {

    SwipeToLoadLayout swipeLayout;
    WZPRefreshHeaderView headerView;
    WZPLoadMoreFooterView footerView;
    private WZPWrapRecyclerView recyclerView;
    /**
     * The list last delivered to onSuccess; onStatus clears it in place.
     */
    List<ZSLCashRegisterBean> items;
    private TextView footerText;
    /**
     * Records that login was already opened, so a second resume without a user closes the screen.
     */
    private boolean loginOpened;
    private CashRecordAdapter adapter;

    @Override
    protected void initViews() {
        setTitleBarInfo(2, R.mipmap.back_image, new String[]{"提现记录", ""});
        setContentView(R.layout.activity_application_record);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        headerView = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        footerView = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. Without a logged-in user, it opens the login screen instead,
        // and leaves when the user comes back from it still logged out.
        refreshData();

    }

    private void refreshData() {

        if (sessionManager.getLoginUserId(this) == null) {
            if (loginOpened) {
                finish();
            } else {
                loginOpened = true;
                openActivityWithAnim(null, ZSLLoginActivity.class);
            }
        } else {
            // The refresher is replaced on every call, so each resume builds and attaches a fresh
            // one.
            refreshHelper = null;
            if (refreshHelper == null) {
                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_cash,
                        ZSLCashRegisterActivity.this);
                refreshHelper.attach(swipeLayout, recyclerView, headerView, footerView, ZSLCashRegisterActivity.this);
            }
            // Gives the header the same key as the refresher type used above.
            headerView.setRefreshKey("re_cash");
            refreshHelper.startRefresh();
        }

    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onSuccess(List<ZSLCashRegisterBean> data, boolean isRefresh, boolean refresh, Date headRefreshTime) {

        items = data;
        // With refresh set, a new adapter is attached and the "more" footer is added once. With only
        // isRefresh set, the existing adapter gets the new list. With neither set, only items
        // changes.
        if (refresh) {
            adapter = new CashRecordAdapter(this, data, R.layout.item_application);
            recyclerView.setAdapter(adapter);
            if (footerText == null) {
                // footerText is null only before the first footer is added, so repeated full
                // refreshes do not stack footers.
                addRefreshView();
            }

        } else if (isRefresh) {

            // This relies on an adapter created by an earlier onSuccess with refresh set.
            adapter.setData(data);
            adapter.notifyDataSetChanged();

        }

    }

    private void addRefreshView() {
        // Inflating with the list as parent but not attaching it keeps the layout params, and
        // addFooterView then adds the footer.
        View refreshView = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(refreshView);
        footerText = (TextView) refreshView.findViewById(R.id.show);
    }

    @Override
    public void onError(int code, String msg, int actionTag) {

    }

    @Override
    public void onStatus(int status) {


        // Status 1 empties the shown list. Status 3 sets the footer to "查看更多" (view more). Any
        // other value sets it to "没有更多" (no more). The footer texts apply only once addRefreshView
        // has run.
        if (status == 1) {
            if (items != null) {
                // Clearing items and passing it back empties the adapter, since it is the list the
                // adapter was last given.
                items.clear();
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }

        } else if (status == 3) {

            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("查看更多");
            }
        } else {
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("没有更多");
            }
        }

    }
}
