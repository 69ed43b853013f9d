/*
 * Shows one voting entry from a list, either a video or an image, and lets the user follow its
 * author, collect it, share it, cast a free vote or buy a paid support vote. onCreate prepares the
 * window and views, then readIntent loads the entry and bindVideo fills the screen. Clicks lead to
 * ApiClient requests whose callbacks update the icons and the vote count, then post EventBus
 * messages that carry the list position. A paid support vote runs in order: submitSupport creates
 * an order, payForSupport pays it, and wallet payments report back through handleMessage, which
 * either adds the votes or calls cancelSupport. The methods share state through video, voteNumber,
 * activityOrder and positionMap.
 */
package com.bridenix.mangovote.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.CircleImageView;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.StatusBarHelper;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.ZSLSelectSupportTypeUtil;
import com.bridenix.mangovote.home.videoView.HJVideoPlayView;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.EvenVote;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.PayOrderData;
import com.bridenix.mangovote.networkservice.model.PayOrderResponse;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.VideoBean;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;
import com.bridenix.mangovote.vote.activity.ZSLVoteGameActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情界面
 */

public class ZSLVideoDetailActivity extends Activity {

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until that call and no
     * method that touches them may run before it.
     */
    @BindView(R.id.main_image)
    PhotoView mMainImage;
    @BindView(R.id.mian_videoplayer)
    HJVideoPlayView mMainVideo;
    @BindView(R.id.photo)
    CircleImageView mPhoto;
    @BindView(R.id.iv_guanzhu)
    ImageView mIvGuanzhu;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_show_tickt_count)
    TextView mTvShowTicktCount;
    @BindView(R.id.tv_video_title)
    TextView mTvVideoTitle;
    @BindView(R.id.tv_video_info)
    TextView mTvVideoInfo;
    @BindView(R.id.tv_renxingzhichi)
    TextView mTvRenxingzhichi;
    @BindView(R.id.tv_toupiao)
    TextView mTvToupiao;
    @BindView(R.id.lin_top)
    LinearLayout mLinTop;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Set only when the intent carries extras. onResume, onDestroy and every click handler read it
     * without a null check, so the activity expects the "videoModule" extra to be present.
     */
    private VideoBean video;
    private ApiClient networkService = null;
    private AppDataStore userManager = null;
    private ImageLoader imageLoader = null;
    /**
     * Only the key "currentPosition" is used. It is written whenever playback is paused (avatar
     * jump, screen receiver, support dialog) and read back through getPositionValue when the
     * support dialog is dismissed.
     */
    private Map<String, Integer> positionMap = new HashMap<>();
    private boolean autoPlay = true;
    /**
     * dialog and supportTypeUtil are created together on the first showSupportDialog call and
     * reused afterwards.
     */
    private BaseDialog dialog;
    private ZSLSelectSupportTypeUtil supportTypeUtil;
    private PayHelper payHelper = PayHelper.getInstance();
    /**
     * Holds the vote count that submitSupport computed, as text. payForSupport's caller and
     * handleMessage parse it back after the payment returns, so it must be set by submitSupport
     * before either runs.
     */
    private String voteNumber="";
    /**
     * List position of this entry, or 0 if the extra is missing (Bundle.getInt default). Every
     * collect, follow and vote event echoes it so the sender can update that item.
     */
    private int position;
    /**
     * Selects which event codes are posted, and makes the avatar click close this screen instead
     * of opening another profile.
     */
    private boolean fromPlayer;
    /**
     * Order from the last successful support request. payForSupport uses its orderId and
     * cancelSupport uses its vId. It stays null until a support request succeeds.
     */
    private PayOrderData activityOrder;
    /**
     * Kept after readIntent so bindVideo can fall back to the "proFile" extra for the avatar.
     */
    private Bundle extras;
    /**
     * Created lazily and shared by submitSupport and submitVote. It stays visible until the
     * matching network callback dismisses it.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Android requires requestWindowFeature to run before setContentView, otherwise it throws,
        // so this window setup has to stay ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //定义全屏参数
        setupWindow();     //沉浸状态栏
        configureShare();  //配置分享平台
        setContentView(R.layout.activity_video_detail);
        networkService = ApiClient.getInstance();
        // The request tag is the class name. onDestroy cancels with the same tag, which drops this
        // screen's pending callbacks.
        networkService.init(this,getClass().getName());
        userManager = AppDataStore.getInstance();
        imageLoader = ImageLoader.getInstance();
        // Must follow setContentView, because the bound views exist only after the layout is
        // inflated.
        unbinder = ButterKnife.bind(this);
        // Runs last because bindVideo writes into the bound views and uses the services obtained
        // above.
        readIntent();
    }

    /**
     * Applies the share settings to UMShareAPI for this activity before any ShareAction is opened.
     */
    private void configureShare() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);  //认证
        config.isOpenShareEditActivity(false); //禁止编辑分享的内容
        config.setSinaAuthType(2);   //设置Sina授权方式
        config.setShareToLinkedInFriendScope(0);  //设置分享的来源范围
        UMShareAPI.get(this).setShareConfig(config);
    }


    private void readIntent() {
        // Registration is paired with EventBusUtil.unregister in onDestroy. It lets onMessageEvent
        // receive the payment results handled in handleMessage.
        EventBusUtil.register(this);   //注册EventBus
        payHelper.init(this);
        Intent intent = getIntent();
        extras = intent.getExtras();
        // If there are no extras, bindVideo is skipped and video stays null.
        if (extras != null) {
            //获取视频实体 和 位置
            video = extras.getParcelable("videoModule");
            position = extras.getInt("position");
            fromPlayer = extras.getBoolean("isFromPlayer");
            bindVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the player again when returning to a video entry but does not restart it. Only the
        // support dialog's dismiss listener calls play.
        if (video.getType() == 0) {
            mMainVideo.setVisibility(View.VISIBLE);
            mMainImage.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 takes the video path, which loads playUrl into the player. Any other type is treated
     * as an image. Each image address follows one rule: null becomes "", an address starting with
     * "http" is kept, and anything else is prefixed, so "upload/a.jpg" becomes ApiClient.baseUrl +
     * "upload/a.jpg".
     */
    private void bindVideo() {
        if (video.getType() == 0) {
            //配置视频
            mMainVideo.setVisibility(View.VISIBLE);
            mMainImage.setVisibility(View.GONE);
            String playUrl = video.getPlayUrl();
            mMainVideo.setUrl(playUrl, "");
            String imgAddr = video.getImgAddr();
            if (imgAddr == null) {
                imgAddr = "";
            } else if (!imgAddr.startsWith("http")) {
                imgAddr = ApiClient.baseUrl + imgAddr;
            }
            mMainVideo.setImaUrl(this, imgAddr);
            mMainVideo.prepare(0);
            // The receiver is registered only for videos. onDestroy checks the same type before
            // unregistering, so the two must stay in step.
            registerScreenReceiver();//开启广播监听屏幕状态
        } else {
            //配置图片
            mMainVideo.setVisibility(View.GONE);
            mMainImage.setVisibility(View.VISIBLE);
            String imgAddr = video.getImgAddr();
            if (imgAddr == null) {
                imgAddr = "";
            } else if (!imgAddr.startsWith("http")) {
                imgAddr = ApiClient.baseUrl + imgAddr;
            }
            imageLoader.display(this, imgAddr, mMainImage, R.mipmap.video_image_default);
        }
        //活动
        String activityName = video.getActivityName();
        mTvActivityTitle.setText(activityName == null ? "" : activityName);
        String profilePhoto = video.getProfilePhoto();
        // The "proFile" extra is used only when the entry came from the player and carries no
        // avatar of its own.
        if(profilePhoto==null && fromPlayer){
           profilePhoto = extras.getString("proFile");
        }
        if (profilePhoto == null) {
            profilePhoto = "";
        } else if (!profilePhoto.startsWith("http")) {
            profilePhoto = ApiClient.baseUrl + profilePhoto;
        }
        imageLoader.displayAvatar(this, profilePhoto, mPhoto, R.mipmap.user_photo);
        int votes = video.getVotes();
        // The "N票" format matters: payForSupport, handleMessage and submitVote read the count back
        // by splitting this text on 票, so changing the suffix breaks their counting.
        mTvShowTicktCount.setText(votes + "票");//投票数
        //投票标题
        String videoName = video.getVideoName();
        mTvVideoTitle.setText(videoName == null ? "" : videoName);
        //投票描述
        String remark = video.getRemark();
        mTvVideoInfo.setText(remark == null ? "" : remark);
        // 收藏 0 未收藏
        if (video.getIsCollect() == 1) {
            mIvCollect.setImageResource(R.mipmap.video_detail_collect_true);
        }
        // 关注 0 未关注
        if (video.getIsFollow() == 1) {
            mIvGuanzhu.setImageResource(R.mipmap.video_detail_guanzhu_true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleans up in the reverse order of setup: views, pending requests, the screen receiver
        // (video entries only, matching bindVideo) and finally EventBus.
        unbinder.unbind();
        networkService.cancelRequests(getClass().getName());
        if (video.getType() == 0) {
            unregisterReceiver(screenReceiver);
        }
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void setupWindow() {
        // 需要api 19 以上才能支持沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarHelper helper = new StatusBarHelper(this);
            helper.setStatusBarMode(false);
        }
    }

    /**
     * Sets or clears the translucent-status bit without touching the other flags. true ORs the bit
     * in, and false ANDs with its complement.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Routes each bound view by id. The support and vote buttons both pass through
     * checkActivityState with the word 投票 before any request is sent.
     */
    @OnClick({2131165594, R.id.back, R.id.photo, R.id.iv_guanzhu, R.id.iv_collect,
            R.id.iv_share, R.id.tv_renxingzhichi, R.id.tv_toupiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.photo:
                //个人详情
                if (fromPlayer) {
                    this.finish();
                } else {
                    String raId = video.getRaId();
                    // With a null or empty raId nothing happens and playback continues.
                    if (raId != null && !raId.equals("")) {
                        Intent intent = new Intent(this, ZSLPlayDetailActivity.class);
                        intent.putExtra("raId", raId);
                        startActivity(intent);
                        //视频暂停播放
                        positionMap.put("currentPosition", mMainVideo.getCuttentPosition());
                        mMainVideo.pause();
                    }
                }
                break;
            case R.id.iv_guanzhu:
                //关注

                follow();
                break;
            case R.id.iv_collect:
                //收藏
                collect();
                break;
            case R.id.iv_share:
                //申请分享权限 并分享
                requestStoragePermission();
                break;
            case R.id.tv_renxingzhichi:
                //人形支持
                if (checkActivityState("投票")) {
                    showSupportDialog();
                }
                break;
            case R.id.tv_toupiao:
                if (checkActivityState("投票")) {
                    submitVote();
                }
                //普通投票
                break;
        }
    }

    /**
     * Only activityState 2 (not started) and 3 (ended) block, each with a toast. Any other value
     * returns true. For example, state 3 with type "投票" shows "活动已结束，不能投票" and returns false.
     */
    private boolean checkActivityState(String type) {
        boolean state = false;
        int activityState = video.getActivityState();
        if (activityState == 2) {
            ToastUtil2.show(this, "活动还没开始，不能" + type);
        } else if (activityState == 3) {
            ToastUtil2.show(this, "活动已结束，不能" + type);
        } else {
            state = true;
        }
        return state;
    }

    /**
     * Sends the entry and the logged-in user's details. The server toggles the collection, and its
     * reply text decides which icon is shown. The request fails silently, with no toast in
     * onFailure.
     */
    private void collect() {
        int isCollect = video.getIsCollect();
        HashMap<String, String> map = new HashMap<>();
        map.put("videoName", video.getVideoName());
        LoginResponse loginResponse = userManager.getLoginResponse(this);
        Data data = loginResponse.getData();
        map.put("phone", data.getPhone());
        map.put("name", data.getNickName());
        map.put("mId", data.getmId());
        map.put("svId", video.getSvId());
        map.put("columnId", video.getColumnId());
        map.put("columnName", video.getColumnName());
        map.put("videoLink", video.getPlayUrl());
        map.put("imgAddr", video.getImgAddr());
        //区分视频和图片
        String playUrl = video.getPlayUrl();
        // A non-empty playUrl marks a video ("0"). A null or empty one marks an image ("1"), so
        // playUrl "" sends type "1".
        if (playUrl != null && !playUrl.equals("")) {
            //视频
            map.put("type", "0");
        } else {
            //图片
            map.put("type", "1");
        }
        networkService.postVideoCollection("collect", map, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                if (result.getStatus() == 1) {
                    //发送收藏消息
                    PositionState positionState = new PositionState();
                    positionState.setPosition(position);
                    String msg = result.getMsg();
                    // The new state comes from the server message containing 取消, not from the
                    // entry's local isCollect value.
                    if (msg.contains("取消")) {
                        //取消收藏
                        mIvCollect.setImageResource(R.mipmap.video_detail_collect);
                        positionState.setState(0);
                    } else {
                        //收藏
                        mIvCollect.setImageResource(R.mipmap.video_detail_collect_true);
                        positionState.setState(1);
                    }
                    // The event code depends on where the screen was opened from: 90001 when it
                    // was not opened from the player, 90003 when it was.
                    EventMessage eventMessage = !fromPlayer ? new EventMessage(90001, positionState) :
                            new EventMessage(90003, positionState);
                    EventBusUtil.postMessage(eventMessage);
                    ToastUtil2.show(ZSLVideoDetailActivity.this, result.getMsg());
                } else {
                    ToastUtil2.show(ZSLVideoDetailActivity.this, "收藏失败");
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode code) {
            }
        });
    }

    /**
     * Sends the logged-in user as follower and the entry's author as target. As with collect, the
     * reply text decides the icon and state, and the event code is 90002 or 90004 depending on
     * fromPlayer.
     */
    private void follow() {
        int isFollow = video.getIsFollow();
        //网络请求 关注
        HashMap<String, String> map = new HashMap<>();
        map.put("memberPhone", video.getVideoName());
        LoginResponse loginResponse = userManager.getLoginResponse(this);
        Data data = loginResponse.getData();
        map.put("memberPhone", data.getPhone());
        map.put("memberName", data.getNickName());
        map.put("mId", data.getmId());
        map.put("svId", video.getSvId());
        map.put("attentionPhone", video.getMemberPhone());
        map.put("attentionName", video.getMemberName());
        map.put("attentionId", video.getmId());
        networkService.postMemberAttention("follow", map, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                if (result.getStatus() == 1) {
                    //发送关注消息 带上位置和关注状态
                    PositionState positionState = new PositionState();
                    positionState.setPosition(position);
                    String msg = result.getMsg();
                    if (msg.contains("取消")) {
                        positionState.setState(0);
                        mIvGuanzhu.setImageResource(R.mipmap.video_detail_guanzhu);
                    } else {
                        //关注
                        positionState.setState(1);
                        mIvGuanzhu.setImageResource(R.mipmap.video_detail_guanzhu_true);
                    }
                    EventMessage eventMessage = !fromPlayer ? new EventMessage(90002, positionState) :
                            new EventMessage(90004, positionState);
                    EventBusUtil.postMessage(eventMessage);
                    ToastUtil2.show(ZSLVideoDetailActivity.this, result.getMsg());
                } else {
                    ToastUtil2.show(ZSLVideoDetailActivity.this, "关注失败");
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode code) {

            }
        });
    }

    private void requestStoragePermission() {
        // Request code 1003 ties this request to onRequestPermissionsResult and to the two methods
        // annotated with the same code.
        PermissionRequest.with(this)
                .setRequestCode(1003)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to PermissionRequest only for code 1003. Other codes go no further
        // than super.
        switch (requestCode) {
            case 1003:
                PermissionRequest.onRequestPermissionsResult(this, 1003,
                        permissions);
                break;
            default:
        }
    }

    @PermissionDenied(requestCode = 1003)
    private void onStorageDenied() {
        // Posts the same 7005 message as the granted path, so listeners receive it whether or not
        // permission was given. A PermissionDialog then names the storage permission and this
        // package.
        EventBusUtil.postMessage(new EventMessage(7005, true));
        new PermissionDialog(this).show("SD卡", getPackageName());
    }

    @PermissionGranted(requestCode = 1003)
    private void onStorageGranted() {
        //恢复自动播放
        EventBusUtil.postMessage(new EventMessage(7005, true));

        String playUrl = video.getPlayUrl();
        String videoName = video.getVideoName();
        String remark = video.getRemark();
        String imgAddr = video.getImgAddr();
        // A non-empty playUrl is shared as type 0. Otherwise a non-empty imgAddr is shared as an
        // image. If both are empty, nothing is shared.
        if (playUrl != null && playUrl.length() > 0) {
            shareContent(0, playUrl, remark, videoName);
        } else {
            if (imgAddr != null && imgAddr.length() > 0) {
                shareContent(1, imgAddr, remark, videoName);
            }
        }
    }

    /**
     * For type 0 the URL, description and title go into a com.umeng.socialize.media.f object
     * together with an app-logo UMImage. For type 1 the bitmap is loaded asynchronously and the
     * share panel opens only once it arrives. Both offer WeChat, WeChat Moments, QQ and QZone.
     */
    private void shareContent(int type, String imgUrl, String desc, String title) {
        if (type == 0) {
            //视频
            com.umeng.socialize.media.f umWeb = new com.umeng.socialize.media.f(imgUrl);
            UMImage image = new UMImage(this, R.mipmap.app_logo);//缩略图
            image.a(image);
            umWeb.a(image);
            umWeb.a(desc);
            umWeb.b(title);
            ShareAction shareAction = new ShareAction(this).withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
            openShare(shareAction);
        } else {
            //图片
            ImageLoader.getInstance().loadBitmap(this, imgUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    UMImage image = new UMImage(ZSLVideoDetailActivity.this, bitmap);
                    ShareAction shareAction = new ShareAction(ZSLVideoDetailActivity.this).withMedia(image)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                    openShare(shareAction);
                }

                @Override
                public void onFailed() {
                    // If the bitmap load fails, no share panel is opened and only this toast
                    // appears.
                    ToastUtil2.show(ZSLVideoDetailActivity.this, "图片获取失败");
                }
            });
        }
    }

    private void openShare(ShareAction shareAction) {
        autoPlay = false;
        // The listener is attached before open(). A completed share toasts and then reports to the
        // server through recordShare. A cancel only toasts.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil2.show(ZSLVideoDetailActivity.this, "分享成功");
                recordShare();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The raw error message is always toasted first. A message containing "错误码：2008"
                // then goes to showMissingAppTip, and any other message adds a generic failure
                // toast.
                ToastUtil2.show(ZSLVideoDetailActivity.this, throwable.getMessage());
                if (throwable.getMessage().contains("错误码：2008")) {
                    showMissingAppTip(share_media);
                } else {
                    ToastUtil2.show(ZSLVideoDetailActivity.this, "分享失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil2.show(ZSLVideoDetailActivity.this, "取消分享");
            }
        });
        shareAction.open();
    }

    private void showMissingAppTip(SHARE_MEDIA media) {
        // Gives tips only for QQ, WeChat and WeChat Moments. QZone and other targets get nothing
        // beyond the raw error toast.
        if (media == SHARE_MEDIA.QQ) {
            ToastUtil2.show(this, "没有安装QQ,请安装QQ后再分享");
        }
        if (media == SHARE_MEDIA.WEIXIN) {
            ToastUtil2.show(this, "没有安装微信,请安装微信后再分享");
        }
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ToastUtil2.show(this, "没有安装微信,请安装微信后再分享");
        }
    }

    /**
     * Reports a completed share using the same video/image type rule as collect. Both callbacks
     * ignore the outcome, so a failed report is invisible to the user.
     */
    private void recordShare() {
        LoginResponse loginResponse = userManager.getLoginResponse(this);
        Data data = loginResponse.getData();
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", data.getmId());
        map.put("svId", video.getSvId());
        map.put("videoName", video.getVideoName());
        map.put("memberPhone", data.getPhone());
        map.put("memberName", data.getNickName());
        map.put("columnId", video.getColumnId());
        map.put("columnName", video.getColumnName());
        //区分视频和图片
        String playUrl = video.getPlayUrl();
        if (playUrl != null && !playUrl.equals("")) {
            //视频
            map.put("type", "0");
        } else {
            //图片
            map.put("type", "1");
        }
        networkService.postVideo("shareVideo", map, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                //分享记录上传成功
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode code) {
                //分享记录操作失败
            }
        });
    }

    /**
     * 注册广播监听手机屏幕状态
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);//监听屏幕熄灭事件
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//监听电话状态改变
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//监听拨电话事件
        // Only bindVideo calls this, and only for video entries, so onDestroy unregisters under
        // the same condition.
        registerReceiver(screenReceiver, filter);//注册广播
    }

    /**
     * 广播监听手机屏幕状态
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every subscribed action, including phone-state changes and outgoing calls that reach
            // the default branch, saves the position and pauses. Nothing in the receiver resumes
            // playback.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF://监听屏幕熄灭事件
                    //记录进度并暂停播放
                    positionMap.put("currentPosition", mMainVideo.getCuttentPosition());
                    mMainVideo.pause();
                    break;
                default:
                    positionMap.put("currentPosition", mMainVideo.getCuttentPosition());
                    mMainVideo.pause();
                    break;
            }
        }
    };
    //获取播放进度
    private int getPositionValue(String name) {
        // Returns 0 when the name is null or the key has never been stored, for example before any
        // pause has happened.
        int position = 0;
        if (name != null) {
            Integer integer = positionMap.get(name);
            if (integer != null) {
                position = integer;
            }
        }
        return position;
    }
    private void showSupportDialog() {
        // The dialog is built once and shown with dialog.show(). Later calls reuse it through
        // supportTypeUtil.showDialog.
        if (dialog == null) {
            dialog = new BaseDialog(R.layout.dialog_layout_renxing_support_paytype, this, R.style.photo_edit_dialog_style);
            supportTypeUtil = new ZSLSelectSupportTypeUtil(dialog, this, this, new ZSLSelectSupportTypeUtil.PayCallback() {
                @Override
                public void onPay(int payType, String amount) {
                    //用户点击了确定支付的时候 // 1 赠送金豆； 2 打赏
                    submitSupport(payType, Integer.parseInt(amount));
                }
            });
            dialog.show();
        } else {
            supportTypeUtil.showDialog();
        }
        //停止播放
        positionMap.put("currentPosition", mMainVideo.getCuttentPosition());
        mMainVideo.pause();
        // Replaces the previous listener on every call. On dismissal it restarts a video entry
        // from the saved position, and this also happens when the payment success paths dismiss
        // the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //恢复播放
                if (video.getType() == 0) {
                    mMainVideo.setTime(getPositionValue("currentPosition"));
                    mMainVideo.play();
                }
            }
        });
    }

    /**
     * Creates a support order on the server. Type 1 pays in gold beans and other types pay in
     * money. The computed vote count is kept in voteNumber for the later steps.
     */
    private void submitSupport(int type, int amount) {
        // 1 赠送金豆； 2 打赏
        //人行支持
        HashMap map = new HashMap<>();
        String loginPlayerId = userManager.getMemberId(this);
        map.put("voteMemberId", loginPlayerId);
        LoginResponse loginResponse = userManager.getLoginResponse(this);
        Data data = loginResponse.getData();
        map.put("voteMemberPhone", data.getPhone());//投票人 手机号码
        map.put("voteMemberName", data.getNickName());
        map.put("playerMemberId", video.getRaId());
        map.put("playerMemberPhone", video.getMemberPhone());
        map.put("playerMemberName", video.getMemberName());
        map.put("columnId", video.getColumnId());
        map.put("columnName", video.getColumnName());
        map.put("activityId", video.getActivityId());
        map.put("activityName", video.getActivityName());
        map.put("playerMemberNumber", video.getMemeberNO());
        map.put("type", "1");//1 人形支持
        // Gold beans buy one vote per two beans with integer division, so amount 10 gives number
        // "5" and goldFee "10". Money buys five votes per unit, so amount 10 gives number "50" and
        // moneyFee "10".
        if (type == 1) {
            voteNumber = "" + (amount)/2;
            map.put("number",voteNumber);
            map.put("goldFee", "" + amount);//支付的条目
        } else {
            voteNumber = "" + (amount*5);
            map.put("number", voteNumber);
            map.put("moneyFee", "" + amount);//支付的条目
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        }
        // The loading dialog stays up through the order request and is dismissed only by
        // payForSupport's callback or by this request's failure.
        loadingDialog.show();
        networkService.postVoteNoDialog("support", map, PayOrderResponse.class, new ApiClient.ResponseCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(Response<PayOrderResponse> response, PayOrderResponse result) {
                // The order is stored before paying, so payForSupport can send its orderId and
                // cancelSupport can later send its vId.
                activityOrder = result.getActivityOrder();
                payForSupport(type, Integer.parseInt(voteNumber));
            }

            @Override
            public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode code) {
                loadingDialog.dismiss();
            }
        });
    }

    // 1 赠送金豆； 2 打赏
    private void payForSupport(int type, int myGold) {
        // Maps the chosen type to a pay type and a response class: 2 uses payType 1 with
        // WeChantResponse, 3 uses payType 0 with PayZhiFuBaoResponse, and 1 uses payType 2 with
        // RegisterResponse. The callback then branches on the runtime class of the result.
        PayRequest payRequest = new PayRequest();
        String loginPlayerId = userManager.getMemberId(this);
        payRequest.setmId(loginPlayerId);
        Class t = null;
        if (type == 2) {
            payRequest.setPayType(1);
            t = WeChantResponse.class;
        } else if (type == 3) {
            payRequest.setPayType(0);
            t = PayZhiFuBaoResponse.class;
        } else if (type == 1) {
            payRequest.setPayType(2);
            t = RegisterResponse.class;
        }
        // Without a stored order, the request is sent with no orderId.
        if (activityOrder != null) {
            String orderId = activityOrder.getOrderId();
            payRequest.setOrderId(orderId);
        }
        networkService.postVoteBody("pay", payRequest, t, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(Response response, Object result) {
                loadingDialog.dismiss();
                if (result instanceof PayZhiFuBaoResponse) {
                    //支付宝
                    PayZhiFuBaoResponse response1 = (PayZhiFuBaoResponse) result;
                    int status = response1.getStatus();
                    // For Alipay, status 1 with data present hands orderInfo and sign to
                    // PayHelper. The vote count is not touched here, because it changes only in
                    // handleMessage when the payment result comes back.
                    if (status == 1) {
                        //成功 唤醒相关 的微信 或者支付宝
                        if (response1 != null) {
                            ZhiFuBaoData data = response1.getData();
                            if (data != null) {
                                String orderInfo = data.getOrderInfo();
                                String sign = data.getSign();
                                payWithAlipay(orderInfo, sign);
                            }
                        }
                    } else {
                        String msg = response1.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLVideoDetailActivity.this, msg);
                        }
                    }
                } else if (result instanceof WeChantResponse) {
                    //微信
                    WeChantResponse wechatPay = (WeChantResponse) result;
                    int status = wechatPay.getStatus();
                    // For WeChat, status 1 passes the whole response to PayHelper. Otherwise the
                    // server message is toasted if it is non-empty.
                    if (status == 1) {
                        //成功 唤醒相关 的微信 或者支付宝
                        if (wechatPay != null) {
                            startWechatPay(wechatPay);
                        }
                    } else {
                        String msg = wechatPay.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLVideoDetailActivity.this, msg);
                        }
                    }
                } else if (result instanceof RegisterResponse) {
                    //金豆支付
                    RegisterResponse response1 = (RegisterResponse) result;
                    int status = response1.getStatus();
                    String msg = response1.getMsg();
                    if (status == 1) {
                        // A gold-bean payment settles at once, but only when status is 1 and the
                        // message is non-empty. Any other reply changes nothing and shows nothing.
                        if (msg != null && !msg.equals("")) {
                            //更新金豆 和 票数
                            LoginResponse loginResponse = userManager.getLoginResponse(getApplicationContext());
                            Data data = loginResponse.getData();
                            int goldBean = data.getGoldBean();
                            // myGold is the vote count, so two beans are deducted per vote. For
                            // example, 5 votes deduct 10 beans from the saved login data.
                            data.setGoldBean(goldBean - (myGold*2));//保存金豆数量
                            loginResponse.setData(data);
                            //更新本地数据
                            userManager.saveLoginResponse(loginResponse, ZSLVideoDetailActivity.this);
                            //更新view
                            String votesStr = mTvShowTicktCount.getText().toString();
                            // The count is re-read from the view. "12票" gives "12", and adding 5
                            // votes shows "17票" and posts 90005 with 17.
                            String s = votesStr.split("票")[0];
                            int temp = Integer.parseInt(s);
                            int votes = temp + myGold;
                            mTvShowTicktCount.setText(votes + "票");
                            //更新 集合数据
                            EvenVote vote = new EvenVote();
                            vote.setPosition(position);//位置
                            vote.setVotes(votes);//票数
                            EventBusUtil.postMessage(new EventMessage(90005, vote));
                            ToastUtil2.show(ZSLVideoDetailActivity.this, msg);
                            // Dismissing the dialog fires its listener, which resumes the video,
                            // and then the vote game screen is opened.
                            dialog.dismiss();
                            Intent vote_game = new Intent(ZSLVideoDetailActivity.this, ZSLVoteGameActivity.class);
                            startActivity(vote_game);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode code) {
                // A failed payment request shows the failure reason from ApiClient.
                loadingDialog.dismiss();
                ToastUtil2.show(ZSLVideoDetailActivity.this, code.getReason());
            }
        });
    }

    /**
     * Both wallet helpers delegate to the PayHelper that readIntent initialised with this
     * activity.
     */
    private void startWechatPay(WeChantResponse response) {
        payHelper.weChatPay(response);
    }

    private void payWithAlipay(String orderinfo, String sign) {
        payHelper.aliPay(orderinfo, sign);
    }

    /**
     * Runs on the main thread because handleMessage writes to views. Null messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message != null) {
            handleMessage(message);
        }
    }

    protected void handleMessage(EventMessage message) {
        // Only code 7000 is handled. Value 9000 adds voteNumber to the displayed count, value 6001
        // cancels the pending order, and any other value is ignored.
        switch (message.getCode()) {
            case 7000:
                //收到支付消息
                ZSLOperationCode code = (ZSLOperationCode) message.getData();
                if (code.getValue() == 9000) {
                    String votesStr = mTvShowTicktCount.getText().toString();
                    String s = votesStr.split("票")[0];
                    int temp = Integer.parseInt(s);
                    int num = Integer.parseInt(voteNumber);
                    // For example, "12票" with voteNumber "50" gives 62, which is shown as "62票"
                    // and posted with code 90005.
                    int votes = temp + num;
                    mTvShowTicktCount.setText(votes + "票");
                    EvenVote vote = new EvenVote();
                    vote.setPosition(position);//位置
                    vote.setVotes(votes);//票数
                    EventBusUtil.postMessage(new EventMessage(90005, vote));
                    //支付成功
                    // 跳转我的投票记录
                    dialog.dismiss();
                    Intent vote_game = new Intent(this, ZSLVoteGameActivity.class);
                    startActivity(vote_game);
                } else if (code.getValue() == 6001) {
                    //支付取消 用户退出支付界面
                    //需要发送网络请求，取消订单;
                    cancelSupport();
                }
                break;
        }
    }

    /**
     * Casts one free vote (type "0", number "1"). The count shown is updated from the server's
     * reply text, not from its status.
     */
    private void submitVote() {
        //普通投票
        HashMap<String, String> map = new HashMap<>();
        String loginPlayerId = userManager.getMemberId(this);
        map.put("voteMemberId", loginPlayerId);
        LoginResponse loginResponse = userManager.getLoginResponse(this);
        Data data = loginResponse.getData();
        map.put("voteMemberPhone", data.getPhone());//投票人 手机号码
        map.put("voteMemberName", data.getNickName());
        map.put("playerMemberId", video.getRaId());
        map.put("playerMemberPhone", video.getPhone());
        map.put("playerMemberName", video.getNickName());
        map.put("columnId", video.getColumnId());
        map.put("columnName", video.getColumnName());
        map.put("activityId", video.getActivityId());
        map.put("activityName", video.getActivityName());
        map.put("type", "0");//0 普通投票
        map.put("number", "1"); //普通支持 默认为 1
        map.put("playerMemberNumber", video.getMemeberNO());//选手编号
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle) ;
        }
        loadingDialog.show();
        networkService.postVoteNoDialog("support", map, PayOrderResponse.class, new ApiClient.ResponseCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(Response<PayOrderResponse> response, PayOrderResponse result) {
                String msg = result.getMsg();
                loadingDialog.dismiss();
                int status = result.getStatus();
                // An empty or null message leaves the count unchanged and shows no toast.
                if (msg != null && !msg.equals("")) {
                    // A message containing 已经 is toasted but does not add a vote. Any other
                    // message adds one, so "12票" becomes "13票".
                    if(!msg.contains("已经")){
                        String votesStr = mTvShowTicktCount.getText().toString();
                        String s = votesStr.split("票")[0];
                        int temp = Integer.parseInt(s);
                        int votes = temp + 1;
                        mTvShowTicktCount.setText(votes + "票");
                        EvenVote vote = new EvenVote();
                        vote.setPosition(position);//位置
                        vote.setVotes(votes);//票数
                        EventBusUtil.postMessage(new EventMessage(90005, vote));
                    }
                    ToastUtil2.show(ZSLVideoDetailActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode code) {
                loadingDialog.dismiss();
                ToastUtil2.show(ZSLVideoDetailActivity.this, code.getReason());
            }
        });

    }
    /**
     * Cancels the order from the last submitSupport by its vId. With no stored order, nothing is
     * sent. The outcome is ignored either way.
     */
    private void cancelSupport() {
        if (activityOrder != null) {
            String vId = activityOrder.getvId();
            HashMap<String, String> map = new HashMap<>();
            map.put("vId", vId);
            networkService.postVoteRecord("cancel", map, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
                @Override
                public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
                }

                @Override
                public void onFailure(Response<RegisterResponse> response, ZSLOperationCode code) {
                    //取消请求失败
                }
            });
        }
    }
    /**
     * Payload for the collect and follow events: the list position of this entry and the new
     * state, 1 when set and 0 when cleared. It is an inner class, so each instance also holds a
     * reference to this activity.
     */
    public class PositionState {

        int position;//位置
        int state;//状态

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
