/*
 * Callback the helpers register on SwipeToLoadLayout to reload from page one.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

public interface RefreshListener {

    void onRefresh();
}
