/*
 * Runs the prize exchange screen in one of two modes, chosen in loadData by the "isDuiHuaned"
 * extra. In the already-exchanged mode it posts a "state" request and shows the recorded
 * recipient, address, prize and shipping state as a read-only page. Otherwise it first posts a
 * "default" address request for the member. On success it fills the address row or shows the
 * select-address prompt, then shows the prize passed as the "data" extra. The user can replace the
 * address through ZSLAddressSelectActivity, and tapping tv_fabu posts a "conversion" request. The
 * type, addressId and prize fields carry state between these asynchronous steps, and event bus
 * codes 60001 and 60003 re-run the address lookup or show the no-address dialog.
 */
package com.bridenix.mangovote.home.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.activity.ZSLAddressSelectActivity;
import com.bridenix.mangovote.baina.view.ReportDialog;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.DefaultAddressResponse;
import com.bridenix.mangovote.networkservice.model.DuiHuanListData;
import com.bridenix.mangovote.networkservice.model.GetDuiHuanData;
import com.bridenix.mangovote.networkservice.model.GetDuiHuanDetailResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;

public class ZSLDuiHuanActivity extends ZSLBaseBActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.address_detail)
    RelativeLayout addressDetail;
    @BindView(R.id.select_address)
    RelativeLayout selectAddress;
    @BindView(R.id.duihuan_status)
    TextView duihuanStatus;
    @BindView(R.id.iv_duihuan)
    ImageView ivDuihuan;
    @BindView(R.id.duihuan_name)
    TextView duihuanName;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.address_more)
    ImageView addressMore;
    /**
     * Kept from loadData so that showExchangeItem, which runs later inside a network callback, can
     * still read the "data" extra.
     */
    private Intent intent;
    private DuiHuanListData prize;
    private LoadingDialog loadingDialog;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The chosen address id (maId). It is set from the default address or from the selector's
     * result, passed to the selector as "addressId", and sent as "maId" in the conversion request.
     */
    private String addressId;
    /**
     * Read from the "type" extra, or -1 when the extra is absent. It is sent as a decimal string
     * in both the state and conversion requests; for example, 2 becomes "2".
     */
    private int type;

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, "兑换奖品");
        setContentView(R.layout.activity_duihuan);

    }

    @Override
    protected void loadData() {

        intent = getIntent();
        // Defaults to false, so an intent without this extra takes the new-exchange path through
        // initStatusBar.
        boolean isDuiHuaned = intent.getBooleanExtra("isDuiHuaned", false);
        type = intent.getIntExtra("type", -1);
        if (isDuiHuaned) {
            // Disabling the address row keeps a tap on it from reaching onClick and opening the
            // address selector while the page shows a finished exchange.
            addressDetail.setEnabled(false);
            initTitleBar();
        } else initStatusBar();

    }

    private void initTitleBar() {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type + "");
        param.put("mId", sessionManager.getMemberId(this));
        // The dialog is created on first use and reused after that. It is needed here because this
        // request uses the NoDialog variant and shows no loading UI of its own.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        loadingDialog.show();
        requestManager.postRankingPrizeNoDialog("state", param, GetDuiHuanDetailResponse.class, new ApiClient.ResponseCallback<GetDuiHuanDetailResponse>() {

            @Override
            public void onSuccess(Response<GetDuiHuanDetailResponse> response, GetDuiHuanDetailResponse entity) {

                int resultCode = entity.getStatus();
                // Dismissed before the status check so that both the success and the error-status
                // branches close it. onFailure dismisses it as well.
                loadingDialog.dismiss();
                if (resultCode == 1) {
                    GetDuiHuanData data = entity.getData();
                    // Hiding the submit button and the address arrow leaves the page display-only
                    // for a prize that has already been exchanged.
                    tvFabu.setVisibility(View.GONE);
                    addressMore.setVisibility(View.GONE);
                    name.setText(data.getMemberName());
                    phoneNumber.setText(data.getMemberPhone());
                    orderAddress.setText(data.getAddr());
                    duihuanName.setText(data.getTitle());
                    String sendState = null;
                    // The send state "0" maps to the not-shipped label, and any other value maps
                    // to the shipped label.
                    if (data.getSendState().equals("0")) sendState = "未发货";
                    else sendState = "已发货";
                    // Html.fromHtml lets one TextView show the label in black and the state in
                    // red.
                    duihuanStatus.setText(Html.fromHtml("<font  color=\"#000000\">状态：</font><font color=\"#cd0000\">" + sendState + "</font>"));

                    // Image path rule: a null path loads "", a path starting with "http:" or
                    // "https:" is used as is, and anything else is prefixed with
                    // ApiClient.baseUrl. For example, "/img/a.png" becomes baseUrl + "/img/a.png".
                    // The prize mipmap is the placeholder.
                    imageLoader.loadImage(ZSLDuiHuanActivity.this, data.getImgUrl() == null ? "" : ((data.getImgUrl().startsWith("http:") || data.getImgUrl().startsWith("https:")) ? data.getImgUrl() : ApiClient.baseUrl + data.getImgUrl()), ivDuihuan, R.mipmap.prize);

                } else {
                    String msg = entity.getMsg();
                    if (msg != null && !msg.equals("")) ToastUtil2.show(ZSLDuiHuanActivity.this, msg);
                    // Any status other than 1 closes the screen. The server message is shown as a
                    // toast first, but only when it is non-null and non-empty.
                    finish();

                }
            }

            @Override
            public void onFailure(Response<GetDuiHuanDetailResponse> response, ZSLOperationCode operationCode) {
                ToastUtil2.show(ZSLDuiHuanActivity.this, operationCode.getReason());
                loadingDialog.dismiss();
            }
        });


    }

    /**
     * The address row and the select-address prompt both open the same selector, so the user can
     * set or change the address from either state of the page.
     */
    @OnClick({R.id.address_detail, R.id.select_address, R.id.tv_fabu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_detail:
            case R.id.select_address:
                Intent intent = new Intent(this, ZSLAddressSelectActivity.class);
                intent.putExtra("addressId", addressId);
                // Request code 50001 is matched in onActivityResult, which applies the chosen
                // address.
                startActivityForResult(intent, 50001);
                break;
            case R.id.tv_fabu:
                updateTitleIcons();
                break;
        }
    }

    /**
     * Posts the "conversion" request. Both "ranking" and "rkOrder" carry prize.getRkOrder(),
     * together with the member id, the type and the current addressId as "maId".
     */
    private void updateTitleIcons() {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type + "");
        param.put("ranking", prize.getRkOrder() + "");
        param.put("mId", sessionManager.getMemberId(this));
        param.put("maId", addressId);
        param.put("rkOrder", prize.getRkOrder() + "");
        requestManager.postRankingPrizeDetail("conversion", param, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {

            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse entity) {
                int resultCode = entity.getStatus();
                if (resultCode == 1) {
                    ToastUtil2.show(ZSLDuiHuanActivity.this, "兑换成功");
                    // The screen closes only when the status is 1. Any other status keeps the page
                    // open and shows the server message, or the fallback text when that message is
                    // null or empty.
                    finish();
                } else {
                    String msg = entity.getMsg();
                    ToastUtil2.show(ZSLDuiHuanActivity.this, msg == null || msg.equals("") ? "兑换失败" : msg);

                }

            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode operationCode) {
                String reason = operationCode.getReason();
                ToastUtil2.show(ZSLDuiHuanActivity.this, reason);
            }
        });


    }


    /**
     * Loads the member's default address. Every successful path with status 1 ends in
     * showExchangeItem, so the prize becomes visible only after this response arrives.
     */
    private void initStatusBar() {

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("mId", sessionManager.getMemberId(this));
        requestManager.postMemberAddressList("default", DefaultAddressResponse.class, requestParams, new ApiClient.ResponseCallback<DefaultAddressResponse>() {

            @Override
            public void onSuccess(Response<DefaultAddressResponse> response, DefaultAddressResponse addressResponse) {
                int resultCode = addressResponse.getStatus();
                if (resultCode == 1) {

                    AddressData data = addressResponse.getData();

                    // A null address with status 1 means the member has no default address, so the
                    // select prompt is shown instead of the detail row. A status other than 1
                    // opens the no-address dialog instead.
                    if (data != null) {
                        addressDetail.setVisibility(View.VISIBLE);
                        name.setText(data.getConsignee() == null ? "" : data.getConsignee());
                        // Capturing the default address id here lets the conversion request go
                        // through without the user choosing an address explicitly.
                        addressId = data.getMaId();
                        phoneNumber.setText(data.getPhone() == null ? "" : data.getPhone());
                        orderAddress.setText(formatAddress(data));
                        showExchangeItem();

                    } else {
                        selectAddress.setVisibility(View.VISIBLE);
                        showExchangeItem();
                    }
                } else showNoAddressDialog();

            }

            @Override
            public void onFailure(Response<DefaultAddressResponse> response, ZSLOperationCode operationCode) {
                // A failure whose code value is 20006 is handled like a status other than 1, by
                // showing the no-address dialog. Any other failure shows a toast and closes the
                // screen.
                if (operationCode.getValue() == 20006) {
                    showNoAddressDialog();
                } else {
                    ToastUtil2.show(ZSLDuiHuanActivity.this, "获取默认地址失败");
                    finish();
                }

            }
        });

    }


    private void showExchangeItem() {

        // The prize is read once the default address request succeeds, and updateTitleIcons
        // depends on it.
        prize = intent.getParcelableExtra("data");
        // Uses the same image path rule as the exchange detail: null loads "", http or https paths
        // are kept, and anything else gets ApiClient.baseUrl as a prefix.
        if (prize != null)
            imageLoader.loadImage(ZSLDuiHuanActivity.this, prize.getImgUrl() == null ? "" : ((prize.getImgUrl().startsWith("http:") || prize.getImgUrl().startsWith("https:")) ? prize.getImgUrl() : ApiClient.baseUrl + prize.getImgUrl()), ivDuihuan, R.mipmap.prize);
        duihuanName.setText(prize.getTitle() == null ? "" : prize.getTitle());
        // The status is fixed to the not-yet-exchanged label, because this path only runs for a
        // prize that has not been exchanged.
        duihuanStatus.setText(Html.fromHtml("<font  color=\"#000000\">状态：</font>" + "<font color=\"#cd0000\">未兑换</font>"));

    }


    /**
     * Joins province, city, country, town and street address with no separators, and treats a null
     * part as empty. For example, "Zhejiang", "Hangzhou", null, "" and "No.1" give
     * "ZhejiangHangzhouNo.1".
     */
    private String formatAddress(AddressData data) {
        StringBuffer sb = new StringBuffer();

        sb.append(data.getProvince() == null ? "" : data.getProvince())
                .append(data.getCity() == null ? "" : data.getCity())
                .append(data.getCountry() == null ? "" : data.getCountry())
                .append(data.getTown() == null ? "" : data.getTown())
                .append(data.getAddress() == null ? "" : data.getAddress());

        return sb.toString();
    }

    /**
     * The dialog's cancel callback finishes the activity, so dismissing it leaves the exchange
     * screen.
     */
    private void showNoAddressDialog() {
        LayoutDialog layoutDialog = new LayoutDialog(R.layout.none_address_dialog, this);
        ReportDialog.CancelCallback listener = new ReportDialog.CancelCallback() {
            @Override
            public void onCancel() {
                finish();
            }
        };
        new ReportDialog(layoutDialog, this, listener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50000 re-runs the default-address lookup. Code 50001 applies the picked
        // address only when result data is present. resultCode is not checked on either path.
        if (requestCode == 50000) {
            initStatusBar();
        } else if (requestCode == 50001 && data != null) {
            AddressData addressData = data.getParcelableExtra("address");
            addressId = addressData.getMaId();
            orderAddress.setText(formatAddress(addressData));
            name.setText(addressData.getConsignee());
            phoneNumber.setText(addressData.getPhone());
            // Shows the detail row and hides the select prompt, which undoes the layout that
            // initStatusBar sets up when there is no default address.
            addressDetail.setVisibility(View.VISIBLE);
            selectAddress.setVisibility(View.GONE);

        }
    }


    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onMessage(EventMessage message) {

        // Code 60001 reloads the default address and code 60003 shows the no-address dialog. Any
        // other code is ignored.
        switch (message.getCode()) {
            case 60001:
                initStatusBar();
                break;
            case 60003:
                showNoAddressDialog();
                break;
        }
    }
}
