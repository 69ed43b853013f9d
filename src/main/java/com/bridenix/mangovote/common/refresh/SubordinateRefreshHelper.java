/*
 * Loads the logged-in member's subordinate records page by page ("getSubordinate" via
 * ApiClient.postMemberTyped) and hands them to the refresh callback. loadData sends the user id
 * and page number. A status-1 reply with data either replaces the held list (page 1) or appends to
 * it (later pages), and a status code follows based on the list size, the page size and the server
 * total. Other reply statuses and request failures are reported through onError. The state kept
 * between calls is the held list, its refresh time, and the base class's page and pageSize.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ChuangBean;
import com.bridenix.mangovote.networkservice.model.ZSLChuangXiaJiData;
import com.bridenix.mangovote.networkservice.model.ZSLChuangXiaJiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SubordinateRefreshHelper extends RecyclerRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    /**
     * Provides the logged-in user id, looked up with the host activity.
     */
    private AppDataStore tokenProvider = AppDataStore.getInstance();
    /**
     * Held rows. The list object from the first page is extended in place by later pages, so the
     * callback's reference reflects them.
     */
    private List<ChuangBean> subordinates;
    private Activity hostActivity;
    /**
     * Set to now only when page 1 delivers rows into an empty or unset list; otherwise the earlier
     * time is sent again.
     */
    private Date refreshTime;

    public SubordinateRefreshHelper(Activity activity){
        this.hostActivity = activity;
    }

    @Override
    public void loadData(final RefreshCallback callback) {
        // Request fields: the user id under an empty key and the page number as a string.
        HashMap options = new HashMap<>();
        options.put("", tokenProvider.getLoginUserId(hostActivity));
        options.put("pageNO", page + "");

        api.postMemberTyped("getSubordinate", options, ZSLChuangXiaJiResponse.class,
                new ApiClient.ResponseCallback<ZSLChuangXiaJiResponse>() {
                    @Override
                    public void onSuccess(Response<ZSLChuangXiaJiResponse> response, ZSLChuangXiaJiResponse result) {
                        // Only status 1 is handled as data.
                        if (result.getStatus() == 1) {
                            if (result.getData() != null) {
                                // pageSize is replaced by each reply's value before the page
                                // branches read it.
                                ZSLChuangXiaJiData xiaJiData = result.getData();
                                //每页条数
                                pageSize = xiaJiData.getPageSize();
                                if (xiaJiData == null) {
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                } else {
                                    List<ChuangBean> d = xiaJiData.getData();
                                    // A first-page reply always replaces the held list, so
                                    // reloading from the top drops appended pages.
                                    if (page == 1) {//第一页
                                        //本地存在数据
                                        if (subordinates != null && subordinates.size() > 0) {
                                            // Rows are already held: they are replaced, the old
                                            // refresh time is sent again, and false is passed as
                                            // the third onSuccess argument.
                                            subordinates = d;
                                            if (callback != null) {
                                                callback.onSuccess(subordinates, true, false, refreshTime);
                                            }
                                        } else if (d != null && d.size() > 0) {//本地不存在数据
                                            // No rows held yet and the reply has some: a new time
                                            // is stamped and true is passed.
                                            refreshTime = new Date();
                                            subordinates = d;
                                            if (callback != null) {
                                                callback.onSuccess(subordinates, true, true, refreshTime);
                                            }
                                        } else {//没有数据
                                            if (callback != null) {
                                                callback.onStatus(4);
                                            }
                                        }

                                        // Example with pageSize 20: 20 rows send status 3, 11 rows
                                        // send 2, and 0 rows send 4.
                                        if (subordinates != null) {
                                            if (subordinates.size() == 0) {
                                                callback.onStatus(4);
                                            } else if (subordinates.size() < pageSize) {
                                                callback.onStatus(2);
                                            } else {
                                                callback.onStatus(3);
                                            }
                                        }
                                    } else {//非第一页
                                        if (callback != null) {
                                            if (d != null && d.size() > 0) {
                                                // Example with total 50 and pageSize 20: page 2
                                                // reaches 40 and sends only the success call, while
                                                // page 3 adds 10, reaches 50, and also sends status
                                                // 2.
                                                subordinates.addAll(d);
                                                if (subordinates.size() == xiaJiData.getTotal()) {
                                                    callback.onSuccess(subordinates, true, false, null);
                                                    callback.onStatus(2);
                                                } else {
                                                    callback.onSuccess(subordinates, true, false, null);
                                                }
                                            } else {
                                                // An empty later page sends status 2 without
                                                // changing the list.
                                                callback.onStatus(2);
                                            }
                                        }
                                    }
                                }
                            } else if (callback != null) {
                                //list为空
                                if (page == 1) {
                                    // With a missing data object, page 1 sends status 4 only if no
                                    // list was ever set, and later pages send status 2.
                                    if (subordinates == null) {
                                        callback.onStatus(4);
                                    }
                                } else {//重复无数据
                                    callback.onStatus(2);
                                }
                            }
                        } else {
                            if (callback != null) {
                                String msg = result.getMsg();
                                // A non-1 status goes to onError with the server message and the
                                // fixed code 20005.
                                callback.onError(20005, msg, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.lzy.okgo.model.Response<ZSLChuangXiaJiResponse> response, ZSLOperationCode error) {
                        // On a request failure, ApiClient's code and reason pass straight to
                        // onError.
                        String mistake = error.getReason();
                        if (callback != null) {
                            callback.onError(error.getValue(), mistake, 1);
                        }
                    }
                });
    }
}
