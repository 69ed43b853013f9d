/*
 * Holds one inflated list row and caches its child views by id so an adapter can reuse rows.
 * obtain inflates a new row when no recycled view is passed. Otherwise it takes the holder from
 * the recycled view's tag and updates its position; the constructor stores the holder in that tag,
 * which is what makes this work. The setters find views through findView and change text,
 * background, image or visibility.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的适配器ViewHolder
 */
public class AdapterViewHolder{
    private View convertView;
    private Context context;
    private int position;
    /**
     * Child views by id, filled lazily by findView.
     */
    private SparseArray<View> views = new SparseArray<View>();
    public AdapterViewHolder(Context context,int position, int layoutId, ViewGroup parent) {
        this.position = position;
        this.context = context;
        // Inflated with attachToRoot false, so the row takes parent's layout params without being
        // added to it.
        convertView= LayoutInflater.from(context).inflate(layoutId, parent,false);
        convertView.setTag(this);
    }
    public static AdapterViewHolder obtain(Context context,View convertView,ViewGroup parent,int layoutId,int position){
        AdapterViewHolder holder=null;
        if(convertView==null){
            holder=new AdapterViewHolder(context, position,layoutId,parent);
        }else{
            // The tag must be an AdapterViewHolder, as it is for views from getConvertView; any
            // other tag fails this cast.
            holder = (AdapterViewHolder)convertView.getTag();
            holder.position=position;
        }
        return holder;
    }
    public View getConvertView(){
        return convertView;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails where the result is
     * used. An id that is not found is cached as null and searched again on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId,String text){
        TextView textView = findView(viewId);
        textView.setText(text);
    }
    public void setBackgroundRes(int viewId,int resource){
        ImageView imageView = findView(viewId);
        imageView.setBackgroundResource(resource);
    }
    /**
     * Returns the holder so calls can be chained.
     */
    public AdapterViewHolder setImageResource(int viewId,int resource){
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resource);
        return this;
    }


    public int getPosition() {
        return position;
    }

    public void setVisibility(int viewId, int visibility) {
        View v = findView(viewId);
        v.setVisibility(visibility);
    }
}
