/*
 * Initialisation runs in onCreate, so it completes before any activity starts, and the push SDK is
 * initialised before its intent service is registered.
 */
package com.bridenix.mangovote;

import android.app.Application;

import com.bridenix.mangovote.common.getui.ZSLMsgIntentService;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;

/**
 * 应用入口：在任何界面打开之前初始化网络请求库和推送（消息交给 ZSLMsgIntentService）
 */
public class MangoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, ZSLMsgIntentService.class);
    }
}
