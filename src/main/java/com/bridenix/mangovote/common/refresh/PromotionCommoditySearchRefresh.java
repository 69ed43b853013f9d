/*
 * Runs a paged commodity search for a recycler list. The setters store a keyword, two class
 * filters and a gold type; loadData builds a query from whichever of these are set, calls the
 * search action and maps the result onto the refresh callback. Results gather in commodityList,
 * which page 1 replaces and later pages extend, and updateTime marks when the list was first
 * filled. Empty results are reported here with status 1 or 2, and the later-page path compares the
 * list size with the server's total to decide when to send status 2.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityData;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionCommoditySearchRefresh extends RecyclerRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    /**
     * Null until a non-empty first page arrives; page 1 replaces it and later pages append to it.
     */
    private List<GetPromotionCommodityListData> commodityList;
    /**
     * Set only when the list first goes from empty to filled, so later page-1 refreshes report
     * that earlier time.
     */
    private Date updateTime;
    private String keyWord;
    private String firstClassify;
    private String secondaryClassify;
    /**
     * Sent when set, but on its own it does not allow a search to start.
     */
    private String goldType;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSecondaryClassify(String secondaryClassify) {
        this.secondaryClassify = secondaryClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public void setGoldType(String goldType) {
        this.goldType = goldType;
    }

    /**
     * Left empty, so the activity is not passed to the base helper; loadData reads no activity,
     * since no user id goes into this query.
     */
    @Override
    public void setActivity(Activity activity) {
    }

    @Override
    public void loadData(final RefreshCallback refreshCallback) {
        HashMap<String, String> map = new HashMap<>();
        // If the keyword and both class filters are all null, no request is made and status 1 is
        // sent; goldType alone does not count, so a search with only goldType set also gives
        // status 1.
        if (keyWord == null && secondaryClassify == null && firstClassify == null) {
            if (refreshCallback != null) {
                refreshCallback.onStatus(1);
            }
        } else {
            // Only non-null filters go into the query, so a filter set back to null drops out of
            // the next request.
            if (keyWord != null) {
                map.put("keyWord", keyWord);
            }
            if (firstClassify != null) {
                map.put("firstClassify", firstClassify);
            }
            if (secondaryClassify != null) {
                // The second-level class is sent under the key secondary, not secondaryClassify.
                map.put("secondary", secondaryClassify);
            }
            if (goldType != null) {
                map.put("goldType", goldType);
            }

            // The page number comes from the inherited counter and is sent as text.
            map.put("pageNO", page + "");

            ApiClient.ResponseCallback<GetPromotionCommodityResponse> callback = new ApiClient.ResponseCallback<GetPromotionCommodityResponse>() {
                @Override
                public void onSuccess(Response<GetPromotionCommodityResponse> response, GetPromotionCommodityResponse result) {
                    // Any status other than 1 goes to onError with code 20005 and the server's
                    // message.
                    if (result.getStatus() == 1) {
                        if (result.getData() != null) {
                            GetPromotionCommodityData data = result.getData();
                            // pageSize is read from each response, so the page-1 size check uses
                            // the server's value.
                            pageSize = data.getPageSize();
                            if (data == null) {
                                if (refreshCallback != null) {
                                    refreshCallback.onStatus(2);
                                }
                            } else {
                                List<GetPromotionCommodityListData> commoditys = data.getData();
                                // On page 1, a list already on screen is replaced and passed with
                                // the old updateTime and false; otherwise a non-empty list sets
                                // updateTime and is passed with true, and an empty one sends
                                // status 2.
                                if (page == 1) {
                                    if (commodityList != null && !commodityList.isEmpty()) {
                                        commodityList = commoditys;
                                        if (refreshCallback != null) {
                                            refreshCallback.onSuccess(commodityList, true, false, updateTime);
                                        }
                                    } else {
                                        if (commoditys != null && commoditys.size() > 0) {
                                            updateTime = new Date();
                                            commodityList = commoditys;
                                            if (refreshCallback != null) {
                                                refreshCallback.onSuccess(commodityList, true, true, updateTime);
                                            }
                                        } else {
                                            if (refreshCallback != null) {
                                                refreshCallback.onStatus(2);
                                            }
                                        }
                                    }
                                    // After page 1 an empty list also falls under size < pageSize,
                                    // so it gets status 2 rather than a separate status; with
                                    // pageSize 20, 20 items give 3 and 5 items give 2.
                                    if (commodityList != null) {
                                        if (commodityList.size() < pageSize) {
                                            refreshCallback.onStatus(2);
                                        } else {
                                            refreshCallback.onStatus(3);
                                        }
                                    }
                                } else {
                                    if (refreshCallback != null) {
                                        if (commoditys != null && commoditys.size() > 0) {
                                            commodityList.addAll(commoditys);
                                            // After appending, the size is compared with the
                                            // server total: with 20 per page and a total of 45,
                                            // page 2 leaves 40 items and sends only onSuccess,
                                            // while page 3 reaches 45 and sends onSuccess followed
                                            // by status 2.
                                            if (commodityList.size() == data.getTotal()) {
                                                refreshCallback.onSuccess(commodityList, true, false, null);
                                                refreshCallback.onStatus(2);
                                            } else {
                                                refreshCallback.onSuccess(commodityList, true, false, null);
                                            }
                                        } else {
                                            refreshCallback.onStatus(2);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no data part, page 1 sends status 1 only if no list was ever
                            // loaded, while later pages send status 2.
                            if (refreshCallback != null) {
                                if (page == 1) {
                                    if (commodityList == null) {
                                        refreshCallback.onStatus(1);
                                    }
                                } else {
                                    refreshCallback.onStatus(2);
                                }
                            }
                        }
                    } else {
                        if (refreshCallback != null) {
                            String message = result.getMsg();
                            refreshCallback.onError(20005, message, 1);
                        }
                    }
                }

                @Override
                public void onFailure(Response<GetPromotionCommodityResponse> response, ZSLOperationCode code) {
                    String message = code.getReason();
                    // Transport failures forward the operation code's value and reason unchanged.
                    if (refreshCallback != null) {
                        refreshCallback.onError(code.getValue(), message, 1);
                    }
                }
            };
            // Sends the query to the search action and decodes the reply as
            // GetPromotionCommodityResponse.
            api.getCommodityQuery("search", GetPromotionCommodityResponse.class, map, callback);
        }
    }
}
