/*
 * Counts down a set of task ids: addTasks registers ids, each finishTask removes one, and the
 * removal that empties the set fires the listener once. The notified flag blocks repeat calls
 * until addTasks starts a new round. Neither the set nor the flag has any locking.
 */
package com.bridenix.library.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 跟踪一组并行的请求：每个请求一个 id，全部 finish 之后回调一次 onAllLoaded。
 */
public class LoadCompletionTracker {

    public interface OnAllLoadedListener {
        void onAllLoaded();
    }

    private final OnAllLoadedListener listener;
    private final Set<Integer> pending = new HashSet<Integer>();
    private boolean notified = false;

    public LoadCompletionTracker(OnAllLoadedListener listener) {
        this.listener = listener;
    }

    public void addTasks(int[] taskIds) {
        // The set merges duplicate ids, so an id added twice needs only one finish.
        for (int id : taskIds) {
            pending.add(id);
        }
        // Re-arms the callback for a new round, even if earlier ids are still pending.
        notified = false;
    }

    /**
     * 标记 id 已完成。未登记或已完成的 id 不起作用；最后一个完成时回调，之后不再重复回调。
     */
    public void finishTask(int taskId) {
        // remove returns false for unknown or already finished ids, which short-circuits the rest;
        // an empty addTasks never fires the listener, since nothing is ever removed.
        if (pending.remove(taskId) && pending.isEmpty() && !notified) {
            notified = true;
            if (listener != null) {
                listener.onAllLoaded();
            }
        }
    }

    public void finish(int taskId) {
        finishTask(taskId);
    }
}
