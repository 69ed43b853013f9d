/*
 * Lists the short videos fetched by the re_myvideo refresher in a pull-to-refresh, load-more list,
 * and lets a video be shared through the Umeng share SDK. loadData builds one refresh helper,
 * attaches it to the swipe layout, header, footer and list, and starts a refresh. The helper then
 * calls onSuccess with each page and onStatus with a state code that clears the list or sets the
 * footer tip. The videos list is read by the adapter and patched in place by the EventBus handlers
 * when vote, collect or follow states change. Once storage permission is granted, shareContent
 * opens a share panel, and a reported success goes through shareHandler, which posts a share
 * record to the server.
 */
package com.bridenix.mangovote.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.VideoListRefresh;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.main.adapter.VideoListAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.EvenVote;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的小视频
 */

public class ZSLMyVideoActivity extends ZSLBaseActivity implements RefreshCallback<List<VideoBean>> {


    //可视化组件   swipeToLoadLayout: 下拉刷新,swipe_target:承载列表的recyclerView
    //swipe_load_more_footer: 上拉加载更多, swipe_refresh_header:下拉刷新头部
    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeader;
    WZPLoadMoreFooterView loadMoreFooter;
    private WZPWrapRecyclerView recyclerView;// 分页列表组件
    private VideoListAdapter adapter; // 列表适配器
    private TextView tipView; // 提示信息控件
    /**
     * Replaced by every onSuccess, for refresh and load-more alike; the event handlers look items
     * up in it by position, so a position from an event only makes sense against the list this
     * field holds now.
     */
    List<VideoBean> videos;       // 我的视频列表
    // 分享相关属性
    private String shareTitle;
    /**
     * A non-empty link makes getShareApkLink share a link card; null or empty falls back to
     * sharing the picture at imageUrl.
     */
    private String shareLink;
    private String shareDescription;
    private String imageUrl;
    /**
     * Read by shareHandler to fill the share report, so it must be non-null by the time a share
     * succeeds.
     */
    private VideoBean selectedVideo;


    // 初始化控件
    @Override
    protected void initViews() {
        // 设置顶部导航栏
        setupTitleBar(2, "我的小视频", R.mipmap.back_image);

        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_myvideo);

        // 设置分享
        UMShareConfig config = new UMShareConfig();
        // Applied to UMShareAPI once, before any share, so every ShareAction opened later in this
        // screen uses this config.
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(this).setShareConfig(config);
        // 底部刷新控件
        recyclerView = (WZPWrapRecyclerView)
                findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        // 设置列表的布局和分割线
        recyclerView.setLayoutManager(new LinearLayoutManager(this));      // 设置分页列表默认显示形式，竖向列表
        recyclerView.addItemDecoration(new DividerDecoration2   // 设置分页列表的分割线
                (
                        this,
                        R.drawable.item__category_decoration
                ));
    }

    // 加载数据
    @Override
    protected void loadData() {
        loadVideos();
    }

    // 加载数据
    private void loadVideos() {
        // The helper is created and attached only once, so a repeat call does not attach a second
        // helper to the same views; later calls just reset the filters and restart the refresh.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_myvideo, this);
            refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeader, loadMoreFooter, this);
        }
        this.refreshHeader.setRefreshKey("re_myvideo");
        // 设置列表的筛选条件
        ((VideoListRefresh) this.refreshHelper).setVideoFilters(false, null, null, null, null);
        refreshHelper.startRefresh();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View v) {
    }

    // 接口数据返回成功
    @Override
    public void onSuccess(List<VideoBean> videoList, boolean hasMoreData, boolean isRefresh,
                          Date lastUpdateTime) {
        this.videos = videoList;
        //如果是刷新请求，重新设置Adapter
        if (isRefresh) {
            // 设置分页列表显示形式，两列网格
            recyclerView.setLayoutManager
                    (
                            new GridLayoutManager(this, 2)
                    );
            // 设置分页列表的分割线
            if (tipView == null) {
                // tipView is null only until the first refresh adds the footer, so this
                // DividerDecoration is added once; without the check each refresh would stack one
                // more decoration.
                recyclerView.addItemDecoration(new DividerDecoration
                        (
                                this,
                                R.drawable.duihuan_sale_bg
                        ));
            }
            // Every refresh builds a new adapter over the list that just arrived, while load-more
            // keeps the adapter and only swaps its data.
            adapter = new VideoListAdapter
                    (
                            this,
                            this.videos,
                            R.layout.item_home_video,
                            true
                    );
            recyclerView.setAdapter(adapter);
            //增加底部提示
            if (tipView == null) {
                // Adding the footer also sets tipView, which the GONE call below needs; the same
                // null check keeps it to one footer.
                addEmptyFooter();
            }
        } else {
            //加载更多时刷新列表数据
            adapter.setData(videoList);
            // The page list from the helper replaces the adapter data, and the whole list is
            // redrawn rather than just the new rows.
            adapter.notifyDataSetChanged();
        }
        // Each successful page hides the tip; onStatus is the only place that shows it again, with
        // its text.
        tipView.setVisibility(View.GONE);
    }


    @Override
    public void onError(int errno, String errmsg, int extra) {
    }

    // 4: 清空列表, 3: 显示"查看更多", 其余: 显示到底提示
    @Override
    public void onStatus(int extra) {
        // Code 4 clears the list in place and redraws; nothing happens when the list is null or
        // already empty.
        if (extra == 4) {//清空列表
            if (videos != null && videos.size() > 0) {
                videos.clear();
                adapter.setData(videos);
                adapter.notifyDataSetChanged();
            }
        } else if (extra == 3) {
            // The null check covers a status that arrives before the first refresh has added the
            // footer.
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("查看更多");
            }
        } else {
            // Any code other than 4 and 3, for example 0 or 1, shows the end-of-list tip.
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("我是有底线的");
            }
        }
    }

    //添加底部提示
    private void addEmptyFooter() {
        // Inflating with the list as parent but attachToRoot false gives the view layout params
        // from the list, while addFooterView does the attaching.
        View v = LayoutInflater.from(this).
                inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(v);
        tipView = (TextView) v.
                findViewById(R.id.show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets share flows that return through an activity
        // result reach their UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 申请存储权限
    private void requestStoragePermission() {
        // Request code 1003 ties this request to the matching case in onRequestPermissionsResult
        // and to the two annotated methods below.
        PermissionRequest.with(this)
                .setRequestCode(1003)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1003:
                // The result is handed to the permission library together with this object, and
                // the methods below carry request code 1003 in their annotations.
                PermissionRequest.onRequestPermissionsResult((Object) this,
                        1003, permissions);
                break;
            default:
                break;
        }
    }


    @PermissionDenied(requestCode = 1003)
    private void __cancleReadPicture() {
        // Shown after a denial, naming the storage permission and this app's package.
        new PermissionDialog(this).
                show("SD卡", getPackageName());
    }


    @PermissionGranted(requestCode = 1003)
    private void getShareApkLink() {
        // Event 7005 with the value true is posted on the EventBus before the share panel opens.
        EventBusUtil.postMessage(new EventMessage
                (
                        7005,
                        true
                ));
        //开启分享的功能
        if (shareLink != null && shareLink.length() > 0) {
            // A non-empty shareLink picks the link share (type 0); null or "" gives the image
            // share (type 1) of imageUrl.
            shareContent(0, shareLink);
        } else {
            shareContent(1, imageUrl);
        }
    }

    // 分享
    private void shareContent(int type, String url) {
        // Type 0 shares url with the app logo, shareTitle and shareDescription; any other type
        // first loads a bitmap and shares that picture.
        if (type == 0) {
            com.umeng.socialize.media.f web = new
                    com.umeng.socialize.media.f(url);
            //缩略图
            UMImage thumb = new UMImage(this, R.mipmap.app_logo);
            thumb.a(thumb);
            web.a(thumb);  //缩略图
            web.a(shareTitle);//标题
            web.b(shareDescription);
            // Both branches open the same four-platform panel with listeners of the same shape, so
            // a change to one listener usually needs the same change in the other.
            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList
                            (
                                    SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE
                            ).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) { }
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtil2.show
                            (
                                    ZSLMyVideoActivity.this,
                                    "分享成功"
                            );
                    // The server report runs through shareHandler; handleMessage never reads
                    // msg.what, so the value 9 is not checked there.
                    shareHandler.sendEmptyMessage(9);
                }
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtil2.show
                            (
                                    ZSLMyVideoActivity.this,
                                    throwable.getMessage()
                            );
                    // When the SDK error text contains this code, QQ, WEIXIN and WEIXIN_CIRCLE get
                    // an extra install prompt after the raw message, and QZONE gets none; any
                    // other error text adds "分享失败".
                    if (throwable.getMessage().contains("错误码：2008")) {
                        if (share_media == SHARE_MEDIA.QQ) {
                            ToastUtil2.show
                                    (
                                            ZSLMyVideoActivity.this,
                                            "没有安装QQ,请安装QQ后再分享"
                                    );
                        }
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            ToastUtil2.show
                                    (
                                            ZSLMyVideoActivity.this,
                                            "没有安装微信,请安装微信后再分享"
                                    );
                        }
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            ToastUtil2.show
                                    (
                                            ZSLMyVideoActivity.this,
                                            "没有安装微信,请安装微信后再分享"
                                    );
                        }
                    } else {
                        ToastUtil2.show
                                (
                                        ZSLMyVideoActivity.this,
                                        "分享失败"
                                );
                    }
                }
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtil2.show(ZSLMyVideoActivity.this, "取消分享");
                }
            }).open();
        } else {
            // The bitmap comes from imageUrl, the same value getShareApkLink passes as url; the
            // panel opens only inside onLoaded, so nothing shows until the image arrives.
            ImageLoader.getInstance().loadBitmap
                    (
                            this,
                            imageUrl,
                            new ImageLoader.LoadCallback() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    //将bitmap转化为UMImage
                                    UMImage image = new UMImage(ZSLMyVideoActivity.this, bitmap);
                                    new ShareAction(ZSLMyVideoActivity.this)
                                            .withMedia(image)
                                            .setDisplayList
                                                    (
                                                            SHARE_MEDIA.WEIXIN,
                                                            SHARE_MEDIA.WEIXIN_CIRCLE,
                                                            SHARE_MEDIA.QQ,
                                                            SHARE_MEDIA.QZONE)
                                            .setCallback(new UMShareListener() {
                                                @Override
                                                public void onStart(SHARE_MEDIA share_media) { }
                                                @Override
                                                public void onResult(SHARE_MEDIA share_media) {
                                                    ToastUtil2.show(
                                                            ZSLMyVideoActivity.this,
                                                            "分享成功"
                                                    );
                                                    // Same report path as the link share, so both share
                                                    // types are recorded the same way.
                                                    shareHandler.sendEmptyMessage(9);
                                                }
                                                @Override
                                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                    ToastUtil2.show(
                                                            ZSLMyVideoActivity.this,
                                                            throwable.getMessage()
                                                    );
                                                    if (throwable.getMessage().contains("错误码：2008")) {
                                                        if (share_media == SHARE_MEDIA.QQ) {
                                                            ToastUtil2.show(
                                                                    ZSLMyVideoActivity.this,
                                                                    "没有安装QQ,请安装QQ后再分享"
                                                            );
                                                        }
                                                        if (share_media == SHARE_MEDIA.WEIXIN) {
                                                            ToastUtil2.show(
                                                                    ZSLMyVideoActivity.this,
                                                                    "没有安装微信,请安装微信后再分享"
                                                            );
                                                        }
                                                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                            ToastUtil2.show(
                                                                    ZSLMyVideoActivity.this,
                                                                    "没有安装微信,请安装微信后再分享"
                                                            );
                                                        }
                                                    } else {
                                                        ToastUtil2.show(
                                                                ZSLMyVideoActivity.this,
                                                                "分享失败"
                                                        );
                                                    }
                                                }
                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media) {
                                                    ToastUtil2.show(
                                                            ZSLMyVideoActivity.this,
                                                            "取消分享"
                                                    );
                                                }
                                            }).open();
                                }
                                @Override
                                public void onFailed() {
                                    // On a load failure only this toast appears and no share panel
                                    // opens.
                                    ToastUtil2.show(
                                            ZSLMyVideoActivity.this,
                                            "图片获取失败"
                                    );
                                }
                            }
                    );
        }

    }

    //分享成功后上报服务器
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The report mixes the logged-in account with selectedVideo; loginManager must hold a
            // login response here, or getData() has nothing to call on.
            Data account = loginManager.getLoginResponse(
                    ZSLMyVideoActivity.this
            ).getData();
            HashMap<String, String> map = new HashMap<>
                    (
                    );
            map.put(
                    "mId",
                    account.getmId()
            );
            map.put("svId", selectedVideo.getSvId());
            map.put("videoName", selectedVideo.getVideoName());
            map.put("memberPhone", account.getPhone());
            map.put("memberName", account.getNickName());
            map.put("columnId", selectedVideo.getColumnId());
            map.put("columnName", selectedVideo.getColumnName());
            map.put("columnName", selectedVideo.getColumnName());
            // type is "0" for a video with a non-empty play URL and "1" when it is null or ""; for
            // example playUrl "a.mp4" gives "0".
            if (selectedVideo.getPlayUrl()!= null && !selectedVideo.getPlayUrl().equals("")) {
                map.put("type", "0");
            } else {
                map.put("type", "1");
            }
            // Both callbacks are empty, so the outcome of the report has no effect on this screen.
            apiClient.postVideo(
                    "shareVideo",
                    map,
                    RegisterResponse.class,
                    new ApiClient.ResponseCallback<RegisterResponse>() {
                        @Override
                        public void onSuccess(Response<RegisterResponse> response, RegisterResponse extra) {
                        }
                        @Override
                        public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorcode) {
                        }
                    });

        }
    };
    //暂停
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected boolean needsEventBus() {
        return true;
    }
    // 90001: 收藏状态变化, 90002: 关注状态变化, 90005: 票数变化
    @Override
    protected void onMessage(EventMessage message) {
        // Each handler takes the item at the event's position in videos, updates every item that
        // shares its key, and redraws the whole list.
        switch (message.getCode()) {
            case 90001:
                onCollectChanged(message);
                break;
            case 90002:
                onFollowChanged(message);
                break;
            case 90005:
                onVoteChanged(message);
                break;
            default:
                break;
        }
    }
    private void onVoteChanged(EventMessage message) {
        // 获取数据实体类
        EvenVote vote = (EvenVote) message.getData();
        // The position indexes videos directly, so it must be within the current list; after code
        // 4 has cleared the list, any position is out of range.
        int index = vote.getPosition();
        int votes = vote.getVotes();
        VideoBean v = videos.get(index);
        String raId = v.getRaId();
        // Every entry with the same raId gets the new count; for example two cards with raId "r1"
        // both change to 12 votes.
        for (VideoBean b : videos) {
            String raId2 = b.getRaId();
            if (raId.equals(raId2)) {
                b.setVotes(votes);
            }
        }
        adapter.setData(videos);
        adapter.notifyDataSetChanged();
    }
    private void onCollectChanged(EventMessage message) {
        // 获取数据实体类
        ZSLVideoDetailActivity.PositionState positionState = (ZSLVideoDetailActivity.PositionState) message.getData();
        int position = positionState.getPosition();
        int state = positionState.getState();
        // Matching is by svId, and equals is called on each entry's own id, so every item needs a
        // non-null svId.
        VideoBean v = videos.get(position);
        for (VideoBean b : videos) {
            String id = b.getSvId();
            if (id.equals(v.getSvId())) {
                b.setIsCollect(state);
            }
        }
        adapter.setData(videos);
        adapter.notifyDataSetChanged();
    }
    // 当关注处的响应
    private void onFollowChanged(EventMessage message) {
        ZSLVideoDetailActivity.PositionState positionState = (ZSLVideoDetailActivity.PositionState) message.getData();
        int position = positionState.getPosition();
        int state = positionState.getState();
        // Matching is by the author's mId, so the new follow state reaches every video by that
        // author; items with a null mId are skipped.
        VideoBean v = videos.get(position);
        String id = v.getmId();
        for (VideoBean b : videos) {
            String id1 = b.getmId();
            if (id1 != null) {
                if (id1.equals(id)) {
                    b.setIsFollow(state);
                }
            }
        }
        adapter.setData(videos);
        adapter.notifyDataSetChanged();
    }
}
