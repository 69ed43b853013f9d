/*
 * Supplies a grid of picked images followed by one add tile, with at most maxCount cells in all.
 * Each item is a map whose "path" value names a local file. getView draws that file with a visible
 * delete button, or the img_add image in the extra slot past the end of the list. Deleting removes
 * the file from disk and the entry from the same list object the caller passed in, then redraws
 * the grid.
 */
package com.bridenix.mangovote.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bridenix.mangovote.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 图片选择的GridAdapter
 */

public class GridImageAdapter extends BaseAdapter {

    private List<Map<String, Object>> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Cap on the number of grid cells, 9 unless setMaxCount changes it.
     */
    private int maxCount = 9;

    public int getMaxCount() {
        return maxCount;
    }

    public GridImageAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    @Override
    public int getCount() {
        // A null list gives one cell, the add tile alone; otherwise the count is the item count
        // plus the add tile. With maxCount 9 and 9 items, cnt is 10, so the count falls back to 9
        // and the add tile is no longer shown.
        int cnt = items == null ? 1 : items.size() + 1;
        return cnt > maxCount ? items.size() : cnt;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, so deletions made through the grid change the caller's list.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final File file;
        ImageViewHolder holder = null;
        // Inflates a cell and its holder only when there is no recycled view, and otherwise reuses
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridimg, parent, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Positions inside the list are real images; the single position after the last item is
        // the add tile.
        if (items != null && position < items.size()) {

            // Each map needs a non-null "path" entry, which is read with toString.
            file = new File(items.get(position).get("path").toString());
            Glide.with(context).load(file).priority(Priority.HIGH).into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //delete file in local
                    if (file.exists()) file.delete();
                    // Uses the position captured at bind time; notifyDataSetChanged rebinds every
                    // cell, so each listener is given its new index after a removal.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.image.setImageResource(R.mipmap.img_add);
            // The delete button is hidden here because a recycled cell may have had it visible.
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ImageViewHolder {
        public final ImageView image;
        public final Button deleteButton;
        public final View itemView;

        public ImageViewHolder(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            deleteButton = (Button) itemView.findViewById(R.id.bt_del);
            this.itemView = itemView;
        }

    }

}
