/*
 * Loads a list of exchange items each time the fragment becomes visible, shows it in a vertical
 * list, and passes the first item to the registered listener. The request's "type" comes from the
 * "type" argument. Without arguments the last value is kept, starting at 0. A failed request shows
 * its reason as a toast. A status other than 1, or an empty list, leaves the list that was shown
 * before.
 */
package com.bridenix.mangovote.home.subfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBFragment;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.adapter.ExchangeAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.DuiHuanListData;
import com.bridenix.mangovote.networkservice.model.DuiHuanListPesponse;

import java.util.HashMap;
import java.util.List;

public class ZSLSExchangeFragment extends ZSLBaseBFragment {
    /**
     * Keeps its last value when a visibility change finds no arguments.
     */
    private int voucherType = 0;
    @BindView(R.id.recyclerview)
    WZPWrapRecyclerView recyclerview;
    private OnVoucherSelectedListener voucherListener;
    private View rootView2;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_exchange, null);
        return rootView2;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            LogUtil.log("你好", "{}{}{*****}{}===>" + visible);
            Bundle arguments = getArguments();
            if (arguments != null) {
                voucherType = arguments.getInt("type");
            }
            loadVouchers(voucherType);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    private void loadVouchers(int type) {
        HashMap<String, String> params = new HashMap<>();
        // For example, type 1 is sent as the string "1".
        params.put("type", type + "");
        networkService.postRankingPrize("index", params, DuiHuanListPesponse.class, new ApiClient.ResponseCallback<DuiHuanListPesponse>() {
            @Override
            public void onSuccess(Response<DuiHuanListPesponse> response, DuiHuanListPesponse data) {
                if (data.getStatus() == 1) {
                    List<DuiHuanListData> duihuanList = data.getData();
                    // A null or empty list calls no listener and leaves the adapter from an
                    // earlier load in place.
                    if (duihuanList != null && duihuanList.size() > 0) {
                        if (voucherListener != null) {
                            // The listener is told before the list is drawn. ZSLVoucherActivity
                            // stores the item's endDate and continueDay from this call.
                            voucherListener.onVoucherSelected(duihuanList.get(0));
                        }
                        // A new layout manager and adapter are installed on each successful load.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        recyclerview.setLayoutManager(linearLayoutManager);
                        ExchangeAdapter exchangeAdapter = new ExchangeAdapter(activity, duihuanList, R.layout.item_voucher);
                        recyclerview.setAdapter(exchangeAdapter);
                    }

                }
            }

            @Override
            public void onFailure(Response<DuiHuanListPesponse> response, ZSLOperationCode error) {
                ToastUtil2.show(activity, error.getReason());
            }
        });
    }

    /**
     * Receives the first item of each successfully loaded, non-empty list.
     */
    public interface OnVoucherSelectedListener {
        void onVoucherSelected(DuiHuanListData voucherListData);
    }

    /**
     * Only loads that finish after this call reach the listener, and passing null stops the
     * callbacks.
     */
    public void setVoucherListener(OnVoucherSelectedListener voucherListener) {
        this.voucherListener = voucherListener;
    }
}
