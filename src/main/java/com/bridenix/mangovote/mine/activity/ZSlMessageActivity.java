/*
 * Shows the logged-in user's messages in a pull-to-refresh list. initViews binds the views, and
 * each onResume checks the session: it either sends the user to login or builds a refresher and
 * starts a refresh. The refresher reports back through onSuccess and onStatus. onSuccess fills the
 * list, and onStatus clears it or updates a footer label that is inflated after the first
 * successful refresh.
 */
package com.bridenix.mangovote.mine.activity;

import android.content.Intent;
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
import com.bridenix.mangovote.mine.adapter.MsgAdapter;
import com.bridenix.mangovote.networkservice.model.ZSLMsgSubData;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.Date;
import java.util.List;

//消息
public class ZSlMessageActivity extends ZSLBaseActivity implements RefreshCallback<List<ZSLMsgSubData>> {


    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    List<ZSLMsgSubData> messages;
    private MsgAdapter adapter;
    private TextView footerText;
    /**
     * Records that the login screen has already been opened, so a second resume without a session
     * finishes this screen rather than opening login again.
     */
    private boolean loginOpened;

    @Override
    protected void initViews() {
        this.setTitleBarWithIcon(2, "我的消息", R.mipmap.back_image);
        this.setContentView(R.layout.activity_moremsg);
        recyclerView = (WZPWrapRecyclerView) super.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) super.findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) super.findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) super.findViewById(R.id.swipe_load_more_footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
        // Result code 10 is set during setup, so the calling screen receives it however this
        // screen closes.
        setResult(10, new Intent());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initStatusBar();
    }

    private void initStatusBar() {
        // Without a logged-in user the login screen opens instead; returning from it calls
        // onResume again, which retries this check and, still without one, leaves this screen.
        if (sessionManager.getLoginResponse(this) == null) {
            if (loginOpened) {
                finish();
            } else {
                loginOpened = true;
                super.openActivityWithAnim(null, ZSLLoginActivity.class);
            }
        } else {
            // Clearing the field makes the null check below always pass, so every resume with a
            // session builds and attaches a new refresher before refreshing.
            refreshHelper = null;
            if (refreshHelper == null) {
                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_message, this);
                refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeaderView, loadMoreFooterView, this);
            }
            refreshHeaderView.setRefreshKey("re_message");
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
    public void onSuccess(List<ZSLMsgSubData> data, boolean hasMore, boolean hasRefresh, Date refreshTime) {
        // Kept so that onStatus can later empty the same list that the adapter shows.
        messages = data;
        // A refresh takes priority over hasMore and replaces the adapter. A load-more keeps the
        // adapter created by an earlier refresh and gives it the delivered list.
        if (hasRefresh) {
            adapter = new MsgAdapter(this, data, R.layout.item_msg, super.requestManager);
            recyclerView.setAdapter(adapter);
            // footerText stays null until the footer has been added, so the footer is attached
            // only once across refreshes.
            if (footerText == null) {
                initTitleBar();
            }
        } else if (hasMore) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(int status) {
        if (status == 4) { //空数据
            // A null list means onSuccess has not run yet, so there is no adapter to update.
            if (messages != null) {
                messages.clear();
                adapter.setData(messages);
                adapter.notifyDataSetChanged();
            }
        } else if (status == 3) {
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("查看更多");
            }
        } else if (footerText != null) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("我是有底线的");
        }
    }

    @Override
    public void onError(int mode, String url, int featureTag) {

    }

    private void initTitleBar() {
        //这里最后一个参数false十分重要
        View titleBar = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(titleBar);
        footerText = (TextView) titleBar.findViewById(R.id.show);
    }
}
