/*
 * Loads a paged video list for a nested-scroll view. It picks either the user's own videos or a
 * filtered column list, and hands each status-1 response to an optional consumer before paging.
 * setVideoFilters stores the filters; loadData then chooses the action from them, builds the query
 * and maps the reply onto onSuccess and onStatus calls. The videos gather in videoList, which page
 * 1 replaces and later pages extend. setVideoFilters has to run first, because loadData unboxes
 * myVideoOnly.
 */
package com.bridenix.mangovote.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.VideoBean;
import com.bridenix.mangovote.networkservice.model.VideoData;
import com.bridenix.mangovote.networkservice.model.VideoResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListCallbackRefresh extends NestedScrollRefreshHelper {
    public ApiClient api = ApiClient.getInstance();
    private Activity hostActivity;
    /**
     * Null until a non-empty first page arrives; after that it is replaced on page 1 and extended
     * on later pages.
     */
    private List<VideoBean> videoList;
    /**
     * Set only when the list first goes from empty to filled, so later page-1 refreshes report
     * that earlier time.
     */
    private Date updateTime;
    /**
     * Unboxed in loadData, so a null value throws NullPointerException when loading.
     */
    private Boolean myVideoOnly;
    /**
     * Unboxed only on the column path, so it must be non-null whenever myVideoOnly is false and
     * columnId is set.
     */
    private Boolean first;
    private String cityCode;
    private String columnId, keyWord;
    /**
     * Chosen again on every load from the current filters, so it always matches the filters of
     * that request.
     */
    private String requestAction;
    private AppDataStore sessionHelper = AppDataStore.getInstance();
    /**
     * Optional; when set, it receives every status-1 response before paging.
     */
    private Consumer callback;

    /**
     * The activity is kept here for the user-id lookup and also passed to the base helper through
     * setActivity.
     */
    public VideoListCallbackRefresh(Activity activity, Consumer callback) {
        super();
        this.hostActivity = activity;
        setActivity(activity);
        this.callback = callback;
    }


    /**
     * The arguments are stored as given, with no checks; they take effect at the next loadData.
     */
    public void setVideoFilters(Boolean myVideoOnly, Boolean first, String keyWord, String columnId, String cityCode) {
        this.columnId = columnId;
        this.cityCode = cityCode;
        this.first = first;
        this.myVideoOnly = myVideoOnly;
        this.keyWord = keyWord;
    }

    @Override
    public void loadData(final RefreshCallback refreshCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNO", page + "");
        // Every request carries the page number and the logged-in user's id, whichever action is
        // chosen.
        map.put("", sessionHelper.getLoginUserId(hostActivity));

        // The action follows the filters: with columnId null and myVideoOnly false, myVideo is
        // sent with page and user id only; with myVideoOnly true, getVideoList gets just the
        // keyword; with columnId 5, first true and a city code, it gets columnId 5, first=1 and
        // cityCode.
        if (columnId == null && !myVideoOnly) {
            requestAction = "myVideo";
        } else {
            if (keyWord != null) {
                map.put("keyWord", keyWord);
            }
            // The column, first flag and city are sent only when the list is not limited to the
            // user's own videos.
            if (!myVideoOnly) {
                map.put("columnId", columnId);
                if (first) {
                    map.put("first", "1");
                } else {
                    map.put("first", "0");
                }
                if (cityCode != null) {
                    map.put("cityCode", cityCode);
                }
            }
            requestAction = "getVideoList";
        }

        ApiClient.ResponseCallback<VideoResponse> callback = new ApiClient.ResponseCallback<VideoResponse>() {
            @Override
            public void onSuccess(Response<VideoResponse> response, VideoResponse result) {
                // Any status other than 1 goes to onError with code 20005 and the server's
                // message.
                if (result.getStatus() == 1) {
                    if (VideoListCallbackRefresh.this.callback != null) {
                        VideoListCallbackRefresh.this.callback.accept(result);
                    }
                    if (result.getData() != null) {
                        VideoData data = result.getData();
                        // pageSize is refreshed from each response and drives the page-1 status
                        // check.
                        pageSize = data.getPageSize();
                        if (data == null) {
                            if (refreshCallback != null) {
                                refreshCallback.onStatus(4);
                            }
                        } else {
                            List<VideoBean> userData = data.getData();
                            // Page 1 replaces the list: if videos were already shown, onSuccess
                            // gets the old updateTime and false; otherwise non-empty data sets
                            // updateTime and is passed with true, and empty data sends status 4.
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
                                // Status after page 1 follows the size: with pageSize 10, 0 videos
                                // give 4, 6 give 2 and 10 give 3.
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
                                // Later pages append and send only onSuccess, since there is no
                                // total check here; an empty page sends status 2.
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
                        // With no data part, page 1 sends status 4 only if nothing was ever
                        // loaded, while later pages send status 2.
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
            public void onFailure(Response<VideoResponse> response, ZSLOperationCode code) {
                String message = code.getReason();
                if (refreshCallback != null) {
                    refreshCallback.onError(code.getValue(), message, 1);
                }
            }
        };

        // Sends the map to the chosen action and decodes the reply as VideoResponse.
        api.postVideoNoDialog(requestAction, map, VideoResponse.class, callback);
    }
}
