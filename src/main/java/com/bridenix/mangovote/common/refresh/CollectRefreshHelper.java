/*
 * Pages through the logged-in member's video collections ("myCollect" via
 * ApiClient.postVideoCollection) and passes the rows to the refresh callback. loadData sends the
 * user id and page number. On a status-1 reply with data, page 1 replaces the held list and later
 * pages append to it. A status code follows, chosen from the list size compared with the page size
 * and, on later pages, with the server total. Any other reply status, or a request failure, goes
 * to onError.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.CollectData;
import com.bridenix.mangovote.networkservice.model.CollectResponse;
import com.bridenix.mangovote.networkservice.model.ZSLAllCollectResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CollectRefreshHelper extends RecyclerRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    private AppDataStore tokenProvider = AppDataStore.getInstance();
    /**
     * Held rows. The page-1 list object is kept and extended by addAll on later pages, so the
     * callback's reference sees the appended rows.
     */
    private List<CollectData> collects;
    /**
     * Stamped only when page 1 delivers rows while none are held; a reload with rows already held
     * sends the earlier time again.
     */
    private Date refreshTime;
    private Activity hostActivity;

    public CollectRefreshHelper(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Works from the page field of the base class. This method only sends the request; all list
     * handling happens when the reply arrives.
     */
    @Override
    public void loadData(final RefreshCallback callback) {
        HashMap options = new HashMap<>();
        // The user id goes under an empty key and the page number as text.
        options.put("", tokenProvider.getLoginUserId(hostActivity));
        options.put("pageNO", page + "");
        api.postVideoCollection("myCollect", options, CollectResponse.class, new ApiClient.ResponseCallback<CollectResponse>() {
            @Override
            public void onSuccess(Response<CollectResponse> response, CollectResponse result) {
                // Status 1 is the only reply status treated as a result.
                if (result.getStatus() == 1) {
                    if (result.getData() != null) {
                        ZSLAllCollectResponse allCollectData = result.getData();
                        if (allCollectData == null) {
                            if (callback != null) {
                                callback.onStatus(4);
                            }
                        } else {
                            //每页条数
                            pageSize = allCollectData.getPageSize();
                            // pageSize has just been refreshed from this reply, and the page-1
                            // check below compares against it.
                            List<CollectData> allCollect = allCollectData.getData();
                            // Page 1 replaces the held list outright and passes true as the third
                            // onSuccess argument only when nothing was held before.
                            if (page == 1) {//第一页
                                //本地存在数据
                                if (collects != null && collects.size() > 0) {
                                    collects = allCollect;
                                    if (callback != null) {
                                        callback.onSuccess(collects, true, false, refreshTime);
                                    }
                                } else if (allCollect != null && allCollect.size() > 0) {//本地不存在数据
                                    refreshTime = new Date();
                                    collects = allCollect;
                                    if (callback != null) {
                                        callback.onSuccess(collects, true, true, refreshTime);
                                    }
                                } else {//没有数据
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                }

                                // Example with pageSize 10: 10 held rows send status 3, 4 rows
                                // send 2, and 0 rows send 4.
                                if (collects != null) {
                                    if (collects.size() == 0) {
                                        callback.onStatus(4);
                                    } else if (collects.size() < pageSize) {
                                        callback.onStatus(2);
                                    } else {
                                        callback.onStatus(3);
                                    }
                                }
                            } else {//非第一页
                                if (callback != null) {
                                    if (allCollect != null && allCollect.size() > 0) {
                                        // Example with total 23 and pageSize 10: page 2 reaches 20
                                        // and sends only the success call, while page 3 adds 3
                                        // rows, reaches 23, and also sends status 2.
                                        collects.addAll(allCollect);
                                        if (collects.size() == allCollectData.getTotal()) {
                                            callback.onSuccess(collects, true, false, null);
                                            callback.onStatus(2);
                                        } else {
                                            callback.onSuccess(collects, true, false, null);
                                        }
                                    } else {
                                        // An empty later page sends status 2 and leaves the list
                                        // as it is.
                                        callback.onStatus(2);
                                    }
                                }
                            }
                        }
                    } else if (callback != null) {
                        //list为空
                        if (page == 1) {
                            // A missing data object on page 1 sends status 4 only before any list
                            // has been set; on later pages it sends status 2.
                            if (collects == null) {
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
            public void onFailure(Response<CollectResponse> response, ZSLOperationCode error) {
                // The failure path passes ApiClient's own error code and reason.
                String mistake = error.getReason();
                if (callback != null) {
                    callback.onError(error.getValue(), mistake, 1);
                }
            }
        });
    }
}
