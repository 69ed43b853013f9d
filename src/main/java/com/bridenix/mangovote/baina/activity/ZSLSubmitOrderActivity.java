/*
 * Drives the order-submission screen: it reads the cart modules from the intent extras, totals
 * their quantities and prices by goldType, fetches the member's default address, and then appends
 * pay-way rows to the same list the adapter shows. The adapter reports the chosen pay way and
 * amount text through BillListener, which fills payWay and tvPayInfo. The pay button checks the
 * gold balance, creates the order through submitOrder, and passes the stored
 * ConfirmOrderDataResponse to startPay. startPay opens PayTypeDialog for online or mixed payment,
 * or calls requestPay directly, and the response class decides between Alipay, WeChat or the
 * result page.
 */
package com.bridenix.mangovote.baina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.SessionHelper;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.adapter.SubmitAdapter;
import com.bridenix.mangovote.baina.view.PayTypeDialog;
import com.bridenix.mangovote.baina.view.ReportDialog;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.ConfirmOrderData;
import com.bridenix.mangovote.networkservice.model.ConfirmOrderDataResponse;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.DefaultAddressResponse;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.MgModule;
import com.bridenix.mangovote.networkservice.model.PayType;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;

import java.util.ArrayList;
import java.util.HashMap;

public class ZSLSubmitOrderActivity extends ZSLBaseBActivity implements View.OnClickListener {

    @BindView(R.id.mSubmitRecyclerview)
    WZPWrapRecyclerView mSubmitRecyclerview;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_info)
    TextView tvPayInfo;

    private LoadingDialog loadingDialog;
    /**
     * Starts as the cart items from the intent; buildPayModules appends pay-way rows (MgModule
     * type 2) to this same list, so index 0 stays the first cart item, which submitOrder reads.
     */
    private ArrayList<MgModule> modules;
    /**
     * Choices shown inside PayTypeDialog (Alipay and WeChat), separate from the pay-way rows held
     * in modules.
     */
    private ArrayList<PayType> payTypes;
    private SubmitAdapter payTypeAdapter;
    /**
     * Totals are sums over all cart items of number times unit price; which of them grow depends
     * on each item's goldType.
     */
    private int totalNumber;
    private double totalGoldPrice;
    private double totalSalePrice;
    private double totalGamePrice;
    private double totalRequirePrice;
    private String cnId;
    private LinearLayout llContainer;
    private View headerView;
    private TextView tvSummary;
    /**
     * Holds the goldType of the last cart item in the loop, and buildPayModules picks the pay rows
     * from this single value.
     */
    private int goldType;
    private EditText remarkEdit;
    /**
     * Dic code of the pay way chosen in the adapter, compared against "Gold", "Online" and
     * "GoldAndMoney"; null until a row is selected.
     */
    private String payWay;
    /**
     * Built lazily in showPayTypeDialog and set back to null with confirmOrderResponse when the
     * pay way changes, so a new dialog binds to the new order.
     */
    private PayTypeDialog payTypeDialog;
    private PayHelper payUtil = PayHelper.getInstance();
    /**
     * maId of the shipping address, set from the default address or from the picker result; it is
     * sent with the order and handed to the picker.
     */
    private String addressId;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    /**
     * Order created by the last successful submitOrder; while it is non-null, the pay button skips
     * order creation.
     */
    private ConfirmOrderDataResponse confirmOrderResponse;
    SessionHelper sessionHelper = SessionHelper.getInstance();

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, "提交订单");
        setContentView(R.layout.activity_submit_order);
    }

    @Override
    protected void loadData() {
        // PayHelper gets this activity before any aliPay or weChatPay call can reach it.
        payUtil.init(this);
        // The list stays hidden until the default address loads; initStatusBar shows it only on
        // success.
        mSubmitRecyclerview.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        initTitleBar();
    }

    /**
     * Builds the dialog pay choices, reads and totals the cart, wires the adapter and
     * header/footer, then requests the default address; without extras, nothing past the pay
     * choices is set up.
     */
    private void initTitleBar() {
        payTypes = new ArrayList<>();
        PayType online = new PayType();
        online.setDicCode("AliPay");
        online.setDicName("支付宝支付");
        payTypes.add(online);

        PayType gold = new PayType();
        gold.setDicCode("WeChatPay");
        gold.setDicName("微信支付");
        payTypes.add(gold);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects a non-empty list under "product"; cnId is taken from the first item only.
            modules = bundle.getParcelableArrayList("product");

            cnId = modules.get(0).getCnId();
            for (MgModule module : modules) {
                GetPromotionCommodityListData data = module.getmCartData();
                int number = data.getNumber();
                totalNumber += number;
                goldType = data.getGoldType();
                // goldType 0 adds only gold, 1 adds only the sale, require and game prices, and
                // any other value adds all four. Example: number 2, goldType 1, salePrice 10,
                // requirePrice 3, gamePrice 5 add 20, 6 and 10.
                if (goldType == 0) {
                    totalGoldPrice += number * data.getGoldPrice();
                } else if (goldType == 1) {
                    totalSalePrice += number * data.getSalePrice();
                    totalRequirePrice += number * data.getRequirePrice();
                    totalGamePrice += number * data.getGamePrice();
                } else {
                    totalGoldPrice += number * data.getGoldPrice();
                    totalSalePrice += number * data.getSalePrice();
                    totalRequirePrice += number * data.getRequirePrice();
                    totalGamePrice += number * data.getGamePrice();
                }
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mSubmitRecyclerview.setLayoutManager(layoutManager);

            payTypeAdapter = new SubmitAdapter(this, modules, new SubmitAdapter.BillListener() {
                @Override
                public void onBillSelected(String amount, String payType) {
                    // A null amount is ignored, so the previous pay way and amount text stay.
                    if (amount != null) {
                        tvPayInfo.setText(amount);
                        // An order placed with another pay way is not paid with this one.
                        if (!payType.equals(payWay)) {
                            confirmOrderResponse = null;
                            payTypeDialog = null;
                        }
                        payWay = payType;
                    }
                }
            });
            mSubmitRecyclerview.setAdapter(payTypeAdapter);

            // Must run before initStatusBar, because its success callback writes into tvName,
            // tvPhone and tvAddress from the header.
            updateTitleIcons();

            initStatusBar();
        }
    }

    private void updateTitleIcons() {
        // Adds the address header, whose taps go to onClick(View), and the footer that holds the
        // remark field.
        headerView = View.inflate(this, R.layout.layout_submit_order_header, null);
        mSubmitRecyclerview.addHeaderView(headerView);

        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvPhone = (TextView) headerView.findViewById(R.id.tv_phone);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_address);

        View footerView = View.inflate(this, R.layout.layout_submit_order_foot, null);
        mSubmitRecyclerview.addFooterView(footerView);
        remarkEdit = (EditText) footerView.findViewById(R.id.edit_remark);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the list width and
        // wraps its content.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        RelativeLayout rlHeader = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        rlHeader.setOnClickListener(this);
    }

    @OnClick(R.id.tv_pay)
    public void onClick() {
        if (payWay != null) {
            // contains("Gold") matches both "Gold" and "GoldAndMoney", so both are checked against
            // the member's bean balance, which counts as 0 when no login data exists.
            if (payWay.contains("Gold")) {
                String payInfo = tvPayInfo.getText().toString();
                int goldBean = 0;
                LoginResponse response = sessionManager.getLoginResponse(this);
                if (response != null) {
                    Data mData = response.getData();
                    if (mData != null) {
                        goldBean = mData.getGoldBean();
                    }
                }
                // the gold bean count in the pay info ends with "个"; mixed payment puts it after "+"
                boolean notEnoughGold;
                if (payWay.equals("Gold")) {
                    // Example: payInfo "30个" with goldBean 20 gives 30 > 20, so the toast shows
                    // and no order is made; for mixed, "￥12.5+30个" yields 30 from the part after
                    // "+".
                    notEnoughGold = Integer.parseInt(payInfo.split("个")[0]) > goldBean;
                } else {
                    notEnoughGold = Integer.parseInt(payInfo.split("\\+")[1].split("个")[0]) > goldBean;
                }
                if (notEnoughGold) {
                    ToastUtil2.show(this, "您的金豆不足");
                    return;
                }
            }
            // The order is created on the first tap. Later taps with the same pay way reuse the
            // stored response, so retrying payment does not place a second order.
            if (confirmOrderResponse == null) {
                submitOrder();
            } else {
                startPay(confirmOrderResponse);
            }
        } else {
            ToastUtil2.show(this, "请选择支付方式");
            // With no pay way chosen, scrolls down by item count times header height to bring the
            // pay rows into view.
            mSubmitRecyclerview.smoothScrollBy(0, payTypeAdapter.getItemCount() * headerView.getHeight());
        }
    }

    /**
     * The dialog is built once per order and keeps the orderData from its first call. Later calls
     * only refresh the label and amount. Selection "1" requests a WeChat payment; any other value
     * requests Alipay with "0".
     */
    private void showPayTypeDialog(String type, double amount, final ConfirmOrderData orderData) {
        if (payTypeDialog == null) {
            BaseDialog mBaseDialog = new BaseDialog(R.layout.dialog_layout_select_paytype, this,
                    R.style.photo_edit_dialog_style);

            payTypeDialog = new PayTypeDialog(mBaseDialog, this, type, amount, payTypes,
                    new PayTypeDialog.OnPayTypeSelectedListener() {
                        @Override
                        public void onPayTypeSelected(String payType) {
                            if (payType.equals("1")) {
                                requestPay(orderData.getOrderId(), "1", WeChantResponse.class);
                            } else {
                                requestPay(orderData.getOrderId(), "0", PayZhiFuBaoResponse.class);
                            }
                        }
                    });
        } else {
            payTypeDialog.updateAmount(type, amount);
        }
    }

    /**
     * Opens the address picker with the current addressId; the picked address returns in
     * onActivityResult under request code 50001.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_header:
                intent = new Intent(this, ZSLAddressSelectActivity.class);
                intent.putExtra("addressId", addressId);
                startActivityForResult(intent, 50001);
                break;
        }
    }

    /**
     * Fetches the member's default address. Status 1 shows the list and fills the header; any
     * other status, or failure code 20006, shows the no-address dialog; any other failure shows a
     * toast and closes the screen.
     */
    private void initStatusBar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(this));

        requestManager.postMemberAddressList("default", DefaultAddressResponse.class, params,
                new ApiClient.ResponseCallback<DefaultAddressResponse>() {
                    @Override
                    public void onSuccess(Response<DefaultAddressResponse> response,
                            DefaultAddressResponse addressResponse) {
                        if (addressResponse.getStatus() != 1) {
                            showNoAddressDialog();
                        } else {
                            mSubmitRecyclerview.setVisibility(View.VISIBLE);
                            AddressData addressData = addressResponse.getData();
                            addressId = addressData.getMaId();

                            // Pay-way rows are appended only after an address has been found.
                            buildPayModules();

                            tvName.setText(addressData.getConsignee() == null ? "" : addressData.getConsignee());
                            tvPhone.setText(addressData.getPhone() == null ? "" : addressData.getPhone());
                            tvAddress.setText(formatAddress(addressData));
                        }
                    }

                    @Override
                    public void onFailure(Response<DefaultAddressResponse> response, ZSLOperationCode responseCode) {
                        if (responseCode.getValue() == 20006) {
                            showNoAddressDialog();
                        } else {
                            ToastUtil2.show(ZSLSubmitOrderActivity.this, "获取默认地址失败");
                            finish();
                        }
                    }
                });
    }

    /**
     * Hides the list and shows the no-address dialog; cancelling it closes this screen.
     */
    private void showNoAddressDialog() {
        mSubmitRecyclerview.setVisibility(View.GONE);
        LayoutDialog layoutDialog = new LayoutDialog(R.layout.none_address_dialog, this);
        new ReportDialog(layoutDialog, this, new ReportDialog.CancelCallback() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Joins province, city, country, town and detail address with no separators, using empty text
     * for null parts.
     */
    private String formatAddress(AddressData addressData) {
        return new StringBuffer()
                .append(addressData.getProvince() == null ? "" : addressData.getProvince())
                .append(addressData.getCity() == null ? "" : addressData.getCity())
                .append(addressData.getCountry() == null ? "" : addressData.getCountry())
                .append(addressData.getTown() == null ? "" : addressData.getTown())
                .append(addressData.getAddress() == null ? "" : addressData.getAddress())
                .toString();
    }

    /**
     * Appends pay-way rows picked by goldType: 0 gives gold only, 1 gives online and mixed, 2
     * gives all three, and any other value adds none. Gold carries totalGoldPrice, online
     * totalSalePrice, and mixed totalGamePrice with totalRequirePrice.
     */
    private void buildPayModules() {
        if (goldType == 0) {
            PayType gold = new PayType();
            gold.setDicCode("Gold");
            gold.setType(goldType);
            gold.setBill(totalGoldPrice);
            gold.setShow(true);
            gold.setDicName("金豆支付");
            MgModule module2 = new MgModule(2, gold);
            modules.add(module2);

        } else if (goldType == 1) {
            PayType online = new PayType();
            online.setDicCode("Online");
            online.setPrice(totalSalePrice);
            online.setDicName("线上支付（微信，支付宝）");
            online.setShow(true);
            MgModule moduleOnline = new MgModule(2, online);
            modules.add(moduleOnline);

            PayType mixture = new PayType();
            mixture.setDicCode("GoldAndMoney");
            mixture.setDicName("混合支付（微信，支付宝）+金豆支付");
            mixture.setRequireBill(totalGamePrice);
            mixture.setRequirePrice(totalRequirePrice);
            MgModule moduleMix = new MgModule(2, mixture);
            modules.add(moduleMix);
        } else if (goldType == 2) {
            PayType gold = new PayType();
            gold.setDicCode("Gold");
            gold.setBill(totalGoldPrice);
            gold.setShow(true);
            gold.setDicName("金豆支付");
            MgModule module2 = new MgModule(2, gold);
            modules.add(module2);

            PayType online = new PayType();
            online.setDicCode("Online");
            online.setPrice(totalSalePrice);
            online.setDicName("线上支付（微信，支付宝）");
            MgModule moduleOnline = new MgModule(2, online);
            modules.add(moduleOnline);

            PayType mixture = new PayType();
            mixture.setDicCode("GoldAndMoney");
            mixture.setRequireBill(totalGamePrice);
            mixture.setRequirePrice(totalRequirePrice);
            mixture.setDicName("混合支付（微信，支付宝）+金豆支付");
            MgModule moduleMix = new MgModule(2, mixture);
            modules.add(moduleMix);
        }

        // The adapter is handed the combined list of cart items and pay rows, then redrawn.
        payTypeAdapter.setData(modules);
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 50000 reloads the default address; 50001 with data applies the picked address to
        // addressId and the header.
        if (requestCode == 50000) {
            initStatusBar();
        } else if (requestCode == 50001 && data != null) {
            AddressData oldAddress = data.getParcelableExtra("address");
            addressId = oldAddress.getMaId();
            tvName.setText(oldAddress.getConsignee() == null ? "" : oldAddress.getConsignee());
            tvPhone.setText(oldAddress.getPhone() == null ? "" : oldAddress.getPhone());
            tvAddress.setText(formatAddress(oldAddress));
        }
    }

    @Override
    protected boolean needsEventBus() {
        // Turns on event-bus delivery so onMessage receives the pay result and address events.
        return true;
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Code 7000 carries a ZSLOperationCode: value 9000 opens the result page as paid, and 6001
        // opens the order list, clears sessionHelper and closes. 60001 reloads the address and
        // 60003 shows the no-address dialog.
        switch (message.getCode()) {
            case 7000: {
                ZSLOperationCode operationCode = (ZSLOperationCode) message.getData();
                if (operationCode.getValue() == 9000) {
                    setTranslucentStatus(true);
                } else if (operationCode.getValue() == 6001) {
                    openActivity(null, ZSLMyOrderActivity.class);
                    sessionHelper.clear();
                    finish();
                }
                break;
            }
            case 60001: {
                initStatusBar();
                break;
            }
            case 60003:
                showNoAddressDialog();
                break;
        }
    }

    /**
     * Order fields come from the first cart item only (cId, sellerId, size), with number read from
     * the module rather than its cart data, plus address, cnId and the payWay code.
     */
    private void submitOrder() {
        HashMap params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(this));
        GetPromotionCommodityListData data = modules.get(0).getmCartData();
        params.put("cId", data.getcId());
        params.put("maId", addressId);
        params.put("cnId", cnId);
        params.put("number", "" + modules.get(0).getNumber());
        params.put("sellerId", data.getSellerId());
        params.put("size", modules.get(0).getSizeValue());
        // payWay: 0 = gold beans, 2 = online, 1 = mixed
        params.put("payWay", payWay.equals("Gold") ? "0" : (payWay.equals("Online") ? "2" : "1"));

        String remark = remarkEdit.getText().toString();
        // The remark is sent only when it is not empty.
        if (remark != null && !remark.equals("")) {
            params.put("remark", remark);
        }

        // The loading dialog is dismissed on failure, on a status other than 1, or at the start of
        // startPay.
        loadingDialog.show();

        requestManager.postOrder("buy", params, ConfirmOrderDataResponse.class,
                new ApiClient.ResponseCallback<ConfirmOrderDataResponse>() {
                    @Override
                    public void onSuccess(Response<ConfirmOrderDataResponse> response,
                            ConfirmOrderDataResponse confirmOrderDataResponse) {
                        if (confirmOrderDataResponse.getStatus() == 1) {
                            // Stored so a later tap with the same pay way pays this order instead
                            // of creating another.
                            confirmOrderResponse = confirmOrderDataResponse;
                            startPay(confirmOrderResponse);
                        } else {
                            String message = confirmOrderDataResponse.getMsg();
                            if (message != null && !message.equals("")) {
                                ToastUtil2.show(ZSLSubmitOrderActivity.this, message);
                            }
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Response<ConfirmOrderDataResponse> response, ZSLOperationCode responseCode) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Online passes the amount after "￥"; mixed passes the part between "￥" and "+", so
     * "￥12.5+30个" gives 12.5. Any other pay way calls requestPay with payType "1" and
     * RegisterResponse, with no dialog.
     */
    private void startPay(ConfirmOrderDataResponse confirmOrderResponse) {
        loadingDialog.dismiss();
        if (payWay.equals("Online")) {
            showPayTypeDialog("线上支付", Double.parseDouble(tvPayInfo.getText().toString().split("￥")[1]),
                    confirmOrderResponse.getData());
        } else if (payWay.equals("GoldAndMoney")) {
            showPayTypeDialog("混合支付", Double.parseDouble(tvPayInfo.getText().toString().split("￥")[1].split("\\+")[0]),
                    confirmOrderResponse.getData());
        } else {
            requestPay(confirmOrderResponse.getData().getOrderId(), "1", RegisterResponse.class);
        }
    }

    /**
     * The response class selects the handling. PayZhiFuBaoResponse launches Alipay,
     * WeChantResponse launches WeChat, and anything else is read as a RegisterResponse and goes
     * straight to the result page. A network failure shows a message, and the screen stays open.
     */
    private <T> void requestPay(String orderId, String payType, Class<T> clazz) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("mId", sessionManager.getMemberId(this));
        params.put("payType", payType);

        requestManager.postOrderList("orderPay", params, clazz, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(Response<T> response, T t) {
                loadingDialog.dismiss();
                if (t instanceof PayZhiFuBaoResponse) {
                    PayZhiFuBaoResponse data = (PayZhiFuBaoResponse) t;
                    if (data.getStatus() == 1) {
                        // The dialog is dismissed only when the server accepts the request.
                        payTypeDialog.dismiss();
                        if (data != null) {
                            ZhiFuBaoData zhiFuBaoData = data.getData();
                            if (zhiFuBaoData != null) {
                                String orderInfo = zhiFuBaoData.getOrderInfo();
                                String sign = zhiFuBaoData.getSign();
                                startAliPay(orderInfo, sign);
                            }
                        }
                    } else {
                        String message = data.getMsg();
                        if (message != null && !message.equals("")) {
                            ToastUtil2.show(ZSLSubmitOrderActivity.this, message);
                        }

                        // A rejected Alipay request opens the result page marked unpaid and closes
                        // this screen.
                        setTranslucentStatus(false);
                    }
                } else if (t instanceof WeChantResponse) {
                    WeChantResponse weChantResponse = (WeChantResponse) t;
                    if (weChantResponse.getStatus() == 1) {
                        payTypeDialog.dismiss();
                        if (weChantResponse != null) {
                            startWeChatPay(weChantResponse);
                        }
                    } else {
                        String message = weChantResponse.getMsg();
                        if (message != null && !message.equals("")) {
                            ToastUtil2.show(ZSLSubmitOrderActivity.this, message);
                        }
                        setTranslucentStatus(false);
                    }
                } else {
                    // Status 1 opens the result page as paid; otherwise the server message is
                    // shown, or the fallback text when it is null or empty, and the page opens as
                    // unpaid.
                    RegisterResponse registerResponse = (RegisterResponse) t;
                    if (registerResponse.getStatus() == 1) {
                        setTranslucentStatus(true);
                    } else {
                        ToastUtil2.show(ZSLSubmitOrderActivity.this, registerResponse.getMsg() == null ? "支付失败" :
                                (registerResponse.getMsg().equals("") ? "支付失败" : registerResponse.getMsg()));
                        setTranslucentStatus(false);
                    }
                }
            }

            @Override
            public void onFailure(Response<T> response, ZSLOperationCode responseCode) {
                ToastUtil2.show(ZSLSubmitOrderActivity.this, "支付失败");
            }
        });
    }

    /**
     * Opens ZSLPaySuccessActivity with the IsPaySuccess flag and closes this screen; it is used
     * for both outcomes.
     */
    private void setTranslucentStatus(boolean paySuccess) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsPaySuccess", paySuccess);
        openActivity(bundle, ZSLPaySuccessActivity.class);
        finish();
    }

    /**
     * Hands the server's WeChat pay response to PayHelper, which was set up in loadData.
     */
    private void startWeChatPay(WeChantResponse wxPayInfo) {
        payUtil.weChatPay(wxPayInfo);
    }

    /**
     * Passes the server-provided order string and signature on to PayHelper.
     */
    private void startAliPay(String orderInfo, String sign) {
        payUtil.aliPay(orderInfo, sign);
    }

}
