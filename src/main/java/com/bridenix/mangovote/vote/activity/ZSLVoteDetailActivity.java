/*
 * Shows one voting activity: its names and times, banner images, a web description, a QR code of
 * its share link and a two-column grid of ranked players that can be searched by name and
 * refreshed. loadData reads the ColumnDetail passed under "voteItem", builds the grid, then
 * requests the activity details and, unless the activity state is 2 or 3, whether the member has
 * already registered. The details reply fills the share fields, banner and description, then
 * starts the ranking refresher, whose results come back through onSuccess and onStatus. Sharing
 * goes from the title bar's right text through a storage permission request and the share SDK, and
 * a successful share is reported to the server through a Handler message. Payment results arrive
 * as event bus messages and are passed on to the adapter.
 */
package com.bridenix.mangovote.vote.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.viewpager.BannerImageLoader;
import com.wzp.viewpager.WZPMutifunctionalViewPager;
import com.wzp.viewpager.WZPViewpagerAndIndictor;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefresher;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.ScrollWebViewHelper;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.RankingRefresh;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.util.QrCodeGenerator;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.activity.ZSLPlayDetailActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.ColumnVoteDatailResponse;
import com.bridenix.mangovote.networkservice.model.ColumnVoteDetailData;
import com.bridenix.mangovote.networkservice.model.Imgs;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RankingBean;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.vote.adapter.RankingAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情
 */
public class ZSLVoteDetailActivity extends ZSLBaseBActivity implements View.OnClickListener, RefreshCallback<List<RankingBean>> {

    @BindView(R.id.vote_detail)
    LinearLayout voteDetail;
    @BindView(R.id.recyclerview)
    WZPWrapRecyclerView mRecyclerview;
    @BindView(R.id.swipe_refresh_header)
    WZPRefreshHeaderView mRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    WZPLoadMoreFooterView mLoadView;
    @BindView(R.id.swipe_target)
    NestedScrollView mScrollview;
    @BindView(R.id.iv_up_down)
    ImageView mIvUpDown;
    @BindView(R.id.pager_votedetail)
    WZPViewpagerAndIndictor mViewPagerIndictor;
    @BindView(R.id.vote_name_txt_2)
    TextView mVoteNameTxt2;
    @BindView(R.id.vote_start_time_txt_2)
    TextView mVoteStartTimeTxt2;
    @BindView(R.id.vote_end_time_txt_2)
    TextView mVoteEndTimeTxt2;
    @BindView(R.id.erweima_img_2)
    ImageView mErweimaImg2;
    @BindView(R.id.vote_name_txt)
    TextView mVoteNameTxt;
    @BindView(R.id.vote_start_time_txt)
    TextView mVoteStartTimeTxt;
    @BindView(R.id.vote_end_time_txt)
    TextView mVoteEndTimeTxt;
    @BindView(R.id.erweima_img)
    ImageView mErweimaImg;
    @BindView(R.id.tv_go_search)
    ImageView mTvGoSearch;
    @BindView(R.id.et_player_name)
    EditText mTtPlayerName;
    @BindView(R.id.vote_num_txt)
    TextView mVoteNumTxt;
    @BindView(R.id.vote_piao_txt)
    TextView mVotePiaoTxt;
    /**
     * Container for the WebView that showDescription creates; the iv_up_down click toggles its
     * visibility to fold the description in or out.
     */
    @BindView(R.id.strategy_content)
    LinearLayout mDescWebView;
    @BindView(R.id.baoming)
    TextView mBaoming;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Set from the "voteItem" extra in loadData; onClick, reportShare, the adapter and the request
     * parameters all read it, and updateTitleIcons writes the enroll fee into it.
     */
    private ColumnDetail columnDetail;
    private String registLink;
    /**
     * Detail reply kept for shareToPlatforms, which takes the share description and title from it;
     * it stays null until updateTitleIcons succeeds.
     */
    private ColumnVoteDetailData voteDetailData;
    private ScrollWebViewHelper shareHelper;
    private LayoutDialog qrCodeDialog;
    /**
     * Null until the detail reply arrives, so the QR click and the share path both check it before
     * use.
     */
    private String shareUrl;
    /**
     * Activity id from the detail reply, sent as a ranking parameter by loadRanking.
     */
    private String activityId;
    /**
     * Latest list delivered to onSuccess; item clicks index into it and onStatus clears it.
     */
    private List<RankingBean> rankingList;
    private RankingAdapter rankingAdapter;
    private TextView footerTextView;
    /**
     * Created once by loadRanking and reused for every later refresh or search.
     */
    private NestedScrollRefresher rankingRefresher;
    private List<Imgs> imgList;

    // reports the share to the server after a successful share
    private Handler handler = new Handler(){
        // Any message runs reportShare, so the share callback only needs to send an empty message
        // to start the report on the looper this Handler was built on.
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            reportShare();
        }
    };
    /**
     * Empty list the adapter starts with in loadData; onSuccess later swaps in the refresher's
     * list through setData.
     */
    List<RankingBean> rankingItems = new ArrayList<RankingBean>();
    @Override
    protected void initViews() {
        // The title bar must be set up before the content layout; its right text "分享" leads to
        // onRightTextClick.
        setTitleBarInfo(10003, R.mipmap.back_image, "活动详情", "分享");
        setContentView(R.layout.activity_vote_detail);
    }

    @Override
    protected void loadData() {
        // Share settings are applied before any share can start; see initStatusBar.
        initStatusBar();
        Bundle args = getIntent().getExtras();
        // Without extras nothing is set up, and onPostInit still runs.
        if (args != null) {
            columnDetail = args.getParcelable("voteItem");
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            mRecyclerview.setLayoutManager(layoutManager);
            // Nested scrolling is off so the grid scrolls as part of mScrollview, the view the
            // ranking refresher attaches to.
            mRecyclerview.setNestedScrollingEnabled(false);
            mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerview.addItemDecoration(new DividerDecoration(this, R.drawable.player_detail));
            rankingAdapter = new RankingAdapter(this, rankingItems, R.layout.item_vote_detail);
            mRecyclerview.setAdapter(rankingAdapter);
            rankingAdapter.setColumnDetail(columnDetail);
            rankingAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    Intent intent = new Intent(ZSLVoteDetailActivity.this, ZSLPlayDetailActivity.class);
                    // Indexes rankingList, the list from the last onSuccess, not the rankingItems
                    // list the adapter was built with.
                    intent.putExtra("raId", rankingList.get(i).getRaId());
                    startActivity(intent);
                }
            });
            // Creates footerTextView before any refresh result can reach onSuccess or onStatus,
            // which write to it.
            addHeaderView();
            // Vote and enrolment counts come from the passed ColumnDetail, so they show before any
            // network reply.
            mVotePiaoTxt.setText(columnDetail.getVoteNumber() + "");
            mVoteNumTxt.setText(columnDetail.getEnrolment() + "");
            updateTitleIcons();
            int activityState = columnDetail.getActivityState();
            // Registration is checked only for states other than 2 and 3; in those two states the
            // enroll button is hidden with no request.
            if (activityState != 2 && activityState != 3) {
                initTitleBar();
            } else {
                mBaoming.setVisibility(View.GONE);//隐藏报名
            }
        }
        onPostInit();
    }

    /**
     * Asks the "isRegist" endpoint whether this member is registered for the activity and hides
     * the enroll button only when the status is 1 and the message contains "已经". On failure the
     * button stays visible.
     */
    private void initTitleBar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(this));
        params.put("aId", columnDetail.getaId());
        requestManager.postRegistVerify("isRegist", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse registerResponse) {
                if (registerResponse.getStatus() == 1 && registerResponse.getMsg().contains("已经")) {
                    mBaoming.setVisibility(View.GONE);//隐藏报名
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode zslOperationCode) {
            }
        });
    }

    /**
     * Loads the activity details for the activity, member and column, fills the text views and
     * share fields, and only then starts the first ranking load, because that load needs
     * activityId from this reply. Any status other than 1, a null data body or a failed request
     * leaves the page without details or ranking.
     */
    private void updateTitleIcons() {
        HashMap<String, String> params = new HashMap<>();
        params.put("aId", columnDetail.getaId());
        params.put("mId", sessionManager.getMemberId(this));
        params.put("columnId", columnDetail.getColumnId());
        requestManager.fetchColumnVoteDetail("details", params, new ApiClient.ResponseCallback<ColumnVoteDatailResponse>() {
            @Override
            public void onSuccess(Response<ColumnVoteDatailResponse> response, ColumnVoteDatailResponse data) {
                if (data.getStatus() == 1) {
                    voteDetailData = data.getData();
                    if (voteDetailData != null) {
                        shareUrl = voteDetailData.getShareLink();
                        activityId = voteDetailData.getaId();
                        registLink = voteDetailData.getRegistLink();
                        // Copies the enroll fee into columnDetail so the enrolment screen opened
                        // from the baoming click receives it.
                        columnDetail.setEnrollFee(voteDetailData.getEnrollFee());
                        mVoteNameTxt.setText("活动名称:" + voteDetailData.getActivityName());
                        mVoteNameTxt2.setText("活动名称:" + voteDetailData.getName());
                        // A trailing ".0" is cut off by dropping the last two characters, so
                        // "10:00:00.0" shows as "10:00:00"; other strings show unchanged. Both
                        // header variants get the same text.
                        mVoteStartTimeTxt.setText("开始时间:" + (voteDetailData.getStartDate().endsWith(".0") ? voteDetailData.getStartDate().substring(0, voteDetailData.getStartDate().length() - 2) : voteDetailData.getStartDate()));
                        mVoteStartTimeTxt2.setText("开始时间:" + (voteDetailData.getStartDate().endsWith(".0") ? voteDetailData.getStartDate().substring(0, voteDetailData.getStartDate().length() - 2) : voteDetailData.getStartDate()));
                        mVoteEndTimeTxt.setText("结束时间:" + (voteDetailData.getEndDate().endsWith(".0") ? voteDetailData.getEndDate().substring(0, voteDetailData.getEndDate().length() - 2) : voteDetailData.getEndDate()));
                        mVoteEndTimeTxt2.setText("结束时间:" + (voteDetailData.getEndDate().endsWith(".0") ? voteDetailData.getEndDate().substring(0, voteDetailData.getEndDate().length() - 2) : voteDetailData.getEndDate()));
                        imgList = voteDetailData.getImgs();
                        // The banner is set up only when at least one image exists; otherwise the
                        // pager keeps its layout default.
                        if (imgList != null && imgList.size() > 0) {
                            setupBanner(imgList);
                        }
                        String desc = voteDetailData.getIntroduceLink();
                        // A null link loads "" and a relative one is prefixed with
                        // ApiClient.baseUrl, so "/intro.html" becomes baseUrl + "/intro.html";
                        // links starting with http: or https: pass through.
                        if (desc == null) {
                            desc = "";
                        } else if (!desc.startsWith("http:") && !desc.startsWith("https:")) {
                            desc = ApiClient.baseUrl + desc;
                        }
                        showDescription(desc);
                        //获取排行数据
                        loadRanking(null);
                    }
                }
            }

            @Override
            public void onFailure(Response<ColumnVoteDatailResponse> response, ZSLOperationCode zslOperationCode) {

            }
        });
    }

    /**
     * Wires the banner pager to imgs: the loader resolves each URL the same way as the description
     * link, and the data source gives the page count and per-page URL. Indicator and banner start
     * both use imgs.size(), so the count, the dots and the pages stay in step.
     */
    private void setupBanner(final List<Imgs> imgs) {
        final WZPMutifunctionalViewPager pager = mViewPagerIndictor.getBannerViewpager();
        pager.setLoadPlateform(new BannerImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String imageUrl) {
                // Null URLs become "" and relative ones get ApiClient.baseUrl; the bannerdefault
                // image is the placeholder passed to the image helper.
                if (imageUrl == null) {
                    imageUrl = "";
                } else if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
                    imageUrl = ApiClient.baseUrl + imageUrl;
                }
                libraryHelper.displayImage(ZSLVoteDetailActivity.this, imageUrl, imageView, R.mipmap.bannerdefault);
            }
        });
        WZPMutifunctionalViewPager.PageDataSource dataSource = new WZPMutifunctionalViewPager.PageDataSource() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public void onPageClick(int i) {

            }

            @Override
            public String getImageUrl(int i) {
                Imgs img = imgs.get(i);
                // A null list entry yields an empty URL instead of throwing.
                return img == null ? "" : img.getImgUrl();
            }

            @Override
            public int getImageResource(int i) {
                // 0 means no local drawable; pages rely on getImageUrl.
                return 0;
            }
        };
        pager.setUnlimitPages(dataSource, false, true);

        mViewPagerIndictor.setBannerIndictor(imgs.size(), R.drawable.banner_selector, 14, 14, 15);
        mViewPagerIndictor.setBannerParams(15);
        mViewPagerIndictor.startBanner(imgs.size());
    }

    /**
     * Loads url into a WebView placed inside mDescWebView through ScrollWebViewHelper, with the
     * e1e1e1 color as background. The helper is kept in shareHelper so onDestroy can destroy the
     * WebView.
     */
    private void showDescription(String url) {
        shareHelper = ScrollWebViewHelper.getInstance();
        int bgRes = ContextCompat.getColor(this, R.color.e1e1e1);
        shareHelper.loadUrlWithOffset(getApplicationContext(), bgRes, mDescWebView, url, new ScrollWebViewHelper.WebViewCallback() {
            @Override
            public void onPageLoaded(WebView view) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Full width and content height let the page size itself inside the LinearLayout
                // instead of keeping the helper's layout parameters.
                view.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onLoadError(WebView view, WebResourceRequest request, WebResourceError error) {

            }
        });
    }

    /**
     * Configures the share SDK for this activity: no authorization when getting user info and no
     * share edit screen, plus the two platform settings passed as numbers. It runs at the start of
     * loadData, before any share can begin.
     */
    private void initStatusBar() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @OnClick({R.id.tv_go_search, R.id.baoming, R.id.erweima_img, R.id.iv_up_down})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens ZSLBaoMingActivity with columnDetail, registLink and isFromVote set to true;
            // before the detail reply arrives registLink is null and the enroll fee is not yet
            // copied.
            case R.id.baoming:
                Bundle bundle = new Bundle();
                bundle.putParcelable("baoming", columnDetail);
                bundle.putString("registLink", registLink);
                bundle.putBoolean("isFromVote",true);
                openActivity(bundle, ZSLBaoMingActivity.class);
                break;
            case R.id.erweima_img:
                if (shareUrl == null) {
                    break;
                }
                // The dialog and its 500 by 500 QR bitmap are built on the first tap only; later
                // taps show the same dialog with the URL encoded then.
                if (qrCodeDialog == null) {
                    qrCodeDialog = new LayoutDialog(R.layout.ewmdialog, ZSLVoteDetailActivity.this);
                    ImageView imageView = (ImageView) qrCodeDialog.findViewById(R.id.img);
                    imageView.setImageBitmap(new QrCodeGenerator().createQrCode(ZSLVoteDetailActivity.this, shareUrl, 500, 500));
                }
                qrCodeDialog.show();
                break;
            case R.id.iv_up_down:
                if (mDescWebView.getVisibility() == View.VISIBLE) {
                    mDescWebView.setVisibility(View.GONE);
                } else {
                    mDescWebView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_go_search:
                // Reloads the ranking filtered by the typed player name.
                searchPlayer();
                break;
        }
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Sharing starts only after storage permissions are requested; the outcome goes to the
        // annotated methods for request code 1003.
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionRequest.with(this).setRequestCode(1003).setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1003:
                // Passes the result to PermissionRequest, which dispatches to the
                // @PermissionGranted or @PermissionDenied method with the same request code.
                PermissionRequest.onRequestPermissionsResult((Object) this, 1003, permissions);
                break;
        }
    }

    @PermissionDenied(requestCode = 1003)
    private void onStoragePermissionDenied() {
        // Shows the permission dialog naming "SD卡" together with this package name.
        new PermissionDialog(this).show( "SD卡", getPackageName());
    }

    @PermissionGranted(requestCode = 1003)
    private void onStoragePermissionGranted() {
        // Posts event 7005 with true, then shares only when a non-empty shareUrl is known; before
        // the detail reply nothing is shared.
        EventBusUtil.postMessage(new EventMessage(7005, true));
        if (shareUrl != null && shareUrl.length() > 0) {
            shareToPlatforms(shareUrl);
        }
    }

    /**
     * Builds a web link media for shareUrl with the app logo as a thumbnail compressed by scaling,
     * the activity introduction as description and the activity name as title, then opens the
     * share panel for WeChat, WeChat Moments, QQ and QZone. voteDetailData must be loaded, which a
     * non-empty shareUrl implies.
     */
    private void shareToPlatforms(String shareUrl) {
        com.umeng.socialize.media.f web =  new com.umeng.socialize.media.f(shareUrl);
        UMImage thumb =  new UMImage(this, R.mipmap.app_logo);
        thumb.h = UMImage.CompressStyle.SCALE;//压缩格式设置
        thumb.a(thumb);
        web.a(thumb);  //缩略图
        web.a(voteDetailData.getIntroduce());     //描述
        web.b(voteDetailData.getActivityName());//标题
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ , SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLVoteDetailActivity.this, "分享成功");
                        // The empty message makes the Handler call reportShare.
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil2.show(ZSLVoteDetailActivity.this, throwable.getMessage());
                        // The raw error text is always shown first; when it contains the 2008
                        // code, an install prompt follows for QQ, WeChat or WeChat Moments, while
                        // QZone gets no further toast. Any other error adds "分享失败".
                        if (throwable.getMessage().contains("错误码：2008")) {

                            if (share_media == SHARE_MEDIA.QQ) {
                                ToastUtil2.show(ZSLVoteDetailActivity.this, "没有安装QQ,请安装QQ后再分享");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                ToastUtil2.show(ZSLVoteDetailActivity.this, "没有安装微信,请安装微信后再分享");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil2.show(ZSLVoteDetailActivity.this, "没有安装微信,请安装微信后再分享");
                            }
                        } else {
                            ToastUtil2.show(ZSLVoteDetailActivity.this, "分享失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLVoteDetailActivity.this, "取消分享");
                    }
                }).open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            // Releases the description WebView held by the helper when the page closes.
            shareHelper.destroyWebView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish shares that went through another
        // app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the member id, activity and column ids and names, and the logged-in user's phone and
     * nickname to the "share" endpoint. The server message is shown only when the status is 1;
     * failures are ignored.
     */
    private void reportShare() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(getApplicationContext()));
        params.put("aId", columnDetail.getaId());
        params.put("activityName", columnDetail.getActivityName());
        LoginResponse loginResponse = sessionManager.getLoginResponse(getApplicationContext());
        String phone = loginResponse.getData().getPhone();
        String nickName = loginResponse.getData().getNickName();
        params.put("sharePhone", phone);
        params.put("shareName", nickName);
        params.put("columnId", columnDetail.getColumnId());
        params.put("columnName", columnDetail.getColumnName());
        requestManager.postActivityList("share", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {

            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse data) {
                if (data.getStatus() == 1) {
                    ToastUtil2.show(ZSLVoteDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode zslOperationCode) {

            }
        });
    }

    /**
     * Builds and attaches the refresher on the first call only, then sets the refresh key, the
     * activity and the ranking parameters before every refresh. A null name asks for the
     * unfiltered ranking, so a search for "Li" and a later empty search both go through here.
     */
    private void loadRanking(String name) {
        if (rankingRefresher == null) {
            rankingRefresher = ZSLRefreshFactory.createRefresherWithListener(ZSLRefreshFactory.RefreshEnum.re_scrollview_ranking, this, null);
            rankingRefresher.attach(mSwipeToLoadLayout, mScrollview, mRefreshHeader, mLoadView, this);
        }
        mRefreshHeader.setRefreshKey("re_ranking");
        ((RankingRefresh) rankingRefresher).setActivity((Activity) this);
        ((RankingRefresh) rankingRefresher).setRankingParams(activityId, name);
        rankingRefresher.startRefresh();
    }

    /**
     * Refresher callback with a new ranking page: keeps the list for item clicks and either hands
     * it to the existing adapter or, if none exists yet, creates one and adds the footer. The
     * footer text is hidden here; onStatus shows it again when needed.
     */
    @Override
    public void onSuccess(List<RankingBean> ranks, boolean needSave, boolean hasMore, Date updateTime) {
        this.rankingList = ranks;
        if (rankingAdapter == null) {
            rankingAdapter = new RankingAdapter(this, ranks, R.layout.item_vote_detail);
            mRecyclerview.setAdapter(rankingAdapter);
            rankingAdapter.setColumnDetail(columnDetail);
            addHeaderView();
        } else {
            rankingAdapter.setData(ranks);
            rankingAdapter.notifyDataSetChanged();
        }
        footerTextView.setVisibility(View.GONE);
    }

    /**
     * Inflates refresh_layout against the grid and adds it as a footer, keeping its "show"
     * TextView as footerTextView for onSuccess and onStatus.
     */
    private void addHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_layout, mRecyclerview, false);
        mRecyclerview.addFooterView(view);
        footerTextView = (TextView) view.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int i) {
        // Status 1 empties the current list. Status 3 offers "查看更多". Status 4 empties the list
        // that the view shows. Every status other than 1 and 3 also shows the end-of-list text.
        if (i == 1) {
            // Only a list that onSuccess has already delivered is cleared; before the first result
            // nothing happens.
            if (rankingList != null) {
                rankingList.clear();
                rankingAdapter.setData(rankingList);
                rankingAdapter.notifyDataSetChanged();
            }
        } else if (i == 3) {
            if (footerTextView != null) {
                footerTextView.setVisibility(View.VISIBLE);
                footerTextView.setText("查看更多");
            }
        } else {
            if (i == 4) {
                // The adapter gets a new empty list, so rankingList itself keeps its items.
                ArrayList<RankingBean> en= new ArrayList<>();
                rankingAdapter.setData(en);
                rankingAdapter.notifyDataSetChanged();
            }
            if (footerTextView != null) {
                //显示底部文字
                footerTextView.setVisibility(View.VISIBLE);
                footerTextView.setText("我是有底线的");
            }
        }
    }

    @Override
    public void onError(int i, String s, int i1) {

    }

    /**
     * An empty search box becomes null, so clearing the box and searching reloads the full
     * ranking.
     */
    private void searchPlayer() {
        String name = mTtPlayerName.getText().toString();
        if (name == null || name.equals("")) {
            name = null;
        }
        loadRanking(name);
    }

    private void onPostInit() {

    }

    @Override
    protected boolean needsEventBus() {
        // Returns true so the base class delivers event bus messages to onMessage.
        return true;
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Only code 7000 is handled; its data must be a ZSLOperationCode or the cast fails.
        switch (message.getCode()) {
            case 7000: {
                ZSLOperationCode reason = (ZSLOperationCode) message.getData();
                // Code 9000 (paid) adds the paid votes and 6001 (cancelled) cancels the order. Other codes are
                // ignored. rankingAdapter must already exist here.
                if (reason.getValue() == 9000) {
                    rankingAdapter.applyPaidVotes();
                } else if (reason.getValue() == 6001) {
                    rankingAdapter.onDetach();
                }
            }
            break;
        }
    }
}
