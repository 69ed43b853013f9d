/*
 * Lets the user pick one of their saved delivery addresses and hands it back to the caller.
 * loadData keeps the launching intent and its addressId extra. Every onResume refetches the
 * member's addresses, so changes made in the management screen opened from the right title text
 * show up on return. Tapping a row puts the chosen address on that same intent, sets result 50001
 * and closes the screen. On destroy it posts one of three event codes, chosen by whether the list
 * is empty and whether addressId is in it.
 */
package com.bridenix.mangovote.baina.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.adapter.AddressAdapter;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.activity.ZSLAddressListActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.AddressResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 选择收货地址
 */

public class ZSLAddressSelectActivity extends ZSLBaseBActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * The launching intent, reused as the result intent when a row is picked.
     */
    private Intent intent;
    private List<AddressData> addresses;
    private AddressAdapter addressAdapter;
    private AddressData selectedAddress;
    private String addressId;

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, "选择收货地址", "管理");
        setContentView(R.layout.activity_address_list);

    }

    @Override
    protected void loadData() {
        intent = getIntent();
        // Null when the caller passed no id; containsSelectedAddress then finds no match, because
        // equals(null) is false.
        addressId = intent.getStringExtra("addressId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in loadData, refreshes the list after returning from
        // the management screen.
        loadAddresses();
    }

    private void loadAddresses() {

        HashMap<String, String> params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(this));
        requestManager.fetchMemberAddress("getAddr", params, new ApiClient.ResponseCallback<AddressResponse>() {
            @Override
            public void onSuccess(Response<AddressResponse> response, AddressResponse model) {
                // Only status 1 updates the list. Other statuses show the server message unless it
                // is null or empty, and onFailure does nothing, so the previous list stays on
                // screen.
                if (model.getStatus() == 1) {
                    addresses = model.getData();
                    showAddresses(addresses);
                } else {
                    String msg = model.getMsg();
                    if (msg != null && !msg.equals("")) {
                        ToastUtil2.showToast(ZSLAddressSelectActivity.this, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<AddressResponse> response, ZSLOperationCode error) {

            }
        });

    }

    private void showAddresses(List<AddressData> addresses) {
        // The first call sets up the layout manager, divider and adapter; later calls only swap
        // the data in. Both paths read the addresses field, which the caller has just set to the
        // same list.
        if (addressAdapter == null) {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview.addItemDecoration(new DividerDecoration2(this, R.drawable.item_address_decoration));
            addressAdapter = new AddressAdapter(this, this.addresses, R.layout.item_manageaddress);
            mRecyclerview.setAdapter(addressAdapter);
        } else {
            addressAdapter.setData(this.addresses);
            addressAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every reload and reads the field at click time, so position
        // indexes the latest list.
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedAddress = ZSLAddressSelectActivity.this.addresses.get(position);
                intent.putExtra("isSelect", true);
                intent.putExtra("address", selectedAddress);
                setResult(50001, intent);
                finish();
            }
        });
    }

    @Override
    protected void onRightTextClick() {
        openActivity(null, ZSLAddressListActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null or empty list posts 60003. Otherwise it posts 60000 when addressId is among the
        // loaded ids and 60001 when it is not.
        if (addresses != null && addresses.size() > 0) {
            boolean exist = containsSelectedAddress();
            if (exist) {
                EventBusUtil.postMessage(new EventMessage(60000));
            } else {
                EventBusUtil.postMessage(new EventMessage(60001));
            }

        } else {
            EventBusUtil.postMessage(new EventMessage(60003));
        }
    }

    private boolean containsSelectedAddress() {
        boolean exist = false;
        for (AddressData item : addresses) {
            if (item.getMaId().equals(addressId)) {
                exist = true;
                break;
            }
        }
        return exist;
    }
}
