/*
 * Lists the logged-in member's shipping addresses and lets each one be deleted. onResume calls
 * loadAddresses, which requests the list by member id and passes a successful result to
 * showAddresses. Because of this, coming back from the add screen, which the right title text
 * opens, refreshes the list. Each row's delete action goes through showDeleteDialog. Its confirm
 * button sends a delete request and reloads the list when that request succeeds.
 */
package com.bridenix.mangovote.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.LayoutDialog;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.adapter.AddressAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.AddressResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;
import java.util.List;

public class ZSLAddressListActivity extends ZSLBaseActivity {

    RecyclerView recyclerView;

    private AddressAdapter adapter;
    private TextView cancelView, confirmView;
    private LayoutDialog dialog;

    @Override
    protected void initViews() {
        setTitleBarInfo(2, R.mipmap.back_image, new String[]{"收货地址", "新增"});
        setContentView(R.layout.activity_address_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Reloading here, not in loadData, means the list is fetched on first show and again after
     * every return from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    /**
     * Sends "getAddr" with the member id. Status 1 means success and the list is shown. Any other
     * status shows the server message only if it is non-empty, and a failed request does nothing.
     */
    private void loadAddresses() {
        HashMap<String, String> params = new HashMap<>();
        String mId = sessionManager.getLoginUserId(this);
        params.put("mId", mId);
        requestManager.fetchMemberAddress("getAddr", params, new ApiClient.ResponseCallback<AddressResponse>() {
            @Override
            public void onSuccess(Response<AddressResponse> response, AddressResponse data) {

                int retCode = data.getStatus();
                if (retCode == 1) {
                    List<AddressData> list = data.getData();
                    showAddresses(list);
                } else {
                    String msg = data.getMsg();
                    if (msg != null && !msg.equals("")) {
                        ToastUtil2.show(ZSLAddressListActivity.this, msg);
                    }
                }

            }

            @Override
            public void onFailure(Response<AddressResponse> response, ZSLOperationCode error) {

            }
        });
    }

    /**
     * The first call sets the layout manager, the divider and the adapter. Later calls only swap
     * the data, so repeated resumes do not stack extra dividers.
     */
    private void showAddresses(List<AddressData> list) {

        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerDecoration2(this, R.drawable.item_address_decoration));
            // The adapter calls back with the tapped row's address, which the dialog needs for the
            // delete request.
            adapter = new AddressAdapter(this, list, R.layout.item_manageaddress, new AddressAdapter.DeleteListener() {
                @Override
                public void onDelete(AddressData address) {
                    showDeleteDialog(address);
                }
            });
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog and its two buttons are built once and reused. The click listeners are set again
     * on each call so the confirm button deletes the address passed this time, not the first one.
     */
    private void showDeleteDialog(final AddressData address) {
        if (dialog == null) {
            dialog = new LayoutDialog(R.layout.dialog_delete, ZSLAddressListActivity.this);
            cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
            confirmView = (TextView) dialog.findViewById(R.id.tv_deletesure);

        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                HashMap<String, String> map = new HashMap<>();
                // The server identifies the address by maId and the owner by mId.
                map.put("maId", address.getMaId());
                map.put("mId", sessionManager.getLoginUserId(ZSLAddressListActivity.this));
                requestManager.fetchAddressDetail("delete", map, new ApiClient.ResponseCallback<RegisterResponse>() {
                    @Override
                    public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                        if (data.getStatus() == 1) {
                            // Falls back to the default text when the server message is null or
                            // empty.
                            ToastUtil2.show(ZSLAddressListActivity.this, data.getMsg() == null ? "设置成功" :
                                    data.getMsg().equals("") ? "设置成功" : data.getMsg());
                            // Reloading the list makes the deleted row disappear.
                            loadAddresses();
                        } else {
                            ToastUtil2.show(ZSLAddressListActivity.this, data.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorCode) {

                    }
                });

            }
        });
        dialog.show();
    }

    @Override
    protected void onRightTextClick() {

        // Opens the address editor with no extras; onResume refreshes the list when the user comes
        // back.
        openActivity(null, ZSLModifyAddressActivity.class);
    }

}
