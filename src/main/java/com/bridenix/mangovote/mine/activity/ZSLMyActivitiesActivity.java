/*
 * Shows the member's own activities in a pull-to-refresh list and lets each row be paid for,
 * edited or deleted. initViews builds the views and a fixed list of two pay types, and loadData
 * starts the refresher, which reports back through onSuccess and onStatus. Row buttons arrive in
 * onItemAction: paying opens one shared dialog whose choice goes to startPay, which posts a "pay"
 * request and hands the reply to PayHelper for Alipay or WeChat. An event bus message with code
 * 7000 later closes the dialog and reloads the list when its code is 9000.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.bridenix.mangovote.mine.ActionListener;
import com.bridenix.mangovote.mine.adapter.ActivitiesAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Activities;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayType;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;
import com.bridenix.mangovote.vote.activity.ZSLPublishActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own list row-action listener, refresh callback and item click listener, so all list
 * traffic flows back into the methods below.
 */
public class ZSLMyActivitiesActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener, RefreshCallback<List<Activities>>, ActionListener {

    private WZPWrapRecyclerView recyclerView;

    private ActivitiesAdapter adapter;
    private TextView hintView;


    /**
     * Holds the list last delivered by the refresher. The delete branch of onItemAction indexes
     * into it by position, so it must match what the adapter shows.
     */
    private List<Activities> activitiesList;

    /**
     * Shared helper; it gets this activity through init in initViews before any aliPay or
     * weChatPay call can happen.
     */
    private PayHelper payHelper = PayHelper.getInstance();

    private PayTypeDialog payTypeDialog;

    /** The item the pay dialog is open for; the dialog is built once and pays this one. */
    private Activities payAct;

    private LoadingDialog loadingDialog;

    /**
     * Built once in initViews and handed to the pay dialog when that dialog is first created.
     */
    private List<PayType> payTypes;

    SwipeToLoadLayout     refreshLayout;
    WZPRefreshHeaderView  refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;


    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "我的活动", R.mipmap.back_image);
        setContentView(R.layout.activity_myactivities);
        payHelper.init(this);
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout= findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView=findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView=findViewById(R.id.swipe_load_more_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addDecoration(new DividerDecoration2(this, R.drawable.item__category_decoration));
        // Alipay is added first and WeChat second. Only WeChat has its selection set explicitly,
        // to false; Alipay keeps whatever PayType defaults to.
        payTypes = new ArrayList<>();
        PayType payType = new PayType();
        payType.setDicCode("AliPay");
        payType.setDicName("支付宝支付");
        payTypes.add(payType);

        PayType weChatPay = new PayType();
        weChatPay.setDicCode("WeChatPay");
        weChatPay.setDicName("微信支付");
        weChatPay.setSelect(false);
        payTypes.add(weChatPay);

        // Shown by startPay and dismissed in both its success and failure callbacks.
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);


    }

    @Override
    protected void loadData() {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The refresher is created and attached only on the first call. Later calls, such as after a
     * delete, reuse it and just start a new refresh.
     */
    private void refreshData() {
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_myactivities, this);
            refreshHelper.attach(refreshLayout, recyclerView,refreshHeaderView,loadMoreFooterView, this);
        }
        // The key is set on every call, before the refresh starts, and matches the name of the
        // RefreshEnum used to build the refresher.
        refreshHeaderView.setRefreshKey("re_myactivities");
        refreshHelper.startRefresh();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onViewClick(View view) {
    }
    public void startPay(final int payType, final Activities act)
    {
        if(loadingDialog!=null&&!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
        // 0: Alipay, 1: WeChat Pay
        Class returnClazz = null;
        // The response class chosen here decides which branch of onSuccess handles the result.
        // Any payType other than 0 or 1 leaves it null.
        if (payType == 0)
        {
            returnClazz = PayZhiFuBaoResponse.class;
        }
        else if (payType == 1)
        {
            returnClazz = WeChantResponse.class;
        }
        PayRequest request = new PayRequest();
        request.setmId(sessionManager.getMemberId(this));
        request.setPayType(payType);
        request.setOrderId(act.getOrderId());

        // The callback does not look at payType again. It picks its branch from the runtime type
        // of the parsed object, which follows from returnClazz.
        requestManager.postActivityBody("pay", request, returnClazz, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(Response response, Object object) {
                loadingDialog.dismiss();
                if (object instanceof  PayZhiFuBaoResponse)
                {
                    PayZhiFuBaoResponse payResponse = (PayZhiFuBaoResponse) object;
                    // Status 1 means the server issued payment data. Any other status only shows
                    // the server's message, and only if that message is non-empty.
                    if (payResponse.getStatus() == 1) {
                        if(payResponse != null) {
                            ZhiFuBaoData zhiFuBaoData = payResponse.getData();
                            if(zhiFuBaoData != null) {
                                String orderInfo = zhiFuBaoData.getOrderInfo();
                                String sign = zhiFuBaoData.getSign();

                                // Hands the signed order to the Alipay flow. The outcome of the
                                // payment itself does not come back through this callback.
                                payByAliPay(orderInfo, sign);
                            }
                        }
                    }
                    else
                    {
                        String msg = payResponse.getMsg();
                        if(msg!=null&&!msg.equals(""))
                        {
                            ToastUtil2.show(ZSLMyActivitiesActivity.this,msg);
                        }
                    }

                }else if (object instanceof  WeChantResponse)
                {
                    WeChantResponse payResponse = (WeChantResponse) object;
                    if (payResponse.getStatus() == 1) {
                        if (payResponse != null) {
                            payByWeChat(payResponse);
                        }
                    }else
                    {
                        String msg = payResponse.getMsg();
                        if (msg!=null&&!msg.equals(""))
                        {
                            ToastUtil2.show(ZSLMyActivitiesActivity.this,msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode operationCode) {
                // A failed request only hides the loading dialog; nothing is shown to the user.
                loadingDialog.dismiss();
            }

        });
    }

    private void payByWeChat(WeChantResponse payResponse)
    {
        payHelper.weChatPay(payResponse);
    }

    private void payByAliPay(String orderInfo, String sign)
    {
        payHelper.aliPay(orderInfo, sign);
    }
    /**
     * payAct is reassigned before anything else on every call. The listener is created only once,
     * so it reads the field rather than the act parameter. For example, opening the dialog for
     * item A builds it with A's price. Opening it later for item B calls updateAmount with B's
     * price, and a selection then pays B.
     */
    private void showPayDialog(String title,final Activities act) {
        payAct = act;
        if (payTypeDialog == null) {
            final BaseDialog dialog = new BaseDialog(R.layout.dialog_layout_select_paytype, this,
                    R.style.photo_edit_dialog_style);
            payTypeDialog = new PayTypeDialog(dialog,this,title,act.getPayPrice(),payTypes, new PayTypeDialog.OnPayTypeSelectedListener() {
                @Override
                public void onPayTypeSelected(String payType) {
                    // The string "1" selects WeChat (startPay with 1). Any other value, including
                    // null-safe non-matching codes, falls through to Alipay (startPay with 0).
                    if (payType.equals("1"))
                    {
                        startPay(1, payAct);
                    }else
                    {
                        startPay(0, payAct);
                    }
                }
            });
        }else
        {
            payTypeDialog.updateAmount(title,act.getPayPrice());
        }
    }


    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Only code 7000 is handled; every other code is ignored.
        switch (message.getCode()) {
            // pay result; reload the list when it succeeded
            case 7000:
                // The payload is cast straight to ZSLOperationCode, so a 7000 message must carry
                // one.
                ZSLOperationCode operationCode = (ZSLOperationCode) message.getData();
                int code = operationCode.getValue();
                if (payTypeDialog != null) {
                    payTypeDialog.dismiss();
                }
                // Code 9000 reloads the list so the paid item's new state shows. Any other result
                // code only closes the dialog.
                if (code == 9000){
                    refreshHelper.startRefresh();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * activitiesList is replaced on every delivery. A refresh builds a new adapter and footer,
     * while a load-more replaces the existing adapter's data with datas. The final line uses
     * hintView, which only addHeaderView assigns, so a refresh delivery has to come before any
     * load-more.
     */
    @Override
    public void onSuccess(List<Activities> datas, boolean isLoadMore, boolean isRefresh, Date lastUpdate) {
        activitiesList = datas;
        if (isRefresh) {
            adapter = new ActivitiesAdapter(this, activitiesList, R.layout.item_activities, libraryHelper);
            recyclerView.setAdapter(adapter);
            // Each refresh creates a fresh adapter and footer, and hintView then points at the
            // newest footer's TextView.
            addHeaderView();
        } else if (isLoadMore) {
            adapter.setData(datas);
            adapter.notifyDataSetChanged();
        }
        hintView.setVisibility(View.GONE);
    }

    /**
     * Despite its name, this inflates refresh_layout and adds it as a footer below the list. The
     * footer's "show" TextView becomes the hint line under the last row.
     */
    private void addHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(view);
        hintView = view.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int status) {
        // 1: no data, 3: more data can be loaded, otherwise: everything loaded
        if (status == 1) {
            // Clearing in place also empties the list the adapter was built with. The null check
            // skips this when no data has arrived yet.
            if (activitiesList != null) {
                activitiesList.clear();
                adapter.setData(activitiesList);
                adapter.notifyDataSetChanged();
            }
        } else if(status == 3){
            // The hintView null checks allow status reports that come before the first successful
            // refresh.
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("查看更多");
            }
        }else
        {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("我是有底线的");
            }
        }
    }

    @Override
    public void onError(int requestType, String msg, int status) {

    }

    @Override
    public void onItemAction(int action, Object data) {
        // -1: pay, -2: edit, otherwise the position of the item to delete
        if (action == -1)
        {
            showPayDialog("线上支付",(Activities)data);
        }else if (action == -2)
        {
            Bundle data1 = new Bundle();
            // The edit screen receives the whole Activities object under the key "act".
            data1.putParcelable("act", (Activities) data);
            openActivity(data1, ZSLPublishActivity.class);
        }
        else
        {
            HashMap<String,String> cache = new HashMap<>();
            // The action value is used as an index into activitiesList to find the aId sent to the
            // "delete" call. For example, an action of 2 deletes the third item shown.
            cache.put("aId",activitiesList.get(action).getaId());
            requestManager.postActivity("delete",
                    cache,
                    RegisterResponse.class,
                    new ApiClient.ResponseCallback<RegisterResponse>(){

                        @Override
                        public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                            // Status 1 reloads the list through the existing refresher. Other
                            // statuses and request failures leave the list unchanged without
                            // telling the user.
                            if(result.getStatus() == 1) {
                                refreshData();
                            }
                        }

                        @Override
                        public void onFailure(Response<RegisterResponse> response, ZSLOperationCode operationCode) {

                        }
                    });
        }

    }
}
