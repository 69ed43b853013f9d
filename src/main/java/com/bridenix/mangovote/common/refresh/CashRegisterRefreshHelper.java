/*
 * Loads the member's cash-register records one page at a time and hands them to the refresh
 * callback of the base class. Each loadData call posts the "query" action through
 * ApiClient.postCashManage with the logged-in user id and the current page. On a status-1 reply it
 * either replaces the held list (first page) or appends to it (later pages). The held list, the
 * stored refresh time and the inherited page and pageSize values carry state between calls. After
 * each reply it sends a status code chosen from the list size, the page size and the server total.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ZSLCashRegisterBean;
import com.bridenix.mangovote.networkservice.model.ZSLCrashRegisterData;
import com.bridenix.mangovote.networkservice.model.ZSLCrashRegisterResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CashRegisterRefreshHelper extends RecyclerRefreshHelper {

    /**
     * Singleton client shared with the other helpers; every load goes through it.
     */
    public ApiClient api = ApiClient.getInstance();
    /**
     * Gives the logged-in user id, looked up against the host activity on each load.
     */
    private AppDataStore tokenProvider = AppDataStore.getInstance();
    /**
     * Rows gathered so far. Page 1 swaps in the server's list, and later pages addAll into that
     * same object, so the reference given to the callback keeps growing.
     */
    private List<ZSLCashRegisterBean> cashRegisters;
    /**
     * Timestamp sent with page-1 results; it changes only when rows arrive while none are held.
     */
    private Date refreshTime;
    /**
     * Kept for the user-id lookup in loadData.
     */
    private Activity hostActivity;

    public CashRegisterRefreshHelper(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Results arrive asynchronously in the callbacks below, so nothing is returned here, and the
     * held list changes only inside those callbacks.
     */
    @Override
    public void loadData(final RefreshCallback callback) {
        // Form fields for the request: the user id under an empty key and the page number as a
        // string.
        HashMap options = new HashMap<>();
        options.put("", tokenProvider.getLoginUserId(hostActivity));
        options.put("pageNO", page + "");

        // The reply's status decides the branch: 1 is handled as data, and anything else goes to
        // onError with the server message.
        api.postCashManage("query",options,ZSLCrashRegisterResponse.class,
                new ApiClient.ResponseCallback<ZSLCrashRegisterResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ZSLCrashRegisterResponse> response, ZSLCrashRegisterResponse result) {
                        if (result.getStatus() == 1) {
                            if (result.getData() != null) {
                                // pageSize is overwritten by each reply and drives the first-page
                                // check further down.
                                ZSLCrashRegisterData crashRegisterData = result.getData();
                                //每页条数
                                pageSize = crashRegisterData.getPageSize();
                                if (crashRegisterData == null) {
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                } else {
                                    List<ZSLCashRegisterBean> d = crashRegisterData.getData();
                                    // A first-page reply always replaces what was held, so
                                    // refreshing from the top discards appended pages.
                                    if (page == 1) {//第一页
                                        //本地存在数据
                                        if (cashRegisters != null && cashRegisters.size() > 0) {
                                            // Rows are already held: the new list replaces them,
                                            // the old refresh time is sent again, and the third
                                            // onSuccess argument is false.
                                            cashRegisters = d;
                                            if (callback != null) {
                                                callback.onSuccess(cashRegisters, true, false, refreshTime);
                                            }
                                        } else if (d != null && d.size() > 0) {//本地不存在数据
                                            // First rows after an empty or unset list: a new
                                            // refresh time is stamped and the third onSuccess
                                            // argument is true.
                                            refreshTime = new Date();
                                            cashRegisters = d;
                                            if (callback != null) {
                                                callback.onSuccess(cashRegisters, true, true, refreshTime);
                                            }
                                        } else {//没有数据
                                            if (callback != null) {
                                                callback.onStatus(4);
                                            }
                                        }

                                        // Follow-up status for page 1, for example with pageSize
                                        // 20: 12 rows send 2, 20 rows send 3, and a held list of 0
                                        // rows sends 4.
                                        if (cashRegisters != null) {
                                            if (cashRegisters.size() == 0) {
                                                callback.onStatus(4);
                                            } else if (cashRegisters.size() < pageSize) {
                                                callback.onStatus(2);
                                            } else {
                                                callback.onStatus(3);
                                            }
                                        }
                                    } else {//非第一页
                                        if (callback != null) {
                                            if (d != null && d.size() > 0) {
                                                // Later pages grow the list and compare its size
                                                // with the server total. With total 45 and pageSize
                                                // 20, page 2 reaches 40 and sends only the success
                                                // call, while page 3 adds 5 rows to reach 45 and
                                                // also sends status 2.
                                                cashRegisters.addAll(d);
                                                if (cashRegisters.size() == crashRegisterData.getTotal()) {
                                                    callback.onSuccess(cashRegisters, true, false, null);
                                                    callback.onStatus(2);
                                                } else {
                                                    callback.onSuccess(cashRegisters, true, false, null);
                                                }
                                            } else {
                                                // A later page with no rows sends status 2 and
                                                // leaves the list untouched.
                                                callback.onStatus(2);
                                            }
                                        }
                                    }
                                }
                            } else if (callback != null) {
                                //list为空
                                if (page == 1) {
                                    // When the reply has no data object, page 1 sends status 4
                                    // only if no list was ever set, and later pages send status 2.
                                    if (cashRegisters == null) {
                                        callback.onStatus(4);
                                    }
                                } else {//重复无数据
                                    callback.onStatus(2);
                                }
                            }
                        } else {
                            if (callback != null) {
                                String msg = result.getMsg();
                                callback.onError(20005, msg, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.lzy.okgo.model.Response<ZSLCrashRegisterResponse> response, ZSLOperationCode error) {
                        // A request failure reported by ApiClient passes its own code and reason
                        // to onError, instead of the fixed 20005 used above.
                        String mistake = error.getReason();
                        if (callback != null) {
                            callback.onError(error.getValue(), mistake, 1);
                        }
                    }
                });
    }
}
