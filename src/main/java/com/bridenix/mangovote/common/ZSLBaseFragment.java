/*
 * Base for plain support fragments that sets up shared services in onCreate, lets subclasses
 * inflate, set up and fill their view in onCreateView, and routes clicks to handleClick. It also
 * turns ViewPager visibility hints into onBecomeVisible calls that trigger loadData, deferring the
 * call when the hint arrives before the view exists. onDestroy cancels, through OkGo, the requests
 * tagged with the class name, and EventBus registration follows isEventBusEnabled.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.networkservice.ApiClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ZSLBaseFragment extends Fragment implements View.OnClickListener{

    public Activity activity;
    public ApiClient networkService = null;
    public ImageLoader spHelper = null;
    public AppDataStore dataStore = null;
    /**
     * Fetched during field initialisation, so unlike the other services it is set before onCreate.
     */
    public SessionCache sessionCache = SessionCache.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        networkService = ApiClient.getInstance();
        // The class name doubles as the request tag that onDestroy cancels through OkGo.
        networkService.init(activity,getClass().getName());
        spHelper = ImageLoader.getInstance();
        dataStore = AppDataStore.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=  createContentView(inflater,container,savedInstanceState);
        // setupViews and initData run while getView() is still null and before any deferred
        // visibility callback, so they should work on the view returned by createContentView.
        setupViews();
        initData();
        // Registers with EventBus once the view is built; onDestroy unregisters under the same
        // check.
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
        // A visible hint that came before the view existed was parked in pendingVisible; it is
        // replayed now if the fragment is still visible, as for the first ViewPager page, whose
        // hint is set before onCreateView.
        if (pendingVisible) {
            pendingVisible = false;
            if (getUserVisibleHint()) {
                onBecomeVisible();
            }
        }
        return view;
    }

    protected void setupViews() {
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        // Subclasses set this fragment as a click listener, and every click is passed to
        // handleClick.
        handleClick(v);
    }

    protected abstract void handleClick(View v);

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
        activity.overridePendingTransition(R.anim.activity_open,0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls OkGo directly with the tag that init received, cancelling this class's outstanding
        // requests.
        OkGo.getInstance().cancelTag(getClass().getName());
        if (isEventBusEnabled()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            onShown();
        }else{
            // Hiding calls onPause as a hook, not as a lifecycle transition.
            onPause();
        }
    }

    /**
     * fragment重新显示时调用
     */
    protected void onShown(){

    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * event bus
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage msg) {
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


    /*****************以下是ViewPager页面切换时的可见性处理*************************************/
    protected boolean visibleToUser;
    /**
     * Set when a visible hint arrives before the view exists; cleared once replayed, or when the
     * fragment is hidden again.
     */
    private boolean pendingVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreate, so the client is fetched here if onCreate
        // has not assigned it yet.
        if (networkService==null){
            networkService = ApiClient.getInstance();
        }
        if (getUserVisibleHint()) {
            visibleToUser = true;
            // With no view there is nothing to load into, so the call waits for onCreateView.
            if (getView() == null) {
                pendingVisible = true;
                return;
            }
            onBecomeVisible();
        } else {
            visibleToUser = false;
            pendingVisible = false;
            onBecomeHidden();
        }
    }

    protected void onBecomeVisible() {
        // loadData runs on every transition to visible, so subclasses must handle repeated loads.
        loadData();
    }

    protected abstract void loadData();

    protected void onBecomeHidden() {
    }
}
