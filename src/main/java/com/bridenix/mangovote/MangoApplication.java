package com.bridenix.mangovote;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * 应用入口：在任何界面打开之前初始化网络请求库
 */
public class MangoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
    }
}
