/*
 * Callback the helpers register on SwipeToLoadLayout to load the next page.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

public interface LoadMoreListener {

    void onLoadMore();
}
