/*
 * Loads a paged ranking for one activity into a nested-scroll list, with an optional keyword
 * filter. loadData sends the page number, activity id, keyword and the logged-in user's id to the
 * rank action, then maps the reply onto the refresh callback. Page 1 replaces rankingList and
 * later pages append to it. updateTime marks when that list was first filled. setRankingParams
 * should run before loadData, because activityId is read while the request is built.
 */
package com.bridenix.mangovote.common.refresh;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.RankingBean;
import com.bridenix.mangovote.networkservice.model.RankingData;
import com.bridenix.mangovote.networkservice.model.RankingResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingRefresh extends NestedScrollRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    /**
     * Null until a non-empty first page arrives; it is replaced on page 1 and extended on later
     * pages.
     */
    private List<RankingBean> rankingList;
    /**
     * Set only when the list first goes from empty to filled, so a later page-1 refresh reports
     * that earlier time.
     */
    private Date updateTime;
    private String activityId, keyWord;
    private AppDataStore sessionHelper = AppDataStore.getInstance();

    /**
     * keyWord may be null to load the whole ranking; activityId is sent as given.
     */
    public void setRankingParams(String activityId, String keyWord) {
        this.activityId = activityId;
        this.keyWord = keyWord;
    }

    @Override
    public void loadData(final RefreshCallback refreshCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNO", "" + page);
        // activityId is put even when null, whereas a null keyWord is left out of the query.
        map.put("activityId", activityId);
        if (keyWord != null) {
            map.put("keyWord", keyWord);
        }
        // The logged-in user id is looked up through the base helper's activity on each load.
        map.put("", sessionHelper.getLoginUserId(activity));
        ApiClient.ResponseCallback<RankingResponse> callback = new ApiClient.ResponseCallback<RankingResponse>() {
            @Override
            public void onSuccess(Response<RankingResponse> response, RankingResponse result) {
                // Only status 1 is read as data; any other status reports code 20005 with an empty
                // message text.
                if (result.getStatus() == 1) {
                    if (result.getData() != null) {
                        RankingData data = result.getData();
                        // pageSize comes from each response and is the threshold for the page-1
                        // status below.
                        pageSize = data.getPageSize();
                        if (data == null) {
                            if (refreshCallback != null) {
                                refreshCallback.onStatus(4);
                            }
                        } else {
                            List<RankingBean> rankings = data.getData();
                            // Page 1 replaces the list: if rows were already shown, onSuccess gets
                            // the old updateTime and false; otherwise non-empty rows set
                            // updateTime and are passed with true, and empty rows send status 4.
                            if (page == 1) {
                                if (rankingList != null && rankingList.size() > 0) {
                                    rankingList = rankings;
                                    if (refreshCallback != null) {
                                        refreshCallback.onSuccess(rankingList, true, false, updateTime);
                                    }
                                } else {
                                    if (rankings != null && rankings.size() > 0) {
                                        updateTime = new Date();
                                        rankingList = rankings;
                                        if (refreshCallback != null) {
                                            refreshCallback.onSuccess(rankingList, true, true, updateTime);
                                        }
                                    } else {
                                        if (refreshCallback != null) {
                                            refreshCallback.onStatus(4);
                                        }
                                    }
                                }
                                // Status after page 1 follows the size: with pageSize 20, 0 rows
                                // give 4, 12 give 2 and 20 give 3.
                                if (rankingList != null) {
                                    if (rankingList.size() == 0) {
                                        refreshCallback.onStatus(4);
                                    } else if (rankingList.size() < pageSize) {
                                        refreshCallback.onStatus(2);
                                    } else {
                                        refreshCallback.onStatus(3);
                                    }
                                }
                            } else {
                                if (refreshCallback != null) {
                                    if (rankings != null && rankings.size() > 0) {
                                        rankingList.addAll(rankings);
                                        // Status 2 follows onSuccess only when the appended list
                                        // equals the server total; with 20 per page and a total of
                                        // 30, page 2 reaches 30 and sends both.
                                        if(rankingList.size() == data.getTotal()){
                                            refreshCallback.onSuccess(rankingList, true, false, null);
                                            refreshCallback.onStatus(2);
                                        }else {
                                            refreshCallback.onSuccess(rankingList, true, false, null);
                                        }
                                    } else {
                                        refreshCallback.onStatus(2);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no data part, page 1 sends status 4 only if no list was ever
                        // loaded, while later pages send status 2.
                        if (refreshCallback != null) {
                            if (page == 1) {
                                if (rankingList == null) {
                                    refreshCallback.onStatus(4);
                                }
                            } else {
                                refreshCallback.onStatus(2);
                            }
                        }
                    }
                } else {
                    if (refreshCallback != null) {
                        String message = result.getMsg();
                        refreshCallback.onError(20005, "", 1);
                    }
                }
            }
            @Override
            public void onFailure(Response<RankingResponse> response, ZSLOperationCode code) {
                String message = code.getReason();
                // Transport failures forward the operation code's value and reason unchanged.
                if (refreshCallback != null) {
                    refreshCallback.onError(code.getValue(), message, 1);
                }
            }
        };
        api.fetchRanking("rank", map, callback);
    }
}
