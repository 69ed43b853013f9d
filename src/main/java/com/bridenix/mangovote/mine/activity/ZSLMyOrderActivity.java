/*
 * Shows the member's orders in a pull-to-refresh list with five status tabs, and lets the user
 * confirm receipt, cancel or pay for an order from its row. A tab click sets orderStatus and calls
 * loadOrders, which builds one shared OrderListRefresher on first use and restarts it. The
 * refresher answers through onSuccess, which builds the adapter on a first page, and onStatus,
 * which clears the list or toggles a footer tip. Row actions go through a reused confirmation
 * dialog or a reused pay-type dialog, then to a network request whose callback edits orderList and
 * notifies the adapter. Event-bus messages with code 7000 reload the current tab.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.view.PayTypeDialog;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.OrderListRefresher;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.adapter.OrderAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.PayType;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.QueryOrderList;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZSLMyOrderActivity extends ZSLBaseBActivity implements OnItemClickListener, RefreshCallback<List<QueryOrderList>> {


    /**
     * The three bound view lists are matched by tab index 0 to 4, and selectTab walks them
     * together, so they must keep the same order and length.
     */
    @BindViews({R.id.all_content, R.id.second_content, R.id.third_content, R.id.fourth_content, R.id.firth_content})
    List<TextView> mTv;
    @BindViews({R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.firth})
    List<RelativeLayout> mRl;
    @BindViews({R.id.all_view, R.id.second_view, R.id.third_view, R.id.fourth_view, R.id.firth_view})
    List<View> mView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    WZPRefreshHeaderView mRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    WZPLoadMoreFooterView mLoadView;
    @BindView(R.id.swipe_target)
    WZPWrapRecyclerView mRecyclerview;
    /**
     * Created only in setupRecyclerView, so code that touches it runs after a first page has
     * arrived.
     */
    private OrderAdapter adapter;
    /**
     * Replaced by every onSuccess; the confirm and cancel callbacks then remove or change entries
     * in it and notify the adapter.
     */
    private List<QueryOrderList> orderList;
    private PayTypeDialog payTypeDialog;
    /**
     * The footer tip views are null until initTitleBar runs from setupRecyclerView; onStatus
     * checks for that before using them.
     */
    private TextView bottomTipText;
    private LinearLayout bottomTipLayout;
    /**
     * Read only by confirmReceipt, to choose between updating an order in place and removing it;
     * it starts at -1 and loadData sets it to 0.
     */
    private int tabIndex = -1;
    /**
     * Built on the first showConfirmDialog and reused; selectedOrder and dialogAction carry the
     * order and action for each showing.
     */
    private LayoutDialog dialog;
    private TextView dialogText;
    private QueryOrderList selectedOrder;
    private String dialogAction;
    private String payOrderId;
    /**
     * Status filter passed to the refresher: null for the first tab, and "0" to "3" for the other
     * four tabs in order. The payment paths reuse it to reload whichever tab is showing.
     */
    private String orderStatus = null;
    private PayHelper paymentHelper = PayHelper.getInstance();
    /**
     * Options for the pay-type dialog, filled once in loadData before any order can be paid.
     */
    private List<PayType> payTypes;

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, new String[]{"我的订单"});
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void loadData() {
        // The payment helper gets this activity before any row action can reach aliPay or
        // weChatPay.
        paymentHelper.init(this);
        // orderStatus is still null here, so the first load asks for orders of every status.
        selectTab(0);
        tabIndex = 0;
        // Two options in fixed order, Alipay first and WeChat second; only the WeChat entry is
        // explicitly set as not selected.
        payTypes = new ArrayList<>();
        PayType payType = new PayType();
        payType.setDicCode("AliPay");
        payType.setDicName("支付宝支付");
        payTypes.add(payType);

        payType = new PayType();
        payType.setDicCode("WeChatPay");
        payType.setDicName("微信支付");
        payType.setSelect(false);
        payTypes.add(payType);

        loadOrders(orderStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On the first call, creates the refresher from the factory and attaches it to the swipe
     * layout, list, header and footer; later calls reuse it. Every call passes the new status
     * filter through startLoad, then starts a refresh and sets up load-more. The cast relies on
     * the re_getOrderList factory entry returning an OrderListRefresher.
     */
    private void loadOrders(String orderStatus) {
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_getOrderList, this);
            refreshHelper.attach(mSwipeToLoadLayout, mRecyclerview, mRefreshHeader, mLoadView, this);
            mRefreshHeader.setRefreshKey("getOrderList");
        }
        ((OrderListRefresher) refreshHelper).startLoad(orderStatus, this);
        refreshHelper.startRefresh();
        refreshHelper.setupLoadMore();
    }


    /**
     * Maps each tab to a status filter; for example, tapping the third tab highlights index 2 and
     * loads with orderStatus "1".
     */
    @OnClick({R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.firth})
    public void processOnclick(View v) {
        switch (v.getId()) {
            case R.id.first:
                tabIndex = 0;
                selectTab(tabIndex);
                orderStatus = null;
                loadOrders(orderStatus);
                break;
            case R.id.second:
                selectTab(1);
                orderStatus = "0";
                loadOrders(orderStatus);
                break;
            case R.id.third:
                selectTab(2);
                orderStatus = "1";
                loadOrders(orderStatus);
                break;
            case R.id.fourth:
                tabIndex = 3;
                selectTab(tabIndex);
                orderStatus = "2";
                loadOrders(orderStatus);
                break;
            case R.id.firth:
                selectTab(4);
                orderStatus = "3";
                loadOrders(orderStatus);
                break;
            default:
                break;

        }
    }

    /**
     * Gives the chosen index's label and underline the main colour and resets every other tab. A
     * position outside 0 to 4, such as -1, leaves every tab unhighlighted.
     */
    private void selectTab(int position) {
        int size = mRl.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                mTv.get(i).setTextColor(ContextCompat.getColor(this, R.color.mg_mian_color));
                mView.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.mg_mian_color));
            } else {
                mTv.get(i).setTextColor(ContextCompat.getColor(this, R.color.textColor_three));
                mView.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes orderList directly, so it has to match the adapter's rows; the
        // extras match those sent by openOrderDetail.
        QueryOrderList item = orderList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("deliverOrder", item);
        bundle.putBoolean("isFromOrderList", true);
        bundle.putInt("payWay", item.getPayWay());
        bundle.putString("sizeName", item.getSizeName());
        openActivity(bundle, ZSLMyOrderDetailActivity.class);
    }

    @Override
    public void onSuccess(List<QueryOrderList> results, boolean cacheResults, boolean isFirstPage, Date lastRefreshTime) {
        // Stored even when the activity is destroyed; only the UI update below is skipped in that
        // case.
        orderList = results;
        if (!isDestroyed()) {
            // A first page rebuilds the layout manager, adapter and footer; a later page updates
            // the existing adapter only when cacheResults is true.
            if (isFirstPage) {
                setupRecyclerView(results);
            } else if (cacheResults) {
                adapter.setData(results);
                adapter.notifyDataSetChanged();
            }
            // Hides the footer tip; a later onStatus may show it again.
            bottomTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new adapter with the row-action listener, sets it on the list, and
     * inflates a footer through initTitleBar, which resets the tip view fields.
     */
    private void setupRecyclerView(List<QueryOrderList> results) {

        if (!isDestroyed()) {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            adapter = new OrderAdapter(this, results, new OrderAdapter.OnOrderActionListener() {
                @Override
                public void onConfirmReceipt(QueryOrderList item) {
                    showConfirmDialog("确认收货？", "entify", item);
                }

                @Override
                public void onCancel(QueryOrderList item) {
                    showConfirmDialog("取消订单？", "cancle", item);
                }

                @Override
                public void onPay(QueryOrderList item) {
                    // payWay 0 pays with gold beans alone after a balance check. payWay 1 checks
                    // the balance, then opens the pay-type dialog for the pay price. Any other
                    // value goes straight to the pay-type dialog.
                    int payWay = item.getPayWay();
                    if (payWay == 0) {
                        if (checkGoldEnough("Gold", item)) {
                            // The gold-only request sends payType "0" and parses the reply as
                            // RegisterResponse, so requestPay takes its reload-on-success branch.
                            requestPay(item.getOrderId(), "0", RegisterResponse.class);
                        }
                    } else if (payWay == 1) {
                        if (checkGoldEnough("GoldAndMoney", item)) {
                            showPayTypeDialog("混合支付", item.getPayPrice(), item.getOrderId(), item);
                        }
                    } else {
                        showPayTypeDialog("线上支付", item.getPayPrice(), item.getOrderId(), item);
                    }

                }

                @Override
                public void onDelete(QueryOrderList item) {
                    openOrderDetail(item);
                }

                @Override
                public void onComment(QueryOrderList item) {
                    openOrderDetail(item);
                }

            });
            adapter.setOnItemClickListener(this);
            mRecyclerview.setAdapter(adapter);
            initTitleBar();
        }
    }

    /**
     * Casts the order's paySpecies to int and compares it with the logged-in member's goldBean
     * balance, treating a missing login response or missing data as 0. Any type containing "Gold"
     * fails with a toast when the amount is larger: 120 passes against a balance of 120 and fails
     * against 119. Other types return true without a check.
     */
    private boolean checkGoldEnough(String payType, QueryOrderList item) {
        if (payType.contains("Gold")) {
            int curGold;
            int payAmount = (int) item.getPaySpecies();
            LoginResponse response = sessionManager.getLoginResponse(this);
            if (response != null) {
                Data data = response.getData();
                curGold = data != null ? data.getGoldBean() : 0;
            } else {
                curGold = 0;
            }

            if (payType.equals("Gold")) {
                if (payAmount > curGold) {
                    ToastUtil2.show(this, "您的金豆不足");
                    return false;
                }
            } else {
                if (payAmount > curGold) {
                    ToastUtil2.show(this, "您的金豆不足");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both the delete and comment row actions land here, so each one opens the detail screen with
     * the same extras as a row click.
     */
    private void openOrderDetail(QueryOrderList item) {
        Bundle bundle = new Bundle();
        int payWay = item.getPayWay();
        bundle.putParcelable("deliverOrder", item);
        bundle.putBoolean("isFromOrderList", true);
        bundle.putInt("payWay", payWay);
        bundle.putString("sizeName",item.getSizeName());
        openActivity(bundle, ZSLMyOrderDetailActivity.class);
    }

    /**
     * The action must be "entify" or "cancle"; with any other value, the confirm button closes the
     * dialog without sending a request.
     */
    private void showConfirmDialog(String txt, final String action, final QueryOrderList order) {
        this.selectedOrder = order;
        this.dialogAction = action;
        // The views and listeners are set up once; later calls only change the message text and
        // show the dialog again.
        if (dialog == null) {
            dialog = new LayoutDialog(R.layout.quit_dialog, this);
            TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
            TextView report = (TextView) dialog.findViewById(R.id.report);
            dialogText = (TextView) dialog.findViewById(R.id.dialog_txt_1);

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // the dialog is reused, so the action and order are read from the fields set on each call
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the request runs with the dialog already closed.
                    dialog.dismiss();
                    if (dialogAction.equals("entify")) {
                        confirmReceipt(selectedOrder);
                    } else if (dialogAction.equals("cancle")) {
                        cancelOrder(selectedOrder);
                    }
                }
            });

        }
        dialogText.setText(txt);
        dialog.show();
    }

    @Override
    public void onStatus(int status) {

        if (status == 1) {
            if (orderList != null) {
                orderList.clear();
                adapter.setData(orderList);
                adapter.notifyDataSetChanged();
            }

        } else if (status == 3) {
            if (bottomTipLayout != null) {
                bottomTipLayout.setVisibility(View.VISIBLE);
                bottomTipText.setText("查看更多");
            }


        } else if (status != 4) {
            // If an end-of-list status arrives before any first page, the list is first set up
            // with an empty list so that the footer views exist.
            if (bottomTipLayout == null) {
                LogUtil.log("销毁", "****44=======");
                setupRecyclerView(new ArrayList<QueryOrderList>());
            }
            bottomTipLayout.setVisibility(View.VISIBLE);
            bottomTipText.setText("我是有底线的");
        }

    }

    @Override
    public void onError(int code, String msg, int weight) {

    }

    /**
     * Inflates the refresh footer into the recycler and keeps its tip layout and text, which
     * onSuccess and onStatus show and hide.
     */
    private void initTitleBar() {

        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, mRecyclerview, false);
        mRecyclerview.addFooterView(view);
        bottomTipLayout = (LinearLayout) view.findViewById(R.id.bottom_tip);
        bottomTipText = (TextView) bottomTipLayout.findViewById(R.id.show);
    }

    /**
     * Posts the member id and order id to the receipt endpoint. On status 1, a tabIndex of 0 keeps
     * the row and sets its state to 3, while any other tabIndex removes it from the list. Any
     * other status toasts the server message if it is not empty.
     */
    private void confirmReceipt(final QueryOrderList order) {
        final String mId = sessionManager.getMemberId(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", mId);
        params.put("orderId", order.getOrderId());
        requestManager.postOrderStatus("receipt", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                String reason = result.getMsg();
                if (result.getStatus() == 1) {
                    if (tabIndex == 0) {
                        order.setOrderState(3);
                        adapter.setData(orderList);
                    } else {
                        orderList.remove(order);
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtil2.show(ZSLMyOrderActivity.this, "确认收货成功");

                } else {
                    if (reason != null && !reason.equals("")) {
                        ToastUtil2.show(ZSLMyOrderActivity.this, reason);
                    }

                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode httpError) {

            }
        });
    }

    /**
     * Posts the order id and member id to cancelOrder. On status 1, the order is removed from the
     * list whichever tab is showing. Any other status toasts the server message, or a default
     * failure text when the message is empty.
     */
    private void cancelOrder(final QueryOrderList order) {
        String mId = sessionManager.getMemberId(this);
        String orderId = order.getOrderId();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("mId", mId);
        requestManager.postOrderCount("cancelOrder", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                String reason = result.getMsg();
                if (result.getStatus() == 1) {
                    orderList.remove(order);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ZSLMyOrderActivity.this, "订单取消成功", Toast.LENGTH_SHORT).show();

                } else {
                    if (reason != null && !reason.equals("")) {
                        Toast.makeText(ZSLMyOrderActivity.this, reason, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZSLMyOrderActivity.this, "订单取消失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode httpError) {

            }
        });
    }

    /**
     * responseClass sets how the reply is parsed, and so the branch taken in onSuccess.
     * PayZhiFuBaoResponse starts Alipay with the returned order info and sign, and WeChantResponse
     * passes the whole reply to the WeChat helper. Anything else is cast to RegisterResponse and
     * reloads the current tab on success. A transport failure always toasts a payment-failed text.
     */
    private <T> void requestPay(String orderId, final String payType, final Class<T> responseClass) {
        String mId = sessionManager.getMemberId(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("mId", sessionManager.getMemberId(this));
        params.put("payType", payType);
        requestManager.postOrderList("orderPay", params, responseClass, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(Response<T> response, T result) {
                if (result instanceof PayZhiFuBaoResponse) {
                    PayZhiFuBaoResponse zhiFuBaoResponse = (PayZhiFuBaoResponse) result;
                    if (zhiFuBaoResponse.getStatus() == 1) {
                        if (zhiFuBaoResponse != null) {
                            ZhiFuBaoData zhiFuBaoData = zhiFuBaoResponse.getData();
                            if (zhiFuBaoData != null) {
                                String orderInfo = zhiFuBaoData.getOrderInfo();
                                String sign = zhiFuBaoData.getSign();
                                startAliPay(orderInfo, sign);
                            }
                        }
                    } else {
                        String msg = zhiFuBaoResponse.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLMyOrderActivity.this, msg);
                        }
                    }

                } else if (result instanceof WeChantResponse) {
                    WeChantResponse weChantResponse = (WeChantResponse) result;
                    if (weChantResponse.getStatus() == 1) {
                        if (weChantResponse != null) {
                            startWeChatPay(weChantResponse);
                        }
                    } else {
                        String msg = weChantResponse.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLMyOrderActivity.this, msg);
                        }
                    }

                } else {
                    // Only the gold-only path reaches here; it asks for RegisterResponse, so the
                    // cast matches.
                    RegisterResponse response1 = (RegisterResponse) result;
                    if (response1.getStatus() == 1) {
                        loadOrders(orderStatus);
                    } else {
                        ToastUtil2.show(ZSLMyOrderActivity.this, "支付失败");
                    }
                }
            }

            @Override
            public void onFailure(Response<T> response, ZSLOperationCode httpError) {
                ToastUtil2.show(ZSLMyOrderActivity.this, "支付失败");
            }
        });
    }

    private void startWeChatPay(WeChantResponse weChantResponse) {
        paymentHelper.weChatPay(weChantResponse);
    }

    private void startAliPay(String orderInfo, String sign) {

        paymentHelper.aliPay(orderInfo, sign);
    }

    /**
     * Subscribes this screen to the base class's event bus, so onMessage is called.
     */
    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Code 7000 carries a ZSLOperationCode payment result. Whether or not its value is 9000,
        // the list reloads and the pay dialog is dismissed if it has been built.
        switch (message.getCode()) {
            case 7000:
                ZSLOperationCode result = (ZSLOperationCode) message.getData();
                if (result.getValue() == 9000) {
                    loadOrders(orderStatus);
                    if (payTypeDialog != null) payTypeDialog.dismiss();
                } else {
                    loadOrders(orderStatus);
                    if (payTypeDialog != null) payTypeDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }

    /**
     * On first use, builds the dialog with the title, amount and pay types; later calls only
     * update the title and amount. The listener sends choice "1" as a WeChat request and any other
     * choice as an Alipay request, both for payOrderId.
     */
    private void showPayTypeDialog(String title, double amount, final String orderId, final QueryOrderList item) {
        // the dialog is reused, so the selected order id is kept in a field
        payOrderId = orderId;
        if (payTypeDialog == null) {
            BaseDialog baseDialog = new BaseDialog(R.layout.dialog_layout_select_paytype, this, R.style.photo_edit_dialog_style);
            payTypeDialog = new PayTypeDialog(baseDialog, ZSLMyOrderActivity.this, title, amount, payTypes, new PayTypeDialog.OnPayTypeSelectedListener() {
                @Override
                public void onPayTypeSelected(String payType) {
                    if (payType.equals("1")) {
                        requestPay(payOrderId, "1", WeChantResponse.class);

                    } else {
                        requestPay(payOrderId, "0", PayZhiFuBaoResponse.class);
                    }

                }
            });
        } else {
            payTypeDialog.updateAmount(title, amount);
        }

    }
}
