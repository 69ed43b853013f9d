/*
 * Preparation hook for a pull-to-refresh header; the header layout here leaves it empty.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

public interface RefreshTrigger {

    void onPrepare();
}
