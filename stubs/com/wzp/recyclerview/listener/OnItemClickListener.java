// Stand-in for the com.wzp recyclerview library (no registry serves it): the row-click callback
// of CommonAdapter / CommonRecyclerAdapter, written from its callers.
package com.wzp.recyclerview.listener;

public interface OnItemClickListener {

    /** position is the row's index in the adapter's own data (headers not counted). */
    void onItemClick(int position);
}
