/*
 * Pages through maker records for the logged-in member ("getMakerInfo" via
 * ApiClient.postMemberTyped) and feeds them to the refresh callback. Each status-1 reply is first
 * passed whole to the listener set through setListener, even when it carries no data. Then page 1
 * replaces the held list and later pages append to it. A status code chosen from the list size,
 * the page size and the server total follows, and other statuses or request failures go to
 * onError. setListener must run before the first reply arrives.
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

public class MakerInfoRefreshHelper extends RecyclerRefreshHelper {

    private Activity hostActivity;
    /**
     * Stamped when page 1 brings rows while none are held; later page-1 reloads send it again
     * unchanged.
     */
    private Date refreshTime;
    /**
     * Held rows; later pages addAll into the list object the first page delivered.
     */
    private List<ChuangBean> makers;
    public ApiClient api = ApiClient.getInstance();
    private AppDataStore tokenProvider = AppDataStore.getInstance();

    /**
     * Gets every status-1 response, before its data is checked and whatever that data is.
     */
    public MakerInfoListener makerInfoListener;

    public MakerInfoRefreshHelper(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Must be set before loadData's reply arrives, because the success path calls the listener
     * without a check.
     */
    public void setListener(MakerInfoListener makerInfoListener) {
        this.makerInfoListener = makerInfoListener;
    }

    @Override
    public void loadData(final RefreshCallback callback) {
        HashMap options = new HashMap<>();
        // The user id is stored under an empty key, with the page number as text.
        options.put("", tokenProvider.getLoginUserId(hostActivity));
        options.put("pageNO", page + "");

        // Uses the same response type and call as SubordinateRefreshHelper, differing only in the
        // action name.
        api.postMemberTyped("getMakerInfo", options, ZSLChuangXiaJiResponse.class,
                new ApiClient.ResponseCallback<ZSLChuangXiaJiResponse>() {
                    @Override
                    public void onSuccess(Response<ZSLChuangXiaJiResponse> response, ZSLChuangXiaJiResponse result) {
                        if (result.getStatus() == 1) {
                            // This call comes before the data check, so the listener also sees
                            // status-1 replies whose data is null.
                            makerInfoListener.onResponse(result);
                            if (result.getData() != null) {
                                ZSLChuangXiaJiData makeData = result.getData();
                                //每页条数
                                pageSize = makeData.getPageSize();
                                if (makeData == null) {
                                    if (callback != null) {
                                        callback.onStatus(4);
                                    }
                                } else {
                                    List<ChuangBean> d = makeData.getData();
                                    // Page 1 swaps the held list for the new one, and onSuccess
                                    // gets true as its third argument only when the list was
                                    // previously empty or unset.
                                    if (page == 1) {//第一页
                                        //本地存在数据
                                        if (makers != null && makers.size() > 0) {
                                            makers = d;
                                            if (callback != null) {
                                                callback.onSuccess(makers, true, false, refreshTime);
                                            }
                                        } else if (d != null && d.size() > 0) {//本地不存在数据
                                            refreshTime = new Date();
                                            makers = d;
                                            if (callback != null) {
                                                callback.onSuccess(makers, true, true, refreshTime);
                                            }
                                        } else {//没有数据
                                            if (callback != null) {
                                                callback.onStatus(4);
                                            }
                                        }

                                        // Example with pageSize 10: 10 rows send status 3, 6 rows
                                        // send 2, and 0 rows send 4.
                                        if (makers != null) {
                                            if (makers.size() == 0) {
                                                callback.onStatus(4);
                                            } else if (makers.size() < pageSize) {
                                                callback.onStatus(2);
                                            } else {
                                                callback.onStatus(3);
                                            }
                                        }
                                    } else {//非第一页
                                        if (callback != null) {
                                            if (d != null && d.size() > 0) {
                                                // Example with total 18 and pageSize 10: page 2 adds
                                                // 8 rows, reaches 18, and sends status 2 after the
                                                // success call.
                                                makers.addAll(d);
                                                if (makers.size() == makeData.getTotal()) {
                                                    callback.onSuccess(makers, true, false, null);
                                                    callback.onStatus(2);
                                                } else {
                                                    callback.onSuccess(makers, true, false, null);
                                                }
                                            } else {
                                                // A later page with no rows sends status 2 only.
                                                callback.onStatus(2);
                                            }
                                        }
                                    }
                                }
                            } else if (callback != null) {
                                //list为空
                                if (page == 1) {
                                    // With no data object, page 1 sends status 4 only before any
                                    // list exists, and later pages send 2.
                                    if (makers == null) {
                                        callback.onStatus(4);
                                    }
                                } else {//重复无数据
                                    callback.onStatus(2);
                                }
                            }
                        } else {
                            // Any status other than 1 goes to onError with the server message and
                            // the fixed code 20005.
                            if (callback != null) {
                                String msg = result.getMsg();
                                callback.onError(20005, msg, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.lzy.okgo.model.Response<ZSLChuangXiaJiResponse> response, ZSLOperationCode error) {
                        // Request failures pass on ApiClient's own code and reason.
                        String mistake = error.getReason();
                        if (callback != null) {
                            callback.onError(error.getValue(), mistake, 1);
                        }
                    }
                });
    }

    /**
     * Listener type for setListener; onResponse receives the raw typed response.
     */
    public interface MakerInfoListener {
        void onResponse(ZSLChuangXiaJiResponse response);
    }
}
