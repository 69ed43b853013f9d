/*
 * Base for lazily loaded fragments that sets up shared services in onCreate, binds views with
 * ButterKnife after the subclass inflates its layout, and tears both down in onDestroy. onCreate
 * has to run before onCreateView and onDestroy, since it sets the activity, the network client
 * tagged with the fragment's class name, and the optional EventBus registration that those later
 * steps rely on. Events reach subclasses only through handleEvent and handleStickyEvent, and only
 * when isEventBusEnabled returns true.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridenix.library.refresh.refreshHelper.RecyclerRefresher;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.networkservice.ApiClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1.统一对初始化参数
 * 2.继承ZSLLazyLoadBaseFragment处理fragment的懒加载
 * 3.提供好了createContentView，你只需要实现即可,不需要ButterKnife.bind(this,view)进行绑定了
 * 4.新增onShown，供给fragment被显示之后实现逻辑的方法
 * 5.提供了openActivity或者openActivityWithAnim方法打开Activity
 */
public abstract class ZSLBaseBFragment extends ZSLLazyLoadBaseFragment {

    /**
     * Shared singletons assigned in onCreate; null until then.
     */
    public ApiClient networkService = null;
    public AppDataStore dataStore = null;
    public ImageLoader spHelper = null;

    private Unbinder unbinder;
    public Activity activity;
    protected boolean loaded;

    protected RecyclerRefresher refreshHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        networkService = ApiClient.getInstance();
        // The class name is the tag that onDestroy later passes to cancelRequests.
        networkService.init(activity, getClass().getName());
        spHelper = ImageLoader.getInstance();
        dataStore = AppDataStore.getInstance();
        // Paired with the unregister in onDestroy, which checks isEventBusEnabled again, so an
        // override must give the same answer both times.
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
        LogUtil.log("devtag----", "onCreate");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
             View view  =  createContentView(inflater,container,savedInstanceState);
             // Binding runs after createContentView so ButterKnife sees the inflated view; the
             // Unbinder it returns is released in onDestroy.
             unbinder = ButterKnife.bind(this, view);
             // initViews runs after binding, so overrides can use the bound fields.
             initViews();
             return view;
    }

    protected void initViews() {
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void openActivity(Bundle extras, Class<?> klass){
        Intent intent = new Intent(activity, klass);
        if(extras != null){
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 带入场动画的Actvity打开
     * @param extras
     * @param klass
     */
    public void openActivityWithAnim(Bundle extras, Class<?> klass){
        Intent intent = new Intent(activity, klass);
        if(extras != null){
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Open animation for the new activity and none for this one; it is placed right after
        // startActivity so it applies to that transition.
        activity.overridePendingTransition(R.anim.activity_open,0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, since that is where unbinder is assigned.
        unbinder.unbind();
        if (isEventBusEnabled()) {
            EventBusUtil.unregister(this);
        }
        LogUtil.log("网络请求", "***************网络请求取消**************************");
        // Uses the same class-name tag that init received in onCreate.
        networkService.cancelRequests(getClass().getName());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("devtag----",  hidden+"");
        // Showing again calls onShown; hiding calls onPause directly as a hook, without a real
        // lifecycle pause.
        if(!hidden){
            onShown();
        }else{
            onPause();
            LogUtil.log("devtag", "==" + getClass().getName());
        }
    }

    protected void onShown(){};

    /**
     * event bus
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage msg) {
        // Null messages are dropped before they reach the subclass hooks.
        if (msg != null)
            handleEvent(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainStickyEvent(EventMessage msg) {
        if (msg != null)
            handleStickyEvent(msg);
    }

    protected void handleEvent(EventMessage msg) {
    }

    protected void handleStickyEvent(EventMessage msg) {
    }
}
