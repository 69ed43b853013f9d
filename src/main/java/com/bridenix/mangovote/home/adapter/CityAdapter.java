/*
 * Supplies rows for a city list grouped by province to ZSLPinnedHeaderListView. Each row shows a
 * city name, plus a province title when the row starts a new province group. The scroll callback
 * passes the first visible position to the list's updatePinnedHeader. The list then uses
 * getHeaderState and configurePinnedHeader to set the pinned header's text. Grouping relies on
 * entries of the same province being next to each other in the list, because every check compares
 * only neighbouring positions.
 */
package com.bridenix.mangovote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.widget.ZSLPinnedHeaderListView;
import com.bridenix.mangovote.networkservice.model.City;
import com.bridenix.mangovote.networkservice.model.ZSLItemEntity;

import java.util.List;

public class CityAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener,
        ZSLPinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;

    private List<ZSLItemEntity> cities;
    private Context context;
    private View firstView;
    private int scrollPos;
    private boolean firstBind = true;
    public CityAdapter(Context context, List<ZSLItemEntity> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**
         * 设置header view的内容，且title有省份名称
         */
        ViewHolder viewHolder = null;
        // Inflated rows store their ViewHolder as a tag, so a recycled view reuses its looked-up
        // TextViews instead of searching the layout again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_loction_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (firstBind){
            firstView = convertView;
            firstBind = false;
        }
        ZSLItemEntity entity = (ZSLItemEntity) getItem(position);
        City city = entity.getCity();
        viewHolder.content.setText(city.getName());

        // For example, with provinces [A, A, B], titles appear at positions 0 and 2 and are hidden
        // at position 1. Recycled rows have their visibility set on both branches.
        if (isProvinceStart(position)) {
            viewHolder.title.setText(entity.getProvice());
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps getHeaderState from checking neighbours.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null. The neighbour checks rely on this null to
        // treat the last row as having no next item.
        if (cities != null && position < getCount()) {
            return cities.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    private class ViewHolder {
        TextView title;
        TextView content;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Header updates happen only when the adapter is attached to the pinned-header list. With
        // any other AbsListView, scrolling has no effect here.
        if (view instanceof ZSLPinnedHeaderListView) {
            ((ZSLPinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    /**
     * 头部是那个是需要覆盖的标签，当isProvinceEnd即头部是最后一个时，这时就需要改变title的值
     */
    @Override
    public int getHeaderState(int section) {
        // Returns 0 for an empty list or a negative section, 2 when the section is the last row of
        // its province, and 1 otherwise. For example, with [A, A, B], section 0 gives 1, section 1
        // gives 2, and section 2 gives 1 because it has no next item.
        if (getCount() == 0 || section < 0) {
            return 0;
        } else if (isProvinceEnd(section)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // The header text is taken from the province of the given position. When that province is
        // empty, the header keeps whatever text it already had.
        ZSLItemEntity item = (ZSLItemEntity) getItem(position);
        String title = item.getProvice();;
        if (!TextUtils.isEmpty(title)){
            TextView textView = (TextView) v.findViewById(R.id.header);
            textView.setText(title);
        }
    }

    /**
     * Position 0 always starts a group. A null neighbour or a null province on either side counts
     * as not starting a new group.
     */
    private boolean isProvinceStart(int position) {
        boolean res = false;
        if (position == 0) {
            res = true;
        } else if (position < 0) {
            res = false;
        } else {
            ZSLItemEntity nextEntiny = (ZSLItemEntity) getItem(position);
            ZSLItemEntity preEntiny = (ZSLItemEntity) getItem(position - 1);
            if (nextEntiny != null && preEntiny != null) {
                String p1 = nextEntiny.getProvice();
                String p2 = preEntiny.getProvice();
                if (p2 == null || p1 == null) {
                    res = false;
                } else {
                    res = !p1.equals(p2);
                }
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * 在getHeaderState调用
     */
    private boolean isProvinceEnd(int position) {
        // The last row returns false because getItem(position + 1) gives null, and a null province
        // on either side also returns false.
        boolean res = false;
        ZSLItemEntity curEntity = (ZSLItemEntity) getItem(position);
        ZSLItemEntity nextEntity = (ZSLItemEntity) getItem(position + 1);
        if (curEntity != null && nextEntity != null) {
            String curPro = curEntity.getProvice();
            String nextPro = nextEntity.getProvice();
            if (curPro == null || nextPro == null) {
                res = false;
            } else {
                res = ! curPro.equals(nextPro) ;
            }
        } else {
            res = false;
        }
        return res;
    }
}
