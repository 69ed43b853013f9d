/*
 * Contract for wiring a SwipeToLoadLayout around a RecyclerView: attach installs refresh and
 * load-more handling, and startRefresh starts a refresh from code.
 */
package com.bridenix.library.refresh.refreshHelper;

import android.support.v7.widget.RecyclerView;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;

public interface RecyclerRefresher {

    <W> void attach(SwipeToLoadLayout swipe,
                    RecyclerView recycler,
                    SwipeRefreshHeaderLayout header,
                    SwipeLoadMoreFooterLayout footer,
                    RefreshCallback<W> callback);

    void startRefresh();

    /**
     * Installs automatic load-more at the bottom of the list; RecyclerRefreshHelper needs attach
     * to have run first.
     */
    void setupLoadMore();
}
