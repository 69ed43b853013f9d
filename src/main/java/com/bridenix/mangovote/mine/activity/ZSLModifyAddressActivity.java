/*
 * Lets the member add or edit a shipping address with a consignee, phone, picker-chosen region and
 * detail line, then posts it to the server. When the intent carries an AddressData, loadData fills
 * the form, copies the region names and codes into fields and turns on edit mode. The title bar's
 * save action validates the form and sends an "edit" or a "save" request. The region name and code
 * fields are shared state: fillAddress or onAddressSelected writes them, and the request builders
 * read them. Once storage permission is granted, updateTitleBar loads region lists and selected
 * indexes so the picker can open at the current address.
 */
package com.bridenix.mangovote.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.permission.PermissionUtils;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.addressSelect.AddressPickerDialog;
import com.bridenix.mangovote.mine.addressSelect.AddressSelectCallback;
import com.bridenix.mangovote.mine.addressSelect.PickerDismissListener;
import com.bridenix.mangovote.mine.addressSelect.region.dao.RegionDao;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.LocationAddressSelect;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 新增/修改地址
 */
public class ZSLModifyAddressActivity extends ZSLBaseActivity implements AddressSelectCallback.OnAddressSelectedListener, PickerDismissListener {

    /**
     * 是否为编辑模式，若为 true，选择地址时呈现的默认区域为当前的地址
     */
    private boolean editMode = false;

    // 收货人
    EditText etName;
    // 手机号
    EditText etPhone;
    // 地区显示框
    TextView addressText;
    // 点击弹出地区选择框
    RelativeLayout selectAddressLayout;
    // 详细地址
    EditText etDetailAddress;


    /**
     * Candidate lists for each region level, filled by updateTitleBar in edit mode and handed to
     * the picker on its first creation. Each index is the position of the current region in its
     * list, or -1 when not found.
     */
    List<LocationAddressSelect> townList = null;
    List<LocationAddressSelect> countryList = null;
    List<LocationAddressSelect> cityList = null;
    List<LocationAddressSelect> provinceList = null;
    int townIndex = -1, countryIndex = -1, cityIndex = -1, provinceIndex = -1;

    private String memberId;
    private RegionDao addressDataLoader;
    /**
     * Names and codes of the chosen region, one pair per level. After a picker selection, any
     * level with no value holds an empty string rather than null.
     */
    private String provinceName, cityName, countryName, townName;
    private String provinceCode, cityCode, countryCode, townCode;
    /**
     * Only set from an incoming address, and sent as maId in edit requests.
     */
    private String addressId;
    /**
     * Set only by a successful "save" request; onDestroy reads it to decide whether to report
     * result 50000.
     */
    private boolean saved;
    private AddressPickerDialog addressPicker;
    /**
     * Set when the intent's isFromSubmit extra is true. Together with saved, it decides the result
     * code set on destroy.
     */
    private boolean fromSubmit = false;

    @Override
    protected void initViews() {
        setTitleBarWithRight(2, R.mipmap.back_image, new String[]{"收货地址", "保存"});
        setContentView(R.layout.activity_modify_address);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        addressText = (TextView) findViewById(R.id.et_address);
        selectAddressLayout = (RelativeLayout) findViewById(R.id.select_address);
        etDetailAddress = (EditText) findViewById(R.id.et_address_2);

    }

    @Override
    protected void loadData() {
        memberId = sessionManager.getMemberId(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Read before the bundle check, so a missing bundle still leaves the default of false.
        fromSubmit = intent.getBooleanExtra("isFromSubmit", false);
        if (bundle != null) {
            // A parcelable under this key means an existing address is being edited; without it
            // the screen stays in add mode.
            AddressData data = bundle.getParcelable("modifyAddres");
            if (data != null) {
                addressId = data.getMaId();
                editMode = true;
                fillAddress(data);
            }
        }
        // The permission request starts here, after fillAddress, because the granted callback
        // builds picker indexes from the region fields filled above.
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        selectAddressLayout.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.select_address:
                // The picker needs both storage permissions; if either is still denied, a dialog
                // is shown and the picker does not open.
                if (PermissionUtils.getDeniedPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}).size() > 0) {
                    new PermissionDialog(this).show("SD卡", getPackageName());
                    return;
                }
                showAddressPicker();
                break;
        }
    }

    /* 填充地址 */
    private void fillAddress(AddressData data) {
        String consignee = data.getConsignee();
        if (consignee != null) {
            etName.setText(consignee);
        }
        String phone = data.getPhone();
        if (phone != null) {
            etPhone.setText(phone);
        }

        String address = data.getAddress();
        if (address != null) {
            etDetailAddress.setText(address);
        }
        // The display text joins only the usable region names, each followed by a space except the
        // town. A name is skipped if it is null, empty, the text "null" or a single space. For
        // example, province "P", city "C", no district and town "T" gives "P C T".
        StringBuffer sb = new StringBuffer();

        provinceName = data.getProvince();
        cityName = data.getCity();
        countryName = data.getCountry();
        townName = data.getTown();

        if (provinceName != null && !provinceName.equals("") && !provinceName.equals("null") && !provinceName.equals(" ")) {
            sb.append(provinceName);
            sb.append(" ");
        }
        if (cityName != null && !cityName.equals("") && !cityName.equals("null") && !cityName.equals(" ")) {
            sb.append(cityName);
            sb.append(" ");
        }
        if (countryName != null && !countryName.equals("") && !countryName.equals("null") && !countryName.equals(" ")) {
            sb.append(countryName);
            sb.append(" ");
        }
        if (townName != null && !townName.equals("") && !townName.equals("null") && !townName.equals(" ")) {
            sb.append(townName);
        }
        // Codes are copied as given, with no filtering; updateTitleBar later checks them for null,
        // empty and "null" before using them.
        provinceCode = data.getProvinceCode();
        cityCode = data.getCityCode();
        countryCode = data.getCountryCode();
        townCode = data.getTownCode();
        addressText.setText(sb.toString());
    }

    @Override
    protected void onRightTextClick() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        // This is the region line shown to the user, so an empty value means no region was chosen
        // or loaded.
        String postCode = addressText.getText().toString();
        String detail = etDetailAddress.getText().toString();

        // Checks run in order: consignee, phone presence, phone format, region, then detail. The
        // first failure shows a toast and stops the save.
        if (name == null || name.equals("")) {
            ToastUtil2.show(this, "请输入收获地址");
            return;
        } else if (phone == null || phone.equals("")) {
            ToastUtil2.show(this, "请输入联系电话");
            return;
        }else if(!CommonUtil.validatePhone(phone)){
            ToastUtil2.show(this, "请输入正确的联系电话");
            return;
        } else if (postCode == null || postCode.equals("")) {
            ToastUtil2.show(this, "请选择收获地址");
            return;
        } else if (detail == null || detail.equals("")) {
            ToastUtil2.show(this, "请输入详细地址");
            return;
        }
        // editMode picks the request: "edit" includes the address id, while "save" creates a new
        // entry.
        if (editMode) {
            //编辑地址
            editAddress(name, phone, detail, "修改成功!");
        } else {
            saveAddress(name, phone, detail, "新增成功!");
        }
    }

    /**
     * 编辑地址
     */
    private void editAddress(String name, String phone, String detail, final String message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", memberId);
        params.put("maId", addressId);
        params.put("consignee", name);
        params.put("phone", phone);
        // province and provinceCode are always put, even when null. City, district and town names
        // and codes are only added when non-null and non-empty.
        params.put("province", provinceName);
        if (cityName != null && !cityName.equals("")) {
            params.put("city", cityName);
        }
        if (countryName != null && !countryName.equals("")) {
            params.put("country", countryName);
        }
        if (townName != null && !townName.equals("")) {
            params.put("town", townName);
        }
        params.put("address", detail);
        params.put("provinceCode", provinceCode);
        if (cityCode != null && !cityCode.equals("")) {
            params.put("cityCode", cityCode);
        }
        if (countryCode != null && !countryCode.equals("")) {
            params.put("countryCode", countryCode);
        }
        if (townCode != null && !townCode.equals("")) {
            params.put("townCode", townCode);
        }
        requestManager.fetchAddressDetail("edit", params, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                if (data.getStatus() == 1) {
                    // A null or empty server message falls back to the local text passed in, for
                    // example "修改成功!". A non-empty server message replaces it.
                    ToastUtil2.show(ZSLModifyAddressActivity.this, (data.getMsg() == null ? message : data.getMsg().equals("") ? message : data.getMsg()));
                    finish();
                } else {
                    ToastUtil2.show(ZSLModifyAddressActivity.this, data.getMsg());
                }
            }
            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode reason) {

            }
        });

    }

    /**
     * 保存地址
     */
    private void saveAddress(String name, String phone, String detail, final String message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", memberId);
        params.put("consignee", name);
        params.put("phone", phone);
        params.put("province", provinceName);
        // Empty region values are left out of the request. After a picker selection, unused levels
        // hold "" rather than null.
        if (!cityName.equals("")) {
            params.put("city", cityName);
        }
        if (!countryName.equals("")) {
            params.put("country", countryName);
        }
        if (!townName.equals("")) {
            params.put("town", townName);
        }
        params.put("address", detail);
        if (!cityCode.equals("")) {
            params.put("cityCode", cityCode);
        }
        if (!countryCode.equals("")) {
            params.put("countryCode", countryCode);
        }
        if (!townCode.equals("")) {
            params.put("townCode", townCode);
        }
        params.put("provinceCode", provinceCode);
        requestManager.fetchAddressDetail("save", params, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                if (data.getStatus() == 1) {
                    // Marking saved before finish keeps onDestroy from setting result 50000 after
                    // a successful add.
                    saved = true;
                    ToastUtil2.show(ZSLModifyAddressActivity.this, (data.getMsg() == null ? message : data.getMsg().equals("") ? message : data.getMsg()));
                    finish();
                } else {
                    ToastUtil2.show(ZSLModifyAddressActivity.this, data.getMsg());
                }
            }
            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode reason) {

            }
        });
    }

    /**
     * 动态权限读写SD卡权限 初始化选中区域
     */
    private void initTitleBar() {
        // Request code 30001 ties this request to the two annotated callbacks below. The library
        // routes the result to one of them through onRequestPermissionsResult.
        PermissionRequest.with(this).setRequestCode(30001).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the permission library, which calls the method annotated with
        // the matching request code.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionGranted(requestCode = 30001)
    private void __parseJson() {
        // Runs once storage permission is granted and builds the region data the picker needs.
        updateTitleBar();
    }

    @PermissionDenied(requestCode = 30001)
    private void __cancleReadPicture() {
        // When denied, the same dialog is shown as when the picker is opened without permission.
        new PermissionDialog(this).show("SD卡", getPackageName());
    }

    private void updateTitleBar() {
        // The loader is created here, so the picker built later in showAddressPicker gets a loader
        // only after this method has run.
        addressDataLoader = new RegionDao(this);
        // Edit mode is recomputed from the region names: with any of them set, it stays on, and
        // the lists and indexes for each level are loaded.
        if (provinceName == null && countryName == null && countryName == null && townName == null) {
            editMode = false;
        } else {
            editMode = true;
            if (countryCode != null && !countryCode.equals("") && !countryCode.equals("null")) {
                // Each level is loaded from its parent's code: towns under the district code,
                // districts under the city code, cities under the province code. Provinces are
                // loaded without a parent.
                townList = addressDataLoader.queryRegionsByParentId(countryCode);
                if (townList != null && townList.size() > 0) {

                    // The index stays -1 when the parent code is missing or the list is empty,
                    // leaving the picker without a preselected item at that level.
                    townIndex = findIndex(townList, townName, townCode);
                }
            }
            if (cityCode != null && !cityCode.equals("") && !cityCode.equals("null")) {
                countryList = addressDataLoader.queryRegionsByParent(cityCode);
                if (countryList != null && countryList.size() > 0) {
                    countryIndex = findIndex(countryList, countryName, countryCode);
                }
            }
            if (provinceCode != null && !provinceCode.equals("") && !provinceCode.equals("null")) {
                cityList = addressDataLoader.queryChildRegions(provinceCode);
                if (cityList != null && cityList.size() > 0) {
                    cityIndex = findIndex(cityList, cityName, cityCode);
                }
            }
            provinceList = addressDataLoader.queryProvinces();
            if (provinceList != null && provinceList.size() > 0) {
                provinceIndex = findIndex(provinceList, provinceName, provinceCode);
            }

        }
    }

    // 按名称和 code 查找区域下标
    private int findIndex(List<LocationAddressSelect> list, String name, String code) {
        // Returns the first position where both name and srId match, else -1. For example, with
        // items (B,"2") and (C,"3"), searching "C" and "3" gives 1, while "C" with "2" gives -1.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            LocationAddressSelect ad = list.get(i);
            if (ad != null && ad.getName().equals(name) && ad.getSrId().equals(code)) {
                return i;
            }
        }
        return index;
    }

    //弹出省市区选择框
    private void showAddressPicker() {
        // The picker is built once and reused. Edit-mode lists and indexes are applied only at
        // creation, so later updates to these fields do not reach an existing picker.
        if (addressPicker == null) {
            addressPicker = new AddressPickerDialog(this, editMode, addressDataLoader); // 选择控件
            addressPicker.setPickerDismissListener((PickerDismissListener) this); // 监听关闭
            addressPicker.setOnAddressSelectedListener((AddressSelectCallback.OnAddressSelectedListener) this); // 监听选择
            addressPicker.setTextSize(14.0F); // 设置文字大小
            addressPicker.setIndicatorColor(R.color.mg_mian_color); // 设置滑动框颜色
            addressPicker.setLineColor(R.color.textColor_three); //设置滚轮选中项上下线颜色
            addressPicker.setBackgroundColorRes(R.color.mg_mian_color); // 设置背景颜色
            if (editMode) {
                addressPicker.setRegionLists(townList, countryList, cityList, provinceList);
                addressPicker.setRegionNames(townName, countryName, cityName, provinceName);
                addressPicker.setSelectedIndexes(townIndex, countryIndex, cityIndex, provinceIndex);
            }
        }
        // Avoids calling show on a picker that is already on screen.
        if (addressPicker != null && !addressPicker.isShowing()) {
            addressPicker.show();
        }
    }

    @Override
    public void initStatusBar() {
        // Dismisses the picker if it has been created; before the first picker opens there is
        // nothing to close.
        if (addressPicker != null)

            addressPicker.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an unsaved visit that came from submit reports 50000. A successful edit does not
        // set saved, so it also reports 50000 when fromSubmit is true.
        if (!saved && fromSubmit) {
            setResult(50000);
        }
    }

    @Override
    public void onAddressSelected(LocationAddressSelect... objects) {
        //下标0为省，下标1为市，下标2为区县，下标3为村镇或街道。
        provinceName = "";
        // Every field is reset to "" first, so a level left null in the selection clears what an
        // earlier address or selection had put there.
        cityName = "";
        countryName = "";
        townName = "";
        provinceCode = "";
        cityCode = "";
        countryCode = "";
        townCode = "";

        // Indexes 0 to 3 are read once the array is non-empty, so callers pass all four levels,
        // with null for unused ones.
        if (objects.length > 0) {
            if (objects[0] != null) {
                LocationAddressSelect ad = objects[0];
                provinceName = ad.getName();
                provinceCode = ad.getSrId();
            }
            if (objects[1] != null) {
                LocationAddressSelect ad = objects[1];
                cityName = ad.getName();
                cityCode = ad.getSrId();
            }
            if (objects[2] != null) {
                LocationAddressSelect ad = objects[2];
                countryName = ad.getName();
                countryCode = ad.getSrId();
            }
            if (objects[3] != null) {
                LocationAddressSelect ad = objects[3];
                townName = ad.getName();
                townCode = ad.getSrId();
            }
            // The display text always has three separating spaces, even for empty levels. For
            // example, "P", "C", "" and "" gives "P C  " with trailing spaces.
            String addre = (provinceName == null ? "" : provinceName) + " " + (cityName == null ? "" : cityName) + " " + (countryName == null ? "" : countryName) + " " + (townName == null ? "" : townName);
            addressText.setText(addre);
            if (addressPicker != null)
                addressPicker.dismiss();
        }
    }
}
