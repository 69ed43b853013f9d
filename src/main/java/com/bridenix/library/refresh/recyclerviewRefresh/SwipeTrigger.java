/*
 * Swipe lifecycle hooks for headers and footers: reset, move by y, release, start and finish.
 */
package com.bridenix.library.refresh.recyclerviewRefresh;

public interface SwipeTrigger {
    void onReset();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onStart();

    void onFinish();
}
