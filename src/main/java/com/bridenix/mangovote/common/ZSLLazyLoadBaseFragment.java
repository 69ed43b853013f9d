/*
 * Turns the visibility hint and view creation into a single onLazyLoad plus onVisibleChanged
 * calls, fired by whichever of the two comes last. onRefresh resets needsLoad, visibleToUser and
 * rootView in both onCreate and onDestroy, so a recreated fragment loads again. setUserVisibleHint
 * acts only once rootView is known, and onViewCreated covers a hint that was already true before
 * the view existed.
 */
package com.bridenix.mangovote.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 解决fragment懒加载问题
 */
public class ZSLLazyLoadBaseFragment extends Fragment {

    /**
     * Records whether onVisibleChanged(true) was the last report, so false is sent only after a
     * true.
     */
    private boolean visibleToUser;
    /**
     * The first view seen after onRefresh; later onViewCreated calls keep this one.
     */
    private View rootView;
    private boolean needsLoad;
    private boolean useCachedView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 1. setUserVisibleHint由于生命周期比onViewCreated早，如果viewpager默认加载当前fragment，这里主动执行一次
        // 2. 如果在viewpager页面切换时调用，onViewCreated如果已经执行过，也会收到调用
        if (rootView != null) {
            // onLazyLoad runs before the first onVisibleChanged(true), and clearing needsLoad
            // keeps it to once per creation.
            if (needsLoad && isVisibleToUser) {
                onLazyLoad();
                needsLoad = false;
            }

            // Each visible hint reports true, even a repeated one; a hidden hint reports false
            // only after an earlier true.
            if (isVisibleToUser) {
                onVisibleChanged(true);
                this.visibleToUser = true;
            } else if (this.visibleToUser) {
                /*
                 * setUserVisibleHint不一定嵌套在生命周期中,如fragment add/hide操作就不会，
                 * 所以visibleToUser用来判断onViewCreated中的回调有没有被执行
                 */
                this.visibleToUser = false;
                onVisibleChanged(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view after onRefresh is recorded; onDestroyView does not clear rootView,
        // so a view recreated in the same fragment instance skips this block.
        if (rootView == null) {
            rootView = view;
            
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    onLazyLoad();
                    needsLoad = false;
                }

                onVisibleChanged(true);
                this.visibleToUser = true;
            }
        }
        // With useCachedView true, the default that onRefresh sets, the superclass gets the first
        // stored view rather than the new one.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRefresh();
    }

    private void onRefresh() {
        // Run from both onCreate and onDestroy, so every creation starts with a pending load;
        // setting useCachedView to true here also undoes any earlier setUseCachedView call.
        needsLoad = true;
        visibleToUser = false;
        rootView = null;
        useCachedView = true;
    }

    /**
     * 控制fragment内部缓存的rootView是否重用，默认缓存重用
     *
     * @param useCached true为使用缓存的rootView
     */
    protected void setUseCachedView(boolean useCached) {
        // Applies from the next onViewCreated; onCreate resets it to true, so subclasses set it
        // after super.onCreate.
        useCachedView = useCached;
    }

    protected void onVisibleChanged(boolean visible) {
        // This should be implemented by subclass
    }
    
    protected boolean isVisibleToUser() {
        return visibleToUser;
    }
    
    protected void onLazyLoad() {

    }
}
