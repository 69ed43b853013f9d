/*
 * Base adapter for list views whose rows all use one layout: getView gets a recycled or new
 * AdapterViewHolder from AdapterViewHolder.obtain, passes it with the row's item to the subclass's
 * convert, and returns the holder's view. The list is held by reference, so changes to it show
 * after notifyDataSetChanged.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 通用适配器：每项用同一个布局，子类在 convert 中填充 AdapterViewHolder。
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public CommonListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(AdapterViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder = AdapterViewHolder.obtain(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
