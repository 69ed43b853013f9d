/*
 * Backs a list of strings with a filterable BaseAdapter. Rows are read from filteredItems, which
 * starts as the same list as items and is replaced on each filter publish. SpinnerFilter scans the
 * full items list in performFiltering and publishes the matches. It then notifies the adapter and
 * the optional FilterListener whether anything matched. Rows are TextViews 40 dp high, recycled
 * through a ViewHolder kept in the view tag.
 */
package com.bridenix.mangovote.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.mangovote.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter implements Filterable {
    private FilterListener listener;
    private SpinnerFilter filter = null;
    private Context context;
    /**
     * Starts as the same reference as items and later becomes a new ArrayList from each filter
     * run. getCount, getItem and getView all read this list, never items.
     */
    private List<String> filteredItems;
    private List<String> items;

    public SpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A fresh row inflates the layout and caches its label in the tag. A recycled row only
        // reads the tag back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.spiner_item_layout, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
            // dpToPx converts the 40 dp row height to pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, 40.0F));
            viewHolder.label.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(filteredItems.get(position));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first use and reused, so every caller shares one filter.
        if (filter == null)
            filter = new SpinnerFilter();
        return filter;
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    private class SpinnerFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            int count = items.size();

            final ArrayList<String> nlist = new ArrayList<>();
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = items.get(i);
                if (filterableString != null && constraint != null) {
                    if (filterableString.contains(constraint.toString().toLowerCase()) || filterableString.contains(constraint.toString().toUpperCase()))
                        nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Always filters from the unfiltered items list, so narrowing never compounds across
            // calls.
            filteredItems = (List<String>) results.values;

            // An empty result invalidates the data set rather than just changing it, and tells the
            // listener onNoResults. Any match notifies a change and reports onResultsFound.
            if (filteredItems.size() > 0) {
                notifyDataSetChanged();
                if (listener != null) listener.onResultsFound();
            } else {
                notifyDataSetInvalidated();
                if (listener != null) listener.onNoResults();
            }

        }
    }

    class ViewHolder {
        TextView label;
    }

    /**
     * Lets the host react to whether the latest filter run produced rows.
     */
    public interface FilterListener {
        void onResultsFound();

        void onNoResults();
    }

}
