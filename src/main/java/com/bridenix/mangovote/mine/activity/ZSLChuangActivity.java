/*
 * Shows the signed-in user's maker page: a header with avatar, superior, total sales and total
 * profit share, and below it a pull-to-refresh list of ChuangBean rows. loadData sends users who
 * are not signed in to the login screen; otherwise it builds a re_chuangke refresher, binds it to
 * the swipe layout, list, header and footer views, registers this activity for its callbacks and
 * starts a refresh. The refresher then calls back three ways: onSuccess swaps list data, onStatus
 * updates the footer text, and onResponse fills the header. The right title-bar text opens the
 * subordinate list.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.refresh.MakerInfoRefreshHelper;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.mine.adapter.ChuangAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ChuangBean;
import com.bridenix.mangovote.networkservice.model.ZSLChuangXiaJiResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.Date;
import java.util.List;

public class ZSLChuangActivity extends ZSLBaseActivity implements RefreshCallback<List<ChuangBean>>, MakerInfoRefreshHelper.MakerInfoListener{
    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    private ChuangAdapter adapter;
    private ImageView avatarImage;
    /**
     * emptyText stays null until the first refresh result inflates the footer, so onStatus skips
     * footer text before that.
     */
    private TextView nameText,sellText,profitText,emptyText;
    /**
     * Holds the same list object last given to the adapter, so clearing it also empties what the
     * adapter shows.
     */
    List<ChuangBean> chuangList;
    @Override
    protected void initViews() {
        setTitleBarWithRight(2,R.mipmap.back_image,new String[]{"创客","下级人员"});
        setContentView(R.layout.activity_chuangke);
        avatarImage = (ImageView) findViewById(R.id.img_chuang);
        nameText = (TextView) findViewById(R.id.tv_name);
        sellText = (TextView) findViewById(R.id.tv_sell);
        profitText = (TextView) findViewById(R.id.tv_profit);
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

    /**
     * Needs initViews to have run first, since attach uses the views found there.
     */
    private void initStatusBar() {
        if( sessionManager.getLoginResponse(this) == null){
            openActivityWithAnim(null, ZSLLoginActivity.class);
        }else{
            // Clearing the helper first means every call builds and attaches a new refresher.
            refreshHelper = null;
            if(refreshHelper == null){
                refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_chuangke,this);
                refreshHelper.attach(refreshLayout, recyclerView, refreshHeaderView, loadMoreFooterView,this);
            }
            // The key passed here is the same string as the refresher type chosen above.
            refreshHeaderView.setRefreshKey("re_chuangke");
            ((MakerInfoRefreshHelper)refreshHelper).setListener(this);
            // Results come back through onSuccess, onStatus and onResponse; none of them is called
            // here directly.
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
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Opens ZSLChuangXiaJiActivity with no extras.
        openActivity(null,ZSLChuangXiaJiActivity.class);
    }

    @Override
    public void onSuccess(List<ChuangBean> list, boolean success,boolean isRefresh, Date time) {
        chuangList  = list;
        // A refresh result replaces the adapter outright; a load-more result only reaches the
        // existing adapter when success is true.
        if(isRefresh){
            adapter = new ChuangAdapter(this, list, R.layout.item_chuang,0);
            recyclerView.setAdapter(adapter);
            // Runs on every refresh result and adds one more inflated footer view each time.
            initTitleBar();
        }else if(success){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(int state) {
        // State 4 empties the shown rows; a null chuangList means no result has arrived yet, so
        // nothing is cleared.
        if(state == 4){
            if(chuangList != null){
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

    @Override
    public void onResponse(ZSLChuangXiaJiResponse response) {
        // Calls getData on the login response with no null check, so it relies on the login check
        // made in initStatusBar.
        String avatar = sessionManager.getLoginResponse(this).getData().getProfilePhoto();
        // A null photo gives an empty URL. A path not starting with "http:" or "https:" gets
        // ApiClient.baseUrl in front, so "/a.png" becomes baseUrl + "/a.png".
        libraryHelper.displayImage(this, avatar == null ? "" : ((avatar.startsWith("http:") || avatar.startsWith("https:")) ? avatar : ApiClient.baseUrl + avatar), avatarImage, R.mipmap.bannerdefault);
        // Only the value is wrapped in a red font tag, so a superior of "A" renders as the plain
        // label followed by "A" in #cd0000; the two amounts below also get a ¥ sign before the
        // number.
        nameText.setText(Html.fromHtml("上级:"+"<font color=\"#cd0000\">"+response.getSuperior()+"</font>"));
        sellText.setText(Html.fromHtml("销售总额:"+"<font color=\"#cd0000\">¥"+response.getSalesAmount()+"</font>"));
        profitText.setText(Html.fromHtml("分润总额:"+"<font color=\"#cd0000\">¥"+response.getServiceFees()+"</font>"));
    }
}
