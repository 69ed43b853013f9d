/*
 * Contract for wiring a SwipeToLoadLayout around a NestedScrollView: attach installs refresh and
 * load-more handling, and startRefresh starts a refresh from code.
 */
package com.bridenix.library.refresh.refreshHelper;

import android.support.v4.widget.NestedScrollView;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;

public interface NestedScrollRefresher {

    <W> void attach(SwipeToLoadLayout swipe,
                    NestedScrollView recycler,
                    SwipeRefreshHeaderLayout header,
                    SwipeLoadMoreFooterLayout footer,
                    RefreshCallback<W> callback);

    void startRefresh();

    /**
     * Hook for automatic load-more; the nested-scroll helper leaves it empty.
     */
    void setupLoadMore();
}
