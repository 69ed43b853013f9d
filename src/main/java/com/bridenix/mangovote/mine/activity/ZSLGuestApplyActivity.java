/*
 * Shows the application form for becoming a 创客 and sends the request to the server. loadData fills
 * the name and phone from the logged-in session and locks both fields. The phone field then feeds
 * the verification-code request. The apply button runs local checks in order before posting the
 * application. loadData and initListeners use the views bound in initViews, so they must run after
 * it.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.ZSLMsgCodeButton;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.PhoneCodeResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;

/**
 * Description:申请创客Activity
 */
public class ZSLGuestApplyActivity extends ZSLBaseActivity {

    /**
     * etName and etPhone are only filled from the session and made read-only; etCode is the only
     * text the user types here.
     */
    private EditText etName, etPhone, etCode;
    private ZSLMsgCodeButton sendCodeButton;//发获验证码
    private TextView applyButton;
    /**
     * This has no listener; submitApply reads its checked state only when the apply button is
     * pressed.
     */
    private CheckBox agreementCheckBox;
    private TextView agreementText;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "申请创客", R.mipmap.back_image);
        setContentView(R.layout.activity_guestapply);
        etName = (EditText) findViewById(R.id.ed_name);
        etPhone = (EditText) findViewById(R.id.ed_phone);
        etCode = (EditText) findViewById(R.id.ed_code);
        sendCodeButton = (ZSLMsgCodeButton) findViewById(R.id.send_code);
        applyButton = (TextView) findViewById(R.id.tv_guestapply);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_xieyi);
        agreementText = (TextView) findViewById(R.id.tv_xieyi);
    }

    @Override
    protected void loadData() {
        // Assumes a stored login response with non-null data; the member's session profile is the
        // only source for the two read-only fields.
        Data member = sessionManager.getLoginResponse(this).getData();
        // The real name is preferred, with the nickname as fallback when it is null or empty. For
        // example, realName "" with nickName "abc" shows "abc".
        etName.setText(member.getRealName() == null || member.getRealName().equals("") ? member.getNickName() : member.getRealName());
        etPhone.setText(member.getPhone());
        // Disabling both fields means the phone later checked and sent for a code is always the
        // session phone.
        etName.setEnabled(false);
        etPhone.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        // The agreement checkbox is not registered here because its state is only polled at submit
        // time.
        sendCodeButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                //获取验证码
                String phone = etPhone.getText().toString();
                // An empty phone gets its own toast before format validation, so the user sees
                // "请输入手机号码" rather than a format error.
                if (phone != null && !phone.equals("")) {
                    if ((CommonUtil.validatePhone(phone))) {
                        sendPhoneCode(phone);
                    } else {
                        ToastUtil2.show(this, "请输入正确的手机号码");
                    }
                } else {
                    ToastUtil2.show(this, "请输入手机号码");
                }
                break;
            case R.id.tv_guestapply:
                //申请按钮
                submitApply();
                break;
            case R.id.tv_xieyi:
                //协议按钮
                Bundle bundle = new Bundle();
                // The target screen reads these two keys: the title to show and the "Deal" link
                // key for the agreement page.
                bundle.putString("webtitle", "创客协议");
                bundle.putString("link", "Deal");
                openActivity(bundle, ZSLAboutUSActivity.class);
                break;
        }
    }

    /*提交申请*/
    private void submitApply() {
        // The checks below run in a fixed order: name, phone presence, phone format, code, then
        // agreement. The first one that fails shows a toast and returns without any request.
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();

        if (name == null || name.trim().equals("")) {
            ToastUtil2.show(this, "请输入姓名");
            return;
        }

        if (phone == null || phone.equals("")) {
            ToastUtil2.show(this, "请输入手机号码");
            return;
        }
        if (!CommonUtil.validatePhone(phone)) {
            ToastUtil2.show(this, "请输入正确的手机号码");
            return;
        }
        if (code == null || code.trim().equals("")) {
            ToastUtil2.show(this, "请输入验证码");
            return;
        }
        if (!agreementCheckBox.isChecked()) {
            ToastUtil2.show(this, "请阅读并同意创客协议");
            return;
        }

        // The request map is built only after every check has passed.
        HashMap<String, String> param = new HashMap<>();
        param.put("mId", sessionManager.getMemberId(this));
        requestManager.postMemberGeneric("aplayMaker", param, RegisterResponse.class,
                new ApiClient.ResponseCallback<RegisterResponse>() {
                    @Override
                    public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                        // On status 1 the message is shown when non-null, even if empty, and the
                        // screen closes. Any other status only shows a non-empty message and keeps
                        // the form open.
                        if (data.getStatus() == 1) {
                            if (data.getMsg() != null) {
                                ToastUtil2.show(ZSLGuestApplyActivity.this, data.getMsg());
                            }
                            finish();
                        } else if (data.getMsg() != null && !data.getMsg().equals("")) {
                            ToastUtil2.show(ZSLGuestApplyActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<RegisterResponse> response, ZSLOperationCode reason) {
                        // Transport or parse failures surface the reason text from the operation
                        // code as a toast.
                        ToastUtil2.show(ZSLGuestApplyActivity.this, reason.getReason());
                    }
                });
    }

    /**
     * 向服务器请求验证码
     *
     * @param phone 手机号码
     */
    private void sendPhoneCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The type value "1" goes to the phoneCode endpoint along with the number.
        params.put("type", "1");
        requestManager.postMember("phoneCode", params, PhoneCodeResponse.class,
                new ApiClient.ResponseCallback<PhoneCodeResponse>() {
                    @Override
                    public void onSuccess(Response<PhoneCodeResponse> response, PhoneCodeResponse data) {
                        // The button countdown starts only when the server reports status 1, so a
                        // rejected request leaves the button ready for another try.
                        if (data.getStatus() == 1) {
                            sendCodeButton.startCountDown();
                            // The accepted code response is kept on the app manager, where other
                            // parts of the app can read it after this call.
                            appManager.setPhoneCode(data);
                            String msg = data.getMsg();
                            if (msg != null && !msg.equals("")) {
                                ToastUtil2.show(ZSLGuestApplyActivity.this, msg);
                            }
                        } else {
                            String msg = data.getMsg();
                            if (msg != null && !msg.equals("")) {
                                ToastUtil2.show(ZSLGuestApplyActivity.this, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode reason) {
                        ToastUtil2.show(ZSLGuestApplyActivity.this, reason.getReason());
                    }
                });
    }

}
