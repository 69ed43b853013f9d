/*
 * Splash screen that decides where the app goes after launch. initData shows the welcome image,
 * posts a 6-second timeout and then checks the stored session. With no saved user id, or a session
 * not marked logged in, it goes straight to the login screen. Otherwise it runs
 * LoginHelper.autoLoginWithCallback and picks the login or main screen from the result. The login
 * callbacks and the timeout share the navigated flag, so only the first of them to run navigates,
 * and onDestroy removes the pending timeout.
 */
package com.bridenix.mangovote.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.bridenix.library.common.ZSLStartBaseActivity;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.networkservice.model.GetVocationResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

public class ZSLStartActivity extends ZSLStartBaseActivity {

    private AppDataStore userSession = AppDataStore.getInstance();
    public String appPackage;
    private ImageView welcomeImage;
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * Set by whichever of the timeout or the auto-login callbacks runs first; the later ones see
     * it and return without navigating.
     */
    private boolean navigated = false;

    @Override
    public int getLayoutId() {
        // Sets the base class's appPackageName as a side effect while returning the layout.
        appPackageName = "com.bridenix.mangguoVote";
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        // 初始化定时器和Handler
        handler = new Handler();
        // Fallback if auto-login has not answered in time. It cancels OkGo requests tagged "auto"
        // and routes by the same session checks as below: to the login screen when the user id is
        // missing or the session is not logged in, otherwise to MainActivity.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!navigated) {
                    navigated = true;
                    OkGo.getInstance().cancelTag("auto");
                    LogUtil.log("你好", "在延迟条");
                    if (userSession.getLoginUserId(ZSLStartActivity.this) == null) {
                        navigateTo(ZSLLoginActivity.class);
                    } else if (!userSession.isLoggedIn(ZSLStartActivity.this)) {
                        navigateTo(ZSLLoginActivity.class);
                    } else {
                        navigateTo(MainActivity.class);
                    }
                }
            }
        };
        // 6秒后执行超时任务
        handler.postDelayed(timeoutRunnable, 6000);
        welcomeImage = (ImageView) findViewById(R.id.image);
        welcomeImage.setImageResource(R.mipmap.welcome);


        if (userSession.getLoginUserId(this) == null) {
            LogUtil.log("你好", "===m没等==");
            navigateTo(ZSLLoginActivity.class);
        } else {
            LogUtil.log("你好", "===等==");
            if (!userSession.isLoggedIn(this)) {
                navigateTo(ZSLLoginActivity.class);
                return;
            } else {
                LoginHelper.autoLoginWithCallback(this, new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResponse response, GetVocationResponse vocationResponse) {
                        // Returns if the timeout already navigated; otherwise marks navigation
                        // done and removes the pending timeout before opening MainActivity.
                        if (navigated) {
                            return;
                        }
                        navigated = true;
                        handler.removeCallbacks(timeoutRunnable);
                        navigateTo(MainActivity.class);
                    }

                    @Override
                    public void onLoginFailure(String ErrorMsg) {
                        if (navigated) {
                            return;
                        }
                        navigated = true;
                        handler.removeCallbacks(timeoutRunnable);
                        LogUtil.log("你好", "loginFail(String msg) {=====>" + ErrorMsg);
                        // 账号无效时清除登录状态并回到登录页
                        if (ErrorMsg.contains("用户名或密码有误")||ErrorMsg.contains("用户不存在")) {
                            navigateTo(ZSLLoginActivity.class);
                            userSession.setLoggedIn(ZSLStartActivity.this, false);
                            userSession.clearLoginResponse(ZSLStartActivity.this);
                        } else {
                            navigateTo(MainActivity.class);
                        }
                    }
                });
            }
        }
        //需要判断当前的系统，是否不低于4.4
        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion >= 19) {
            MobclickAgent.a(true);
        }
    }

    /**
     * Every route goes through the base class's jumpToActivity with a bundle whose "loginActivity"
     * flag is true, ZSLGuideActivity as a further class argument and 1000 as its first argument.
     */
    private void navigateTo(Class targetClass) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginActivity", true);
        jumpToActivity(1000, bundle, targetClass, ZSLGuideActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops requests tagged "auto" and the pending timeout so neither reaches this activity
        // after it is destroyed.
        OkGo.getInstance().cancelTag("auto");
        handler.removeCallbacks(timeoutRunnable);
    }

    //====================================友盟相关======================================================
    /**
     * 页面开始需要调用这个方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 页面结束需要调用这个方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
