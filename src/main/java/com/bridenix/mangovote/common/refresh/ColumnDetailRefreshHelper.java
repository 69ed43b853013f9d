/*
 * Loads the entries of one column page by page, filtered by the column id and the city code saved
 * in AppDataStore, and hands them to the refresh callback. setColumn supplies the column id and a
 * listener before any load. On each status-1 reply with data, the listener first receives the
 * whole response, and then the entries replace the held list (page 1) or extend it (later pages).
 * A status code chosen from the list size, the page size and the server total follows. Other reply
 * statuses and request failures go to onError.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.ColumnDetailData;
import com.bridenix.mangovote.networkservice.model.ColumnDetailResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ColumnDetailRefreshHelper extends RecyclerRefreshHelper {
    /**
     * Read for the saved "cityCode" value on every load.
     */
    private AppDataStore prefs = AppDataStore.getInstance();
    public ApiClient api = ApiClient.getInstance();
    /**
     * Sent as "columnId"; set through setColumn.
     */
    private String columnId;
    /**
     * Stamped when page 1 first brings rows while none are held; later page-1 reloads send it
     * again.
     */
    private Date refreshTime;
    /**
     * Held entries. Page 1 stores the server's list object, and later pages addAll into it.
     */
    private List<ColumnDetail> columns;
    private Activity hostActivity;

    /**
     * Receives each status-1 response that has data, before the list handling runs.
     */
    public ColumnDetailListener columnDetailListener;

    public ColumnDetailRefreshHelper(Activity activity) {
        this.hostActivity = activity;
        // Also hands the activity to the base class, which the other helpers here do not do.
        setActivity(activity);
    }

    /**
     * Must run before loadData, because the request reads columnId and the reply path calls the
     * listener directly.
     */
    public void setColumn(String columnId,ColumnDetailListener listener) {
        this.columnId = columnId;
        this.columnDetailListener = listener;
    }

    @Override
    public void loadData(final RefreshCallback callback) {
        // No user id is sent here; the request is keyed only by page, column id and city code.
        HashMap options = new HashMap<>();
        options.put("pageNO", page + "");
        options.put("columnId", columnId);
        options.put("cityCode", prefs.getString(hostActivity, "cityCode"));

        api.fetchColumnDetail("getColumnDetails", options,
                new ApiClient.ResponseCallback<ColumnDetailResponse>() {
                    @Override
                    public void onSuccess(Response<ColumnDetailResponse> response, ColumnDetailResponse  result) {
                        if (result.getStatus() == 1) {
                            if (result.getData() != null) {
                                // The listener sees the full response before pageSize and the list
                                // are updated from it.
                                columnDetailListener.onResponse(result);
                                ColumnDetailData columnDetailData = result.getData();
                                //每页条数
                                pageSize = columnDetailData.getPageSize();
                                if (columnDetailData == null) {
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                } else {
                                    List<ColumnDetail> d = columnDetailData.getData();
                                    // Page 1 always replaces the held list, and the third
                                    // onSuccess argument is true only when nothing was held
                                    // before.
                                    if (page == 1) {//第一页
                                        //本地存在数据
                                        if (columns != null && columns.size() > 0) {
                                            columns = d;
                                            if (callback != null) {
                                                callback.onSuccess(columns, true, false, refreshTime);
                                            }
                                        } else if (d != null && d.size() > 0) {//本地不存在数据
                                            refreshTime = new Date();
                                            columns = d;
                                            if (callback != null) {
                                                callback.onSuccess(columns, true, true, refreshTime);
                                            }
                                        } else {//没有数据
                                            if (callback != null) {
                                                callback.onStatus(4);
                                            }
                                        }

                                        // Example with pageSize 15: 15 rows send status 3, 9 rows
                                        // send 2, and a held list of 0 rows sends 4.
                                        if (columns != null) {
                                            if (columns.size() == 0) {
                                                callback.onStatus(4);
                                            } else if (columns.size() < pageSize) {
                                                callback.onStatus(2);
                                            } else {
                                                callback.onStatus(3);
                                            }
                                        }
                                    } else {//非第一页
                                        if (callback != null) {
                                            if (d != null && d.size() > 0) {
                                                // Example with total 32 and pageSize 15: page 2
                                                // reaches 30 and sends just the success call, while
                                                // page 3 adds 2, reaches 32, and also sends status
                                                // 2.
                                                columns.addAll(d);
                                                if (columns.size() == columnDetailData.getTotal()) {
                                                    callback.onSuccess(columns, true, false, null);
                                                    callback.onStatus(2);
                                                } else {
                                                    callback.onSuccess(columns, true, false, null);
                                                }
                                            } else {
                                                // A later page with no rows sends status 2.
                                                callback.onStatus(2);
                                            }
                                        }
                                    }
                                }
                            } else if (callback != null) {
                                //list为空
                                if (page == 1) {
                                    // With no data object, page 1 sends status 4 only if no list
                                    // was ever set, later pages send 2, and the listener is not
                                    // called.
                                    if (columns == null) {
                                        callback.onStatus(4);
                                    }
                                } else {//重复无数据
                                    callback.onStatus(2);
                                }
                            }
                        } else {
                            // Any status other than 1 ends in onError with the fixed code 20005.
                            if (callback != null) {
                                String msg =result.getMsg();
                                callback.onError(20005, "", 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<ColumnDetailResponse> response, ZSLOperationCode error) {
                        // Request failures pass ApiClient's error code and reason.
                        String mistake = error.getReason();
                        if (callback != null) {
                            callback.onError(error.getValue(), mistake, 1);
                        }
                    }
                });
    }

    /**
     * Callback type given to setColumn.
     */
    public interface ColumnDetailListener {
        void onResponse(ColumnDetailResponse accidentRecordResponse);
    }
}
