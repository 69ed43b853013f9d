/*
 * Maps a RefreshEnum screen key to a pull-to-refresh helper for that screen's list, with no state
 * of its own. createRefresher builds helpers for RecyclerView lists, and
 * createRefresherWithListener builds nested-scroll helpers, two of which are given the caller's
 * Consumer. Each key is handled by at most one of the two methods. Any key a method's switch does
 * not list makes that method return null, and re_voterecord and re_order appear in neither switch.
 * A new instance is built on every call, so callers own the helper they get back.
 */
package com.bridenix.mangovote.common.refresh.common;

import android.app.Activity;

import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefresher;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefresher;
import com.bridenix.mangovote.common.refresh.BillRefreshHelper;
import com.bridenix.mangovote.common.refresh.CashRegisterRefreshHelper;
import com.bridenix.mangovote.common.refresh.CollectRefreshHelper;
import com.bridenix.mangovote.common.refresh.ColumnDetailRefreshHelper;
import com.bridenix.mangovote.common.refresh.MakerInfoRefreshHelper;
import com.bridenix.mangovote.common.refresh.SubordinateRefreshHelper;
import com.bridenix.mangovote.common.refresh.MyExchangeRefresher;
import com.bridenix.mangovote.common.refresh.OrderListRefresher;
import com.bridenix.mangovote.common.refresh.MessageListRefresher;
import com.bridenix.mangovote.common.refresh.MyActivityRefresher;
import com.bridenix.mangovote.common.refresh.MyFollowRefresher;
import com.bridenix.mangovote.common.refresh.MyReportRefresher;
import com.bridenix.mangovote.common.refresh.MyVoteRefresher;
import com.bridenix.mangovote.common.refresh.PlayerDetailRefresh;
import com.bridenix.mangovote.common.refresh.RankingCallbackRefresh;
import com.bridenix.mangovote.common.refresh.RankingRefresh;
import com.bridenix.mangovote.common.refresh.PromotionCommoditySearchRefresh;
import com.bridenix.mangovote.common.refresh.VideoListRefresh;
import com.bridenix.mangovote.common.refresh.VideoListCallbackRefresh;

/**
 * 刷新控件创建工厂
 */
public class ZSLRefreshFactory {
    /**
     * Screen keys passed to the two factory methods, which decide the helper class; the trailing
     * comments name the screen each key serves.
     */
    public enum RefreshEnum {

        re_message, // 我的消息

        re_ranking, // 排行榜

        re_myreport, // 我的举报

        re_myvote, // 我的投票

        re_searchvideo, // 搜索的视频（与同步视频一致）

        re_collect, // 我的收藏

        re_columnvote, // 专栏投票

        re_myactivities, // 我的活动

        re_syvideo, // 投票的专栏,同步视频

        re_myvideo, // 我的--作品视频列表

        re_bill, // 拿货记录

        re_jdbill, // 京东拿货记录

        re_cash, // 收银台记录

        re_shopping, // 商城

        re_voterecord, // 投票记录

        re_follow, // 我的关注

        re_order, //商品详情下单记录

        re_xiaji, //下级

        re_chuangke, //创客

        re_search, //优惠券搜索

        re_getOrderList, //获取所有订单列表

        re_my_bangdan, //我的芒果榜单

        re_video_grid, //圈子

        re_player_detail,//详情评论区

        /**
         * Handled only by createRefresherWithListener, which builds a RankingRefresh that gets
         * neither the context nor the listener.
         */
        re_scrollview_ranking,
    }

    /**
     * Returns a new helper for recycler-list keys, or null for any key not listed below. A null
     * typeRefresh throws NullPointerException at the enum switch.
     */
    public static RecyclerRefresher createRefresher(RefreshEnum typeRefresh, Activity context) {
        // Typed as the helper class but returned as RecyclerRefresher, so every class built here
        // must be assignable to both.
        RecyclerRefreshHelper recyclerRefresher = null;
        switch (typeRefresh) {

            case re_follow:
                recyclerRefresher = new MyFollowRefresher(context);
                break;
            // re_myvideo, re_searchvideo and re_syvideo all build the same VideoListRefresh class,
            // each call producing its own instance.
            case re_myvideo:
                recyclerRefresher = new VideoListRefresh(context);
                break;
            case re_searchvideo:
                recyclerRefresher = new VideoListRefresh(context);
                break;
            case re_syvideo:
                recyclerRefresher = new VideoListRefresh(context);
                break;
            case re_message:
                recyclerRefresher = new MessageListRefresher(context);
                break;
            case re_collect:
                recyclerRefresher = new CollectRefreshHelper(context);
                break;
            case re_bill:
                recyclerRefresher = new BillRefreshHelper(context);
                break;
            // Builds the same BillRefreshHelper as re_bill; nothing in this method tells the two
            // keys apart.
            case re_jdbill:
                recyclerRefresher = new BillRefreshHelper(context);
                break;
            case re_cash:
                recyclerRefresher = new CashRegisterRefreshHelper(context);
                break;
            // Built without the Activity, the same way as the re_search case.
            case re_shopping:
                recyclerRefresher = new PromotionCommoditySearchRefresh();
                break;
            case re_xiaji:
                recyclerRefresher = new SubordinateRefreshHelper(context);
                break;
            case re_chuangke:
                recyclerRefresher = new MakerInfoRefreshHelper(context);
                break;
            case re_columnvote:
                recyclerRefresher = new ColumnDetailRefreshHelper(context);
                break;
            // This key gives RankingCallbackRefresh, while re_scrollview_ranking in the other
            // factory gives RankingRefresh.
            case re_ranking:
                recyclerRefresher = new RankingCallbackRefresh();
                break;
            case re_myreport:
                recyclerRefresher = new MyReportRefresher(context);
                break;
            case re_myactivities:
                recyclerRefresher = new MyActivityRefresher(context);
                break;
            case re_myvote:
                recyclerRefresher = new MyVoteRefresher(context);
                break;
            case re_search:
                recyclerRefresher = new PromotionCommoditySearchRefresh();
                break;
            case re_getOrderList:
                recyclerRefresher = new OrderListRefresher();
                break;
            case re_my_bangdan:
                recyclerRefresher = new MyExchangeRefresher();
                break;
        }
        // Still null when the switch matched no case, so callers must check before use.
        return recyclerRefresher;
    }


    /**
     * Builds nested-scroll helpers; the listener is passed only to the video-grid and
     * player-detail helpers. Keys not listed return null.
     */
    public static NestedScrollRefresher createRefresherWithListener(RefreshEnum refreshEnum, Activity context, NestedScrollRefreshHelper.Consumer listener){
        NestedScrollRefreshHelper nestedScrollRefresher = null;
        switch (refreshEnum){
            case re_video_grid: //圈子
                nestedScrollRefresher = new VideoListCallbackRefresh(context, listener);
                break;

            case re_player_detail: //详情评论区列表点赞
                nestedScrollRefresher = new PlayerDetailRefresh(context, listener);
                break;

            case re_scrollview_ranking:
                nestedScrollRefresher = new RankingRefresh();
                break;
        }
        return nestedScrollRefresher;
    }
}
