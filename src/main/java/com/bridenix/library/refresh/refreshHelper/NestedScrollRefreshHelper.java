/*
 * Abstract base that connects a SwipeToLoadLayout's pull-to-refresh and load-more gestures around
 * a NestedScrollView to the subclass's single loadData method, and tracks the current page in the
 * public page field. attach must run first: it stores the layout and installs both listeners. Each
 * listener sets page, resetting it to 1 or incrementing it, and then calls loadData. The callback
 * it passes forwards results to the caller's RefreshCallback and clears the layout's refreshing or
 * loading state. Refresh results are dropped once a set activity is destroyed, and load-more
 * failures roll page back so that the same page is retried.
 */
package com.bridenix.library.refresh.refreshHelper;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;

import com.bridenix.library.refresh.recyclerviewRefresh.LoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.RefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;

import java.util.Date;

/**
 * NestedScrollView 自带刷新控件的辅助类
 * 只需要继承并重写loadData(RefreshCallback<W> callback)方法即可。如果需要多处使用，可以自行创建多个子类
 *
 * 通过setActivity(Activity activity)设置activity后，activity销毁时下拉刷新的回调不再处理
 */
public abstract class NestedScrollRefreshHelper implements NestedScrollRefresher {

    /**
     * Only the refresh callbacks check it; when it is null, results are always applied.
     */
    public Activity activity;

    /**
     * The page loadData should fetch. Refresh resets it to 1 and load-more increments it before
     * loadData is called. Example: after two successful load-mores page is 3; a third attempt
     * raises it to 4, and if that attempt fails it drops back to 3.
     */
    public int page = 1;
    /**
     * Not read by this class; it is there for loadData to size its request.
     */
    public int pageSize = 15;
    private SwipeToLoadLayout swipeLayout;
    private NestedScrollView scrollView;
    private NestedRefreshListener listener;
    /**
     * Cleared on the first onRefresh and never set again, so only that first refresh skips
     * onRefreshRequested.
     */
    private boolean firstLoad = true;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <W> void attach(final SwipeToLoadLayout swipeLayout,
                           NestedScrollView scrollView,
                           final SwipeRefreshHeaderLayout headerLayout,
                           final SwipeLoadMoreFooterLayout footerLayout,
                           final RefreshCallback<W> callback) {

        this.swipeLayout = swipeLayout;
        this.scrollView = scrollView;

        this.swipeLayout.setLoadMoreCompleteToDefaultScrollingDuration(1);
        swipeLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (!firstLoad && listener != null)
                    listener.onRefreshRequested();
                firstLoad = false;
                page = 1;

                // An earlier status or load-more may have disabled load-more at the end of the
                // data; reloading page 1 turns it back on.
                if (swipeLayout.isLoadMoreEnabled()==false) {
                    swipeLayout.setLoadMoreEnabled(true);
                }
                loadData(new RefreshCallback<W>() {
                    @Override
                    public void onSuccess(W entity, boolean empty, boolean isEnd, Date date) {
                        // Once the set activity is destroyed, neither the caller's callback nor
                        // the layout is touched.
                        if (activity == null || !activity.isDestroyed()) {
                            if (callback != null)
                                callback.onSuccess(entity, empty, isEnd, date);
                            // The refreshing state is cleared only after the caller has handled
                            // the entity.
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onStatus(int status) {
                        if (activity == null || !activity.isDestroyed()) {
                            swipeLayout.setRefreshing(false);
                            if (callback != null)
                                callback.onStatus(status);
                            // Status 3 starts a load-more at once and keeps it enabled; 2 and 4
                            // stop and disable load-more; any other status only ends the refresh.
                            switch (status) {
                                case 3:
                                    swipeLayout.setLoadingMore(true);
                                    swipeLayout.setLoadMoreEnabled(true);
                                    break;
                                case 2:
                                case 4:
                                    swipeLayout.setLoadingMore(false);
                                    swipeLayout.setLoadMoreEnabled(false);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(int error, String msg, int code) {
                        if (activity == null || !activity.isDestroyed()) {
                            // Errors reach the caller as onStatus(code), not onError, and msg is
                            // dropped. The header must be a WZPRefreshHeaderView, or the cast
                            // below throws ClassCastException.
                            swipeLayout.setRefreshing(false);
                            if (callback != null)
                                callback.onStatus(code);
                            ((WZPRefreshHeaderView) headerLayout).showRefreshFailed();
                        }
                    }
                });
            }
        });


        swipeLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Unlike refresh, every load-more notifies the listener, the first included.
                if (listener != null)
                    listener.onLoadMoreRequested();
                // Incremented before loadData, so the subclass reads the page it should fetch.
                page++;
                loadData(new RefreshCallback<W>() {
                    @Override
                    public void onSuccess(W entity, boolean empty, boolean isEnd, Date date) {
                        // Load-more results are applied without checking the activity.
                        if (callback != null)
                            callback.onSuccess(entity, empty, isEnd, date);
                        swipeLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onStatus(int status) {
                        // Any status rolls the page back and disables load-more until the next
                        // refresh enables it again.
                        page--;
                        if (callback != null)
                            callback.onStatus(status);
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setLoadMoreEnabled(false);
                    }

                    @Override
                    public void onError(int error, String msg, int code) {
                        // The failed page is rolled back so the next load-more requests it again,
                        // and load-more stays enabled. The footer must be a WZPLoadMoreFooterView,
                        // or the cast below throws ClassCastException.
                        page--;
                        if (callback != null)
                            callback.onStatus(code);
                        ((WZPLoadMoreFooterView) footerLayout).showLoadFailed();
                        swipeLayout.setLoadingMore(false);
                    }
                });
            }
        });
    }

    @Override
    public void startRefresh() {
        // Does nothing before attach has stored the layout.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Empty here, so NestedScrollView gets no automatic load-more on reaching the bottom.
     */
    @Override
    public void setupLoadMore() {

    }

    /**
     * Called on every refresh and load-more, with page already set. The implementation must call
     * one of the callback's methods, because only those clear the layout's refreshing or loading
     * state.
     */
    public abstract <W> void loadData(RefreshCallback<W> callback);


    /**
     * May stay null; every use checks for null first.
     */
    public void setListener(NestedRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Notified before page changes and before loadData runs.
     */
    public interface NestedRefreshListener {
        void onRefreshRequested();

        void onLoadMoreRequested();
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
