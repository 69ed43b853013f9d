/*
 * A bottom-anchored dialog that walks four region levels. regionLists holds each level's list,
 * selectedRegions and selectedIndexes hold the choice made at each level, and regionNames holds
 * names supplied by the host for edit mode. currentLevel picks the list RegionAdapter shows, and
 * showLevel switches it and redraws the tabs. A pick clears every deeper level and asks RegionDao
 * for the next one. When there is none, or the pick is at the last level or marked minimal, the
 * four selections go to OnAddressSelectedListener, with unreached levels null. In edit mode the
 * host calls setRegionLists before setSelectedIndexes, and both before the dialog is shown.
 */
package com.bridenix.mangovote.mine.addressSelect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.mine.addressSelect.region.dao.RegionDao;
import com.bridenix.mangovote.networkservice.model.LocationAddressSelect;

import java.util.List;

/**
 * 省、市、区县、村镇或街道四级地区选择框，数据来自 RegionDao。
 * 上方四个标签显示各级已选的名称，点击标签回到该级重新选择；选中一项后列出它的下一级，
 * 没有下一级（或该项为最小级）时通过 OnAddressSelectedListener 交出选择结果。
 * 编辑模式下由宿主先传入已有地址各级的列表、名称与下标。
 */
public class AddressPickerDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int LEVELS = 4;

    private boolean editMode;
    private RegionDao regionDao;
    private PickerDismissListener pickerDismissListener;
    private AddressSelectCallback.OnAddressSelectedListener onAddressSelectedListener;

    // 下标0为省，下标1为市，下标2为区县，下标3为村镇或街道
    @SuppressWarnings("unchecked")
    private List<LocationAddressSelect>[] regionLists = new List[LEVELS];
    /**
     * Index 0 is province and 3 is town, the same order as regionLists; every per-level array here
     * follows it.
     */
    private LocationAddressSelect[] selectedRegions = new LocationAddressSelect[LEVELS];
    private String[] regionNames = new String[LEVELS];
    /**
     * -1 marks a level with nothing selected.
     */
    private int[] selectedIndexes = {-1, -1, -1, -1};
    private int currentLevel = 0;

    private float textSize = 14.0F;
    private int indicatorColor;
    private int textColor;

    private View titleBar;
    private TextView[] tabTexts = new TextView[LEVELS];
    private View[] tabLines = new View[LEVELS];
    private View[] tabLayouts = new View[LEVELS];
    private View dividerLine;
    private ListView regionListView;
    private RegionAdapter adapter;

    /**
     * Wires each tab with its level number as its tag, so onClick can jump to that level, and
     * makes the window full width at the bottom of the screen.
     */
    public AddressPickerDialog(Context context, boolean editMode, RegionDao regionDao) {
        super(context);
        this.editMode = editMode;
        this.regionDao = regionDao;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.models_dialog_address_picker);
        indicatorColor = ContextCompat.getColor(context, R.color.models_accent);
        textColor = ContextCompat.getColor(context, R.color.models_text_dark);

        titleBar = findViewById(R.id.address_picker_title_bar);
        findViewById(R.id.address_picker_close).setOnClickListener(this);
        int[] tabIds = {R.id.address_tab_0, R.id.address_tab_1, R.id.address_tab_2, R.id.address_tab_3};
        int[] textIds = {R.id.address_tab_text_0, R.id.address_tab_text_1, R.id.address_tab_text_2, R.id.address_tab_text_3};
        int[] lineIds = {R.id.address_tab_line_0, R.id.address_tab_line_1, R.id.address_tab_line_2, R.id.address_tab_line_3};
        for (int i = 0; i < LEVELS; i++) {
            tabLayouts[i] = findViewById(tabIds[i]);
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(this);
            tabTexts[i] = (TextView) findViewById(textIds[i]);
            tabLines[i] = findViewById(lineIds[i]);
        }
        dividerLine = findViewById(R.id.address_picker_divider);
        regionListView = (ListView) findViewById(R.id.address_picker_list);
        adapter = new RegionAdapter();
        regionListView.setAdapter(adapter);
        regionListView.setOnItemClickListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPickerDismissListener(PickerDismissListener listener) {
        this.pickerDismissListener = listener;
    }

    public void setOnAddressSelectedListener(AddressSelectCallback.OnAddressSelectedListener listener) {
        this.onAddressSelectedListener = listener;
    }

    /**
     * 标签与列表的文字大小，单位 sp。
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        for (TextView tab : tabTexts) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Rows pick up the new size when the adapter rebinds them.
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前标签下划线与已选项文字的颜色。
     */
    public void setIndicatorColor(int colorRes) {
        indicatorColor = ContextCompat.getColor(getContext(), colorRes);
        for (View line : tabLines) {
            line.setBackgroundColor(indicatorColor);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 标签下方分隔线与列表各项之间分隔线的颜色。
     */
    public void setLineColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        dividerLine.setBackgroundColor(color);
        regionListView.setDivider(new ColorDrawable(color));
        regionListView.setDividerHeight(1);
    }

    /**
     * 标题栏的背景颜色。
     */
    public void setBackgroundColorRes(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Parameters come deepest first, town to province, and are stored in reverse into levels 3
     * down to 0; setRegionNames and setSelectedIndexes take the same order.
     */
    public void setRegionLists(List<LocationAddressSelect> towns, List<LocationAddressSelect> countries,
                               List<LocationAddressSelect> cities, List<LocationAddressSelect> provinces) {
        regionLists[0] = provinces;
        regionLists[1] = cities;
        regionLists[2] = countries;
        regionLists[3] = towns;
    }

    public void setRegionNames(String town, String country, String city, String province) {
        regionNames[0] = province;
        regionNames[1] = city;
        regionNames[2] = country;
        regionNames[3] = town;
    }

    /**
     * 下标为 -1 或超出对应列表时该级不算已选。须在 setRegionLists 之后调用。
     */
    public void setSelectedIndexes(int townIndex, int countryIndex, int cityIndex, int provinceIndex) {
        // Reordered into level order, province first.
        int[] indexes = {provinceIndex, cityIndex, countryIndex, townIndex};
        for (int i = 0; i < LEVELS; i++) {
            List<LocationAddressSelect> list = regionLists[i];
            if (list != null && indexes[i] >= 0 && indexes[i] < list.size()) {
                selectedIndexes[i] = indexes[i];
                selectedRegions[i] = list.get(indexes[i]);
            } else {
                selectedIndexes[i] = -1;
                selectedRegions[i] = null;
            }
        }
    }

    /**
     * 首次显示时读出省列表；编辑模式下停在已有列表的最深一级。
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Provinces are loaded only if the host did not supply them, so showing the dialog again
        // keeps the lists already walked.
        if (regionLists[0] == null) {
            regionLists[0] = regionDao.queryProvinces();
        }
        int level = 0;
        if (editMode) {
            // Scans from the town level upward and stops at the first non-empty list. When cities
            // and counties are supplied but no towns, the dialog opens on the county level.
            // Outside edit mode, or when only provinces exist, it opens on level 0.
            for (int i = LEVELS - 1; i > 0; i--) {
                if (regionLists[i] != null && regionLists[i].size() > 0) {
                    level = i;
                    break;
                }
            }
        }
        showLevel(level);
    }

    @Override
    public void onClick(View v) {
        // The close button only calls the dismiss listener's initStatusBar and returns, so it is
        // never handled as a tab.
        if (v.getId() == R.id.address_picker_close) {
            if (pickerDismissListener != null) {
                pickerDismissListener.initStatusBar();
            }
            return;
        }
        Object tag = v.getTag();
        // Tabs carry their level as an Integer tag; showLevel ignores a level whose list is null.
        if (tag instanceof Integer) {
            showLevel((Integer) tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int level = currentLevel;
        // currentLevel is the level whose list RegionAdapter is showing, so the clicked position
        // indexes that list.
        LocationAddressSelect region = regionLists[level].get(position);
        selectedRegions[level] = region;
        selectedIndexes[level] = position;
        regionNames[level] = region.getName();
        // 上一级变了，下面各级全部作废
        for (int i = level + 1; i < LEVELS; i++) {
            regionLists[i] = null;
            selectedRegions[i] = null;
            selectedIndexes[i] = -1;
            regionNames[i] = null;
        }
        // isMin "1" marks a region with no lower level, so no query is made. For example, a city
        // with isMin "1" ends the walk and reports the province and city, with county and town
        // null.
        if (level < LEVELS - 1 && !"1".equals(region.getIsMin())) {
            List<LocationAddressSelect> children = queryChildren(level, region.getSrId());
            // A null or empty child list ends the walk the same way as a minimal region.
            if (children != null && children.size() > 0) {
                regionLists[level + 1] = children;
                showLevel(level + 1);
                return;
            }
        }
        // Redraws the same level so its tab shows the new name and the picked row takes the
        // indicator colour.
        showLevel(level);
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(selectedRegions[0], selectedRegions[1],
                    selectedRegions[2], selectedRegions[3]);
        }
    }

    private List<LocationAddressSelect> queryChildren(int level, String srId) {
        // Levels 0, 1 and 2 each use a different RegionDao query for their children; level 3 never
        // reaches here because onItemClick guards it.
        switch (level) {
            case 0:
                return regionDao.queryChildRegions(srId);// 市
            case 1:
                return regionDao.queryRegionsByParent(srId);// 区县
            default:
                return regionDao.queryRegionsByParentId(srId);// 村镇或街道
        }
    }

    private void showLevel(int level) {
        // Does nothing for a level without a list, so tabs of unreached levels cannot be opened.
        if (regionLists[level] == null) {
            return;
        }
        currentLevel = level;
        adapter.notifyDataSetChanged();
        // Scrolls to the selected row, or to the top when nothing is selected.
        regionListView.setSelection(Math.max(selectedIndexes[level], 0));
        for (int i = 0; i < LEVELS; i++) {
            // The level 0 tab is always shown; deeper tabs appear once their list exists.
            boolean reachable = i == 0 || regionLists[i] != null;
            tabLayouts[i].setVisibility(reachable ? View.VISIBLE : View.GONE);
            // A live selection wins over a host-supplied name. The hint replaces an empty name,
            // and it also replaces the name on the current tab when nothing is selected there.
            String name = selectedRegions[i] != null ? selectedRegions[i].getName() : regionNames[i];
            if (name == null || name.equals("") || (i == level && selectedRegions[i] == null)) {
                name = getContext().getString(R.string.models_address_picker_hint);
            }
            tabTexts[i].setText(name);
            tabTexts[i].setTextColor(i == level ? indicatorColor : textColor);
            tabLines[i].setVisibility(i == level ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Every adapter method reads regionLists[currentLevel], so changing currentLevel and
            // notifying swaps the whole list.
            List<LocationAddressSelect> list = regionLists[currentLevel];
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return regionLists[currentLevel].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.models_item_address_picker, parent, false);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.address_item_name);
            nameText.setText(regionLists[currentLevel].get(position).getName());
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The selected row of the current level is drawn in the indicator colour.
            nameText.setTextColor(position == selectedIndexes[currentLevel] ? indicatorColor : textColor);
            return convertView;
        }
    }
}
