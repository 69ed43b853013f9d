// Stand-in for the com.wzp recyclerview library (no registry serves it): a one-layout
// RecyclerView adapter that keeps its rows' list as mData for subclasses. Written from
// its callers.
package com.wzp.recyclerview.adapter;

import android.content.Context;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends CommonAdapter<T> {

    /** The same list as the rows show. */
    protected List<T> mData;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.mData = data;
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        this.mData = data;
    }
}
