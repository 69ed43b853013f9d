/*
 * Loads a paged list of bill records for the logged-in member and feeds each page to the refresh
 * callback of the base class. loadData builds a request from the stored user id, the current page
 * and the flag, and sends it through ApiClient.postMemberGeneric under the action given to
 * setParams. On each reply it either replaces the held list (page 1) or appends to it (later
 * pages). It then reports a status code to the callback, chosen from the list size, the page size
 * and the server total, so setParams must run before the first load.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Bill;
import com.bridenix.mangovote.networkservice.model.BillData;
import com.bridenix.mangovote.networkservice.model.BillResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BillRefreshHelper extends RecyclerRefreshHelper {
    /**
     * Shared ApiClient singleton that carries out every request.
     */
    public ApiClient api = ApiClient.getInstance();
    /**
     * Source of the logged-in user id, read with the host activity on every load.
     */
    private AppDataStore tokenProvider = AppDataStore.getInstance();
    /**
     * Accumulated rows. Page 1 replaces this with the server's list, and later pages append to
     * that same list object, so the instance passed to the callback grows as more pages arrive.
     */
    private List<BillData> bills;
    /**
     * Set only when page 1 returns rows while no rows are held; later page-1 reloads pass this
     * stored time again instead of a new one.
     */
    private Date refreshTime;
    private Activity hostActivity;
    private String filter, flag, action;

    public BillRefreshHelper(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Both action and flag go into every request, so this must be called before loadData.
     */
    public void setParams(String action, String flag, String filter) {
        this.filter = filter;
        this.flag = flag;
        this.action = action;
    }

    @Override
    public void loadData(final RefreshCallback callback) {
        // Parameters are keyed by name: the user id sits under an empty key and pageNO is the page
        // number as text.
        HashMap options = new HashMap<>();
        options.put("", tokenProvider.getLoginUserId(hostActivity));
        options.put("pageNO", page + "");
        options.put("flag", flag);

        // A reply is treated as data only when its status is 1; any other status goes to onError
        // with the server message.
        api.postMemberGeneric(action, options, BillResponse.class, new ApiClient.ResponseCallback<BillResponse>() {
            @Override
            public void onSuccess(Response<BillResponse> response, BillResponse result) {
                if (result.getStatus() == 1) {
                    if (result.getData() != null) {
                        // pageSize is taken from each reply and is used below to tell a short
                        // first page from a full one.
                        Bill inform = result.getData();
                        //每页条数
                        pageSize = inform.getPageSize();
                        if (inform != null) {
                            List<BillData> d = inform.getData();
                            // On page 1 the held list is replaced, not merged, so a reload from
                            // the top drops earlier pages.
                            if (page == 1) {//第一页
                                //本地存在数据
                                if (bills != null && bills.size() > 0) {
                                    // Rows are already held: they are swapped for the new list,
                                    // the old refresh time is sent again, and the third onSuccess
                                    // argument is false.
                                    bills = d;
                                    if (callback != null) {
                                        callback.onSuccess(bills, true, false, refreshTime);
                                    }
                                } else if (d != null && d.size() > 0) {//本地不存在数据
                                    // Nothing held before and the reply has rows: this is the only
                                    // case that stamps a new refresh time and passes true as the
                                    // third argument.
                                    refreshTime = new Date();
                                    bills = d;
                                    if (callback != null) {
                                        callback.onSuccess(bills, true, true, refreshTime);
                                    }
                                } else {//没有数据
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                }
                                // Worked example with pageSize 10: a held list of 7 rows sends
                                // status 2, one of 10 rows sends status 3, and one of 0 rows sends
                                // status 4.
                                if (bills != null) {
                                    if (bills.size() == 0) {
                                        callback.onStatus(4);
                                    } else if (bills.size() < pageSize) {
                                        callback.onStatus(2);
                                    } else {
                                        callback.onStatus(3);
                                    }
                                }
                            } else {//非第一页
                                if (callback != null) {
                                    if (d != null && d.size() > 0) {
                                        // Later pages are appended and the size is compared with
                                        // the server total. With total 25 and pageSize 10, page 2
                                        // reaches 20 and sends only the success call, while page 3
                                        // adds 5 rows, reaches 25, and also sends status 2.
                                        bills.addAll(d);
                                        if (bills.size() == inform.getTotal()) {
                                            callback.onSuccess(bills, true, false, null);
                                            callback.onStatus(2);
                                        } else {
                                            callback.onSuccess(bills, true, false, null);
                                        }
                                    } else {
                                        // A later page that brings no rows sends status 2 and
                                        // leaves the list untouched.
                                        callback.onStatus(2);
                                    }
                                }
                            }
                        } else {// list为空
                            if (callback != null) {
                                callback.onStatus(4);
                            }
                        }
                    } else if (callback != null) {
                        //list为空
                        if (page == 1) {
                            // When the reply has no data object, page 1 sends status 4 only if no
                            // list was ever set, and a later page sends status 2.
                            if (bills == null) {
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
            public void onFailure(Response<BillResponse> response, ZSLOperationCode error) {
                // A request failure passes the error's own code and reason to onError, instead of
                // the fixed 20005 used for a non-1 status.
                String mistake = error.getReason();
                if (callback != null) {
                    callback.onError(error.getValue(), mistake, 1);
                }
            }
        });

    }
}
