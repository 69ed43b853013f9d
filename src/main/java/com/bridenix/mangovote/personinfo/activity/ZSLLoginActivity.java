/*
 * On a click, both fields are trimmed, and an empty field stops the login with a toast. Otherwise
 * the pair goes to LoginHelper.login, and its callback decides what follows. On success the
 * session flag is stored, then MainActivity may be opened, then the screen finishes. On failure
 * the helper's message is shown and the screen stays open, so the user can try again.
 */
package com.bridenix.mangovote.personinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.networkservice.model.GetVocationResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;

/**
 * 登录：手机号和密码经 LoginHelper.login 登录。带 loginActivity=true 打开时（启动页、退出登录）
 * 登录后进入主页；其它页面要求登录时打开的，登录后回到原页面。
 */
public class ZSLLoginActivity extends ZSLBaseActivity {

    private EditText phoneEdit, passwordEdit;
    private Button loginButton;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "登录", R.mipmap.back_image);
        setContentView(R.layout.activity_login);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() != R.id.login_button) {
            return;
        }
        // Because of trim(), a field holding only spaces counts as empty and is rejected below.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil2.show(this, "请输入手机号和密码");
            return;
        }
        LoginHelper.login(phone, password, this, false, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResponse data, GetVocationResponse getVocationResponse) {
                // The flag is stored before finish(), so it is already set when the previous
                // screen comes back.
                sessionManager.setLoggedIn(ZSLLoginActivity.this, true);
                Bundle extras = getIntent().getExtras();
                // getBoolean defaults to false, so a launch with no extras, or with loginActivity
                // missing, just finishes and returns to the screen below.
                if (extras != null && extras.getBoolean("loginActivity")) {
                    openActivity(null, MainActivity.class);
                }
                finish();
            }

            @Override
            public void onLoginFailure(String msg) {
                ToastUtil2.show(ZSLLoginActivity.this, msg);
            }
        });
    }
}
