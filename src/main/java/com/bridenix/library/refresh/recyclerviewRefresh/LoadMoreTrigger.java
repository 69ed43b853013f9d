/*
 * Preparation hook for a load-more footer; the footer layout here leaves it empty.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

public interface LoadMoreTrigger {

    void onPrepare();
}
