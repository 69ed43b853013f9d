/*
 * Abstract base that connects a SwipeToLoadLayout's pull-to-refresh and load-more gestures around
 * a RecyclerView to the subclass's single loadData method, and tracks the current page in the
 * public page field. attach must run first: it stores the layout and the list and installs both
 * listeners. Each listener adjusts page and then calls loadData with a callback that forwards
 * results to the caller's RefreshCallback and clears the layout's refreshing or loading state.
 * setupLoadMore, also called after attach, adds a scroll listener that starts load-more when the
 * list stops at its bottom. Refresh results are dropped once a set activity is destroyed.
 */
package com.bridenix.library.refresh.refreshHelper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bridenix.library.refresh.recyclerviewRefresh.LoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.RefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;

import java.util.Date;

/**
 * RecyclerView 自带刷新控件的辅助类
 * 只需要继承并重写loadData(RefreshCallback<W> callback)方法即可。如果需要多处使用，可以自行创建多个子类
 *
 * 通过setActivity(Activity activity)设置activity后，activity销毁时下拉刷新的回调不再处理
 */
public abstract class RecyclerRefreshHelper implements RecyclerRefresher {

    /**
     * Only the refresh callbacks check it; when it is null, results are always applied.
     */
    public Activity activity;

    /**
     * The page loadData should fetch. Refresh sets it to 1 and load-more increments it before
     * loadData. Example: page 2 becomes 3 for the request, and a status or error brings it back to
     * 2.
     */
    public int page = 1;
    /**
     * Not read by this class; it is there for loadData to size its request.
     */
    public int pageSize = 15;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RecyclerRefreshListener listener;
    /**
     * Only the first refresh skips onRefreshRequested; the flag is cleared then and never set
     * again.
     */
    private boolean firstLoad = true;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <W> void attach(final SwipeToLoadLayout swipeLayout,
                           RecyclerView recyclerView,
                           final SwipeRefreshHeaderLayout headerLayout,
                           final SwipeLoadMoreFooterLayout footerLayout,
                           final RefreshCallback<W> callback) {

        this.swipeLayout = swipeLayout;
        this.recyclerView = recyclerView;

        this.swipeLayout.setLoadMoreCompleteToDefaultScrollingDuration(1);
        swipeLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (!firstLoad && listener != null)
                    listener.onRefreshRequested();
                firstLoad = false;
                page = 1;

                // Load-more may have been disabled by an end-of-data status; reloading from page 1
                // enables it again.
                if (swipeLayout.isLoadMoreEnabled()==false) {
                    swipeLayout.setLoadMoreEnabled(true);
                }
                loadData(new RefreshCallback<W>() {
                    @Override
                    public void onSuccess(W entity, boolean empty, boolean isEnd, Date date) {
                        // Once the set activity is destroyed, neither the caller nor the layout is
                        // touched.
                        if (activity == null || !activity.isDestroyed()) {
                            if (callback != null)
                                callback.onSuccess(entity, empty, isEnd, date);
                            // The refreshing state ends only after the caller has handled the
                            // entity.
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
                            // stop and disable load-more; other values only end the refresh.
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
                        // Errors reach the caller as onStatus(code), not onError, and msg is
                        // dropped. The header must be a WZPRefreshHeaderView, or the cast below
                        // throws ClassCastException.
                        if (activity == null || !activity.isDestroyed()) {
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
                // Every load-more notifies the listener, including the first, unlike refresh.
                if (listener != null)
                    listener.onLoadMoreRequested();
                // Raised before loadData so the subclass sees the page it should fetch.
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
                        // Any status rolls the page back and disables load-more until a refresh
                        // enables it again.
                        page--;
                        if (callback != null)
                            callback.onStatus(status);
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setLoadMoreEnabled(false);
                    }

                    @Override
                    public void onError(int error, String msg, int code) {
                        // The page is rolled back so the next load-more retries it, and load-more
                        // stays enabled. The footer must be a WZPLoadMoreFooterView, or the cast
                        // below throws ClassCastException.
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
     * Must run after attach, which stores both recyclerView and swipeLayout; otherwise
     * recyclerView is null and this throws NullPointerException. Each call adds one more scroll
     * listener.
     */
    @Override
    public void setupLoadMore() {
        // 滚动停止且已到底部时自动触发加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false when the list cannot move further down, so a
                // scroll that settles at the bottom starts load-more. A list too short to scroll
                // counts as at the bottom whenever a scroll stops. The stored field is the same
                // view the listener was added to.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !RecyclerRefreshHelper.this.recyclerView.canScrollVertically(1)) {
                    swipeLayout.setLoadingMore(true);
                }
            }
        });
    }

    /**
     * Runs for each refresh and load-more with page already set. It must call one of the
     * callback's methods, because only those clear the layout's refreshing or loading state.
     */
    public abstract <W> void loadData(RefreshCallback<W> callback);



    /**
     * May stay null; every use checks for null first.
     */
    public void setListener(RecyclerRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Notified before page changes and before loadData runs.
     */
    public interface RecyclerRefreshListener {
        void onRefreshRequested();

        void onLoadMoreRequested();
    }
}
