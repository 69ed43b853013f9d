/*
 * Pages through the user's orders from the "queryOrder" endpoint with postOrderDetail, optionally
 * filtered by an order state. startLoad supplies that state and the activity before loading. Rows
 * come from the response's order list. Page 1 replaces the kept list, and later pages append to
 * it. The inherited pageSize, overwritten by each successful response, and the server's total
 * decide the status sent after the data. Failures and non-1 statuses go to onError.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.QueryOrderData;
import com.bridenix.mangovote.networkservice.model.QueryOrderList;
import com.bridenix.mangovote.networkservice.model.QueryOrderResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderListRefresher extends RecyclerRefreshHelper {
    public ApiClient networkService = ApiClient.getInstance();
    private Activity activity;
    /**
     * Orders gathered across pages. It is null until page 1 returns rows, and later pages append
     * into this same list.
     */
    private List<QueryOrderList> dataList;
    /**
     * Optional filter. While it is null, the request carries no orderState key at all.
     */
    private String orderState= null;

    private Date lastUpdated;
    private AppDataStore util = AppDataStore.getInstance();

    /**
     * Records the filter and the activity for loadData and hands the activity to the base class.
     * It sends no request itself.
     */
    public void startLoad( String orderState, Activity activity){
        this.orderState = orderState;
        this.activity = activity;
        this.setActivity(this.activity);
    }

    @Override
    public void loadData(final RefreshCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        // A null state leaves the key out, so the request lists orders without a state filter.
        if(orderState!=null)
            data.put("orderState",orderState);

        data.put("mId",util.getLoginUserId(activity));
       data.put("pageNO", page + "");

        networkService.postOrderDetail("queryOrder", data, QueryOrderResponse.class,
                new ApiClient.ResponseCallback<QueryOrderResponse>() {
                    @Override
                    public void onSuccess(Response<QueryOrderResponse> response, QueryOrderResponse data) {
                        final QueryOrderData mdata;
                        // Only status 1 takes the data path. Any other status reports the server's
                        // message to onError with the fixed code 20005.
                        if(data.getStatus() == 1) {
                            if(data.getData() !=null){
                                mdata= data.getData();
                                // Overwritten before the size comparisons, so they use the
                                // server's page size.
                                pageSize=mdata.getPageSize();

                                if (mdata == null) {
                                    if (callback!=null)
                                        callback.onStatus(4);
                                } else {

                                    // Rows here come from getOrderList rather than a plain data
                                    // list.
                                    List<QueryOrderList> subList = mdata.getOrderList();
                                    if (page == 1) {// 如果是第一页
                                        if (dataList != null && dataList.size() > 0) {//如果原来的数据列表存在
                                            // A page-1 reload over shown orders replaces them,
                                            // keeps lastUpdated and passes false. An empty reply
                                            // then leads to status 4.
                                            dataList = subList;
                                            if (callback!=null) {
                                                callback.onSuccess(dataList, true, false, lastUpdated);
                                            }
                                        } else if (subList != null && subList.size() > 0) {//如果新数据有效，且原来数据为空
                                            // Only filling an empty or null list sets a new time
                                            // and passes true.
                                            lastUpdated = new Date();
                                            dataList = subList;
                                            if (callback!=null)
                                                callback.onSuccess(dataList, true, true, lastUpdated);
                                        } else {
                                            if (callback!=null) {
                                                callback.onStatus(4);
                                            }
                                        }
                                        // With pageSize 10, 0 rows sends 4, 2 rows sends 2 and 10
                                        // rows sends 3.
                                        if (dataList != null) {
                                            if (dataList.size() == 0) {//如果最终数据为空，显示空白页面
                                                callback.onStatus(4);
                                            } else if(dataList.size()<pageSize) {//如果最终数据长度小于pageSize，没有更多数据
                                                //显示没有更多的数据
                                                callback.onStatus(2);
                                            } else {//如果数据长度不小于pageSize，则存在更多数据
                                                callback.onStatus(3);
                                            }
                                        }
                                    } else if (callback!=null) {//如果不是第一页
                                        if (subList != null && subList.size() > 0) {
                                            //如果新数据有效，将其追加到数据列表后
                                            dataList.addAll(subList);
                                            // Reaching the server's total reports this page and then
                                            // sends status 2. For example, a total of 23
                                            // with pages of 10, 10 and 3 stops here on page 3.
                                            if(dataList.size()==mdata.getTotal()){
                                                // The list goes out before status 2, and the return
                                                // keeps the onSuccess below from repeating.
                                                callback.onSuccess(dataList, true, false, null);
                                                callback.onStatus(2);
                                                return;
                                            }
                                            // 通知外面列表发生了变化
                                            callback.onSuccess(dataList, true, false, null);
                                        } else {//如果新数据无效
                                            //没有更多数据
                                            callback.onStatus(2);
                                        }
                                    }
                                }
                            }else{
                                // Status 1 without a data block. Page 1 resends the kept orders,
                                // or sends status 4 if none are held. Later pages end with status
                                // 2.
                                if (callback!=null) {
                                    if(page == 1){
                                        if(dataList != null){
                                            callback.onSuccess(dataList, true, false, lastUpdated);
                                        }else {
                                            callback.onStatus(4);
                                        }
                                    }else {
                                        callback.onStatus(2);
                                    }
                                }
                            }
                        } else {
                            if (callback!=null) {
                                String msg = data.getMsg();
                                callback.onError(20005, msg, 1);
                            }
                        }
                    }

                    // Client failures pass the operation code's value and reason to onError with
                    // the same third argument 1.
                    @Override
                    public void onFailure(Response<QueryOrderResponse> response, ZSLOperationCode error) {
                        String msg = error.getReason();
                        if (callback!=null)
                            callback.onError(error.getValue(), msg,1);
                    }
                });
    }
}
