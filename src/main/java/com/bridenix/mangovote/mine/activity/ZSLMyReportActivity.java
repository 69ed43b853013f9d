/*
 * Lists the member's registrations through a pull-to-refresh helper and lets a registration be
 * paid by Alipay or WeChat. initViews binds the views, registers with PayHelper and builds the two
 * fixed pay types. loadData creates the refresh helper once and starts a refresh, whose results
 * come back through the RefreshCallback methods onSuccess and onStatus. A pay click in the list
 * opens PayTypeDialog, and the choice made there calls pay, which posts a "pay" request and hands
 * the returned order data to PayHelper. Payment results come back as event-bus messages to
 * onMessage, which may restart the refresh.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.view.PayTypeDialog;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.adapter.ReportAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayType;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.Report;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;
import com.bridenix.mangovote.vote.activity.ZSLPlayerRankingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ====================================================
 * 我的报名
 * ====================================================
 */

public class ZSLMyReportActivity extends ZSLBaseActivity implements RefreshCallback<List<Report>> {
    /**
     * The swipe_target view inside the SwipeToLoadLayout, driven by the refresh helper.
     */
    private WZPWrapRecyclerView recyclerView;
    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    private ReportAdapter adapter;
    /**
     * Text in the footer row that initTitleBar adds. It stays null until the first onSuccess,
     * which is why onStatus checks it first.
     */
    private TextView noticeView;
    /**
     * Latest list from onSuccess. The rank-click handler reads it by adapter position, and
     * onStatus clears it in place.
     */
    private List<Report> reports;
    private LoadingDialog loadingDialog;
    /**
     * Fixed pay choices for the dialog, with codes "AliPay" and "WeChatPay".
     */
    private List<PayType> payTypes;
    private PayTypeDialog payTypeDialog;
    /**
     * Registration being paid. The dialog's listener is built once and reads this field rather
     * than its captured argument, so every showPayDialog call must update it.
     */
    private Report payReport;
    private PayHelper payHelper = PayHelper.getInstance();
    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"我的报名",R.mipmap.back_image);

        setContentView(R.layout.activity_myreport);
        // Registers this activity with the shared PayHelper before any aliPay or weChatPay call
        // can happen.
        payHelper.init(this);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));

        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);

        payTypes = new ArrayList<>();
        PayType alipay = new PayType();
        alipay.setDicCode("AliPay");
        alipay.setDicName("支付宝支付");
        payTypes.add(alipay);
        PayType wechat = new PayType();
        wechat.setDicCode("WeChatPay");
        wechat.setDicName("微信支付");
        wechat.setSelect(false);
        payTypes.add(wechat);


    }

    @Override
    protected void loadData() {
        initStatusBar();
    }

    private void initStatusBar() {
        // The helper is created and attached only once; later calls just set the key and restart
        // the refresh.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_myreport, ZSLMyReportActivity.this);
            refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeaderView, loadMoreFooterView, this);
        }
        refreshHeaderView.setRefreshKey("re_myreport");
        refreshHelper.startRefresh();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onSuccess(List<Report> data, boolean isEmpty, boolean hasMore, Date refreshResultDate) {
        reports = data;

        // The adapter and the footer view are created on the first load only; later loads
        // hand the new data to the existing adapter.
        if (adapter == null){
            // Besides the rows, the adapter also gets libraryHelper.
            adapter = new ReportAdapter(this, reports, R.layout.item_myreport, libraryHelper);
            recyclerView.setAdapter(adapter);
            // Adds the footer row right after the first adapter is set, so noticeView is non-null
            // from then on.
            initTitleBar();
        }else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

        // Each load installs a new listener in place of the old one. onRankClick indexes reports,
        // which is the list just handed to the adapter, so positions match.
        adapter.setListener(new ReportAdapter.OnReportClickListener() {
            @Override
            public void onRankClick(int pos) {
                Report report = reports.get(pos);
                // Copies the registration's getClId, getClumnName, getaId and getName into a
                // ColumnDetail and passes it to the ranking screen under "goranking".
                ColumnDetail detail = new ColumnDetail();
                detail.setColumnId(report.getClId());
                detail.setColumnName(report.getClumnName());
                detail.setaId(report.getaId());
                detail.setName(report.getName());
                Bundle bundle = new Bundle();
                bundle.putParcelable("goranking",detail);
                openActivity(bundle, ZSLPlayerRankingActivity.class);
            }

            @Override
            public void onPayClick(Report report) {
                showPayDialog("线上支付",report);
            }
        });
        // Every successful load hides the footer text; onStatus shows it again with the matching
        // status text.
        noticeView.setVisibility(View.GONE);
    }


    private void initTitleBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout,recyclerView,false);
        recyclerView.addFooterView(view);
        noticeView = (TextView) view.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int status) {
        // Status 1 empties the shared list in place. reports is only set in onSuccess, which also
        // creates the adapter, so the adapter exists whenever this branch touches it.
        if(status == 1){
            if (reports != null){
                reports.clear();
                adapter.setData(reports);
                adapter.notifyDataSetChanged();
            }
        }else if(status == 3){
            if (noticeView != null){
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText("查看更多");
            }
        }else {
            if (noticeView != null){
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText("我是有底线的");
            }
        }
    }

    /**
     * Load errors leave the list and footer as they are.
     */
    @Override
    public void onError(int status, String msg, int page) {

    }


    /**
     * 调用支付宝支付
     */
    private void payByAlipay(String orderInfo, String sign) {
        payHelper.aliPay(orderInfo, sign);
    }

    /**
     * Type 0 expects a PayZhiFuBaoResponse and type 1 a WeChantResponse. The response class
     * decides which branch of onSuccess handles the data; any other type leaves cls null.
     */
    private void pay(final int type, final Report report) {
        // The loading dialog is shown once, and both request callbacks dismiss it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Class cls = null;
        if (type == 0) {
            cls = PayZhiFuBaoResponse.class;
        }else if (type == 1) {
            cls = WeChantResponse.class;
        }
        PayRequest request = new PayRequest();
        // The request carries the member id, the pay type (0 or 1) and the registration's order
        // id.
        request.setmId(userInfo.getMemberId(this));
        request.setPayType(type);
        request.setOrderId(report.getOrderId());
        // The response is parsed into cls, so the data's runtime class selects the branch below.
        requestManager.postRegistBody("pay", request,cls,new ApiClient.ResponseCallback(){

            @Override
            public void onSuccess(Response response, Object data) {
                loadingDialog.dismiss();
                // Status 1 passes the data's orderInfo and sign to Alipay, and a null data object
                // skips payment without a message. Any other status shows the server message as a
                // toast when it is non-empty.
                if (data instanceof PayZhiFuBaoResponse) {
                    final PayZhiFuBaoResponse response1 = (PayZhiFuBaoResponse) data;
                    if (response1.getStatus() == 1) {
                        if (response1 != null) {
                            ZhiFuBaoData info = response1.getData();
                            if (info != null){
                                String orderInfo = info.getOrderInfo();
                                String aliRes = info.getSign();

                                payByAlipay(orderInfo, aliRes);
                            }
                        }
                    }else {
                        String errorMsg = response1.getMsg();

                        if (errorMsg != null && !errorMsg.equals("")) {
                            ToastUtil2.show(ZSLMyReportActivity.this, errorMsg);
                        }
                    }
                }else if (data instanceof WeChantResponse) {
                    WeChantResponse response1 = (WeChantResponse) data;
                    if (response1.getStatus() == 1) {
                        if (response1 != null) {
                            // The whole WeChat response is handed to PayHelper.
                            payByWeChat(response1);
                        }
                    }else {
                        String errorMsg = response1.getMsg();

                        if (errorMsg != null && !errorMsg.equals("")) {
                            ToastUtil2.show(ZSLMyReportActivity.this, errorMsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode errorCode) {
                // A failed request only closes the loading dialog; no message is shown.
                loadingDialog.dismiss();
            }
        });
    }

    private void payByWeChat(WeChantResponse response) {
        payHelper.weChatPay(response);
    }

    /**
     * The dialog is built once with the first registration's fee and pay types. Later calls reuse
     * it and only pass the new order type and fee through updateAmount.
     */
    private void showPayDialog(String orderType, final Report report) {
        payReport = report;
        if (payTypeDialog == null) {
            BaseDialog payTypeBaseDialog = new BaseDialog(R.layout.dialog_layout_select_paytype,
                    ZSLMyReportActivity.this, R.style.photo_edit_dialog_style);
            payTypeDialog = new PayTypeDialog(payTypeBaseDialog, ZSLMyReportActivity.this,
                    orderType, report.getRegistFee(),
                    payTypes, new PayTypeDialog.OnPayTypeSelectedListener() {
                @Override
                public void onPayTypeSelected(String payType) {
                    // Selection "1" pays with type 1, which expects a WeChat response; any other
                    // value pays with type 0, which expects Alipay.
                    if (payType.equals("1")) {
                        pay(1,payReport);
                    } else {
                        pay(0,payReport);
                    }
                }
            });
        }else {
            payTypeDialog.updateAmount(orderType, report.getRegistFee());
        }
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Code 7000 carries a ZSLOperationCode. It closes the pay dialog when this screen opened
        // one; only the value 9000 reloads the list.
        switch (message.getCode()) {
            case 7000:
                ZSLOperationCode data = (ZSLOperationCode) message.getData();
                if (payTypeDialog != null) {
                    payTypeDialog.dismiss();
                }
                if(data.getValue() == 9000){
                    // refreshHelper already exists here, since loadData creates it before any pay
                    // can start.
                    refreshHelper.startRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needsEventBus() {
        // The pay result reaches onMessage through the event bus, and this screen answers true
        // here.
        return true;
    }

}
