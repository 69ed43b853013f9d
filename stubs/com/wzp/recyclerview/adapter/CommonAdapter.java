// Stand-in for the com.wzp recyclerview library (no registry serves it): a RecyclerView adapter
// over a list, one layout for all rows or one per item (MultiItemTypeSupport); subclasses fill a
// row in convert. Written from its callers.
package com.wzp.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.support.MultiItemTypeSupport;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private final Context mContext;
    protected List<T> datas;
    private int mLayoutId;
    private MultiItemTypeSupport<T> multiItemTypeSupport;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.datas = datas;
        this.mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.mContext = context;
        this.datas = datas;
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    /** Fills one row; position is the item's index in the data. */
    protected abstract void convert(CommonViewHolder holder, T t, int position);

    /** Shows the given list from now on; the caller notifies. */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    /** Redraws all rows. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The view type is the row's layout id. */
    @Override
    public int getItemViewType(int position) {
        if (multiItemTypeSupport != null) {
            return multiItemTypeSupport.getLayoutId(datas.get(position));
        }
        return mLayoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.dataPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.dataPosition);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.dataPosition = position;
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
