/*
 * Loads one player's detail in pages for a nested-scroll refresh helper. loadData posts the
 * current page and the player id to the playerDetails action and hands each status-1 response to
 * the optional consumer. It then turns the embedded video page into onSuccess or onStatus calls on
 * the refresh callback. The videos live in videoList, which a first page replaces and later pages
 * extend, while updateTime records when that list was first filled. setPlayerId has to run before
 * loadData, because the id is read while the request map is built.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.PlayerDetailResponse;
import com.bridenix.mangovote.networkservice.model.PlayerVideos;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerDetailRefresh extends NestedScrollRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    private Activity hostActivity;
    /**
     * Null until a non-empty first page arrives; after that a page-1 response replaces it and
     * later pages append to it.
     */
    private List<VideoBean> videoList;
    /**
     * Set only when the list goes from empty to filled, so a later page-1 refresh still reports
     * the time of that first fill.
     */
    private Date updateTime;
    private String playerId;
    private AppDataStore sessionHelper = AppDataStore.getInstance();
    /**
     * Optional; when set, it receives every response whose status is 1, before any paging decision
     * is made.
     */
    private Consumer callback;

    /**
     * setActivity hands the activity to the base helper as well; a null callback only means
     * responses are paged without being forwarded.
     */
    public PlayerDetailRefresh(Activity activity, Consumer callback) {
        super();
        this.hostActivity = activity;
        setActivity(activity);
        this.callback = callback;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public void loadData(final RefreshCallback refreshCallback) {

        HashMap<String, String> map = new HashMap<>();
        // The number comes from the inherited page counter, so the base helper chooses which page
        // is requested.
        map.put("pageNO", page + "");
        map.put("", playerId);
        ApiClient.ResponseCallback<PlayerDetailResponse> callback = new ApiClient.ResponseCallback<PlayerDetailResponse>() {
            @Override
            public void onSuccess(Response<PlayerDetailResponse> response, PlayerDetailResponse result) {
                // Only status 1 is read as data; any other status goes to onError with code 20005
                // and the server's message.
                if (result.getStatus() == 1) {
                    if (PlayerDetailRefresh.this.callback != null) {
                        PlayerDetailRefresh.this.callback.accept(result);
                    }
                    PlayerVideos data = result.getVideos();
                    if (data != null) {
                        // pageSize is refreshed from every response, so the size checks below use
                        // the page size the server reports.
                        pageSize = data.getPageSize();
                        if (data == null) {
                            if (refreshCallback != null) {
                                refreshCallback.onStatus(4);
                            }
                        } else {
                            List<VideoBean> userData = data.getData();
                            // Page 1 replaces the list: if items were already shown, onSuccess
                            // gets the new list with the old updateTime and false; otherwise a
                            // non-empty list sets updateTime and is passed with true.
                            if (page == 1) {
                                if (videoList != null && videoList.size() > 0) {
                                    videoList = userData;
                                    if (refreshCallback != null) {
                                        refreshCallback.onSuccess(videoList, true, false, updateTime);
                                    }
                                } else {
                                    if (userData != null && userData.size() > 0) {
                                        updateTime = new Date();
                                        videoList = userData;
                                        if (refreshCallback != null) {
                                            refreshCallback.onSuccess(videoList, true, true, updateTime);
                                        }
                                    } else {
                                        if (refreshCallback != null) {
                                            refreshCallback.onStatus(4);
                                        }
                                    }
                                }
                                // Status after page 1 follows the list size: with pageSize 10, 0
                                // videos gives 4, 7 videos give 2 and 10 give 3.
                                if (videoList != null) {
                                    if (videoList.size() == 0) {
                                        refreshCallback.onStatus(4);
                                    } else if (videoList.size() < pageSize) {
                                        refreshCallback.onStatus(2);
                                    } else {
                                        refreshCallback.onStatus(3);
                                    }
                                }
                            } else {
                                // Later pages append to the existing list; a null or empty page
                                // sends status 2 and leaves the list unchanged.
                                if (refreshCallback != null) {
                                    if (userData != null && userData.size() > 0) {
                                        videoList.addAll(userData);
                                        refreshCallback.onSuccess(videoList, true, false, null);
                                    } else {
                                        refreshCallback.onStatus(2);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no video page in the response, page 1 sends status 4 only if
                        // nothing was ever loaded, while later pages send status 2.
                        if (refreshCallback != null) {
                            if (page == 1) {
                                if (videoList == null) {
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
                        refreshCallback.onError(20005, message, 1);
                    }
                }
            }

            @Override
            public void onFailure(Response<PlayerDetailResponse> response, ZSLOperationCode code) {
                // Transport failures pass the operation code's value and reason through unchanged.
                String message = code.getReason();
                if (refreshCallback != null)
                    refreshCallback.onError(code.getValue(), message, 1);
            }
        };

        // Sends the map to the playerDetails action, and the response is decoded as
        // PlayerDetailResponse before either callback method runs.
        api.postRegistVerify("playerDetails", map, PlayerDetailResponse.class, callback);

    }
}
