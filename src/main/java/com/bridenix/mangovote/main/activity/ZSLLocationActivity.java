/*
 * Reads the bundled location JSON through LocationChecker, parses it with Gson, and flattens
 * provinces and their cities into one ZSLItemEntity list; each entry carries its province name and
 * code. The list feeds a CityAdapter, which also serves as the list view's scroll listener and
 * pinned-header adapter. Tapping a row stores the city in the session and returns it as the
 * activity result.
 */
package com.bridenix.mangovote.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.LocationChecker;
import com.bridenix.mangovote.common.widget.ZSLPinnedHeaderListView;
import com.bridenix.mangovote.home.adapter.CityAdapter;
import com.bridenix.mangovote.networkservice.model.City;
import com.bridenix.mangovote.networkservice.model.Location;
import com.bridenix.mangovote.networkservice.model.Province;
import com.bridenix.mangovote.networkservice.model.ZSLItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：按省份分组列出 location.json 的城市。选中后保存 cityName、cityCode，
 * 并以 "selectCity"（ZSLItemEntity）返回。
 */
public class ZSLLocationActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener {

    private ZSLPinnedHeaderListView cityListView;
    private List<ZSLItemEntity> cities = new ArrayList<>();

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "选择城市", R.mipmap.back_image);
        setContentView(R.layout.activity_location);
        cityListView = (ZSLPinnedHeaderListView) findViewById(R.id.city_list);
    }

    @Override
    protected void loadData() {
        String json = new LocationChecker().readLocationJson(this);
        // With no JSON the list stays empty, and an empty adapter is still attached.
        if (json != null) {
            Location location = new Gson().fromJson(json, Location.class);
            for (Province province : location.getProvince()) {
                for (City city : province.getCity()) {
                    ZSLItemEntity entity = new ZSLItemEntity(province.getName(), city);
                    entity.setProvinceCode(province.getSrId());
                    cities.add(entity);
                }
            }
        }
        CityAdapter adapter = new CityAdapter(this, cities);
        cityListView.setAdapter(adapter);
        cityListView.setOnScrollListener(adapter);
        // Set after setAdapter so the list already holds the header adapter when the layout this
        // requests runs the first header update.
        cityListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.item_location_header, cityListView, false));
    }

    @Override
    protected void initListeners() {
        cityListView.setOnItemClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pinned header is drawn over the list, not added as a row, so the click position
        // indexes cities directly.
        ZSLItemEntity entity = cities.get(position);
        sessionManager.saveString("cityName", entity.getCity().getName(), this);
        // The city code is saved as a string.
        sessionManager.saveString("cityCode", String.valueOf(entity.getCity().getSrId()), this);
        Intent intent = new Intent();
        intent.putExtra("selectCity", entity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
