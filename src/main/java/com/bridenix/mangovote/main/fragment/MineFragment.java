/*
 * Builds the account tab: it shows the member's stored login data and sends each menu tap to its
 * screen or action. createContentView applies the share settings, binds the views and sets the
 * layout by member type. onResume refreshes the avatar, phone, balance and sign-in state from the
 * stored login response each time the tab returns. initData makes the fragment the listener for
 * the menu entries, and handleClick switches on view ids to open activities, confirm logout, sign
 * in, check identity verification or start the invite flow. Inviting asks for storage permission
 * under request code 1003 and, once it is granted, opens a share panel with the member's invite
 * link.
 */
package com.bridenix.mangovote.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LayoutUtils;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.common.ZSLBaseFragment;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.activity.ZSLAboutUSActivity;
import com.bridenix.mangovote.mine.activity.ZSLAddressListActivity;
import com.bridenix.mangovote.mine.activity.ZSLChuangActivity;
import com.bridenix.mangovote.mine.activity.ZSLCollectActivity;
import com.bridenix.mangovote.mine.activity.ZSLFollowActivity;
import com.bridenix.mangovote.mine.activity.ZSLGuestApplyActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyActivitiesActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyTopicListActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyVideoActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyVoteActivity;
import com.bridenix.mangovote.mine.activity.ZSLPerfectInfoActivity;
import com.bridenix.mangovote.mine.activity.ZSLVerifyActivity;
import com.bridenix.mangovote.mine.activity.ZSLWalletActivity;
import com.bridenix.mangovote.mine.activity.ZSlMessageActivity;
import com.bridenix.mangovote.networkservice.ApiClient.ResponseCallback;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.util.HashMap;

public class MineFragment extends ZSLBaseFragment {
    /**
     * Tapping this header opens ZSLPerfectInfoActivity through the minetop case in handleClick.
     */
    private RelativeLayout headerLayout;
    // 所有组件
    private TextView addressView, aboutUsView, logoutView, authView, messageView, guestView;
    private TextView videoView, topicView, reportView, voteView;
    private TextView orderView, collectionView, followView, activityView, walletView;
    private TextView signInView, joinView;
    private TextView phoneView, memberTypeView;
    /**
     * Divider that is hidden and shown together with guestView, following the member type.
     */
    private View checkLine;
    /**
     * Avatar image, reloaded from the stored profile photo path in every onResume.
     */
    private ImageView goodImageView;

    /**
     * Data from the last onResume. The invite share reads the invite link and nickname from it, so
     * it sees the values from the most recent resume. It stays null until a stored login response
     * with data has been seen.
     */
    private Data userData;
    /**
     * Shared by the logout confirmation and the rejection dialog. Each logout tap replaces it with
     * a new instance, while showRefuseDialog reuses whatever instance is already stored.
     */
    private LayoutDialog dialog;
    /**
     * Read once in createContentView and not refreshed in onResume, so the maker entry, the join
     * link and their click handling keep the type from when the view was built.
     */
    private int memberType;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_mine, null);

        // These settings go to the UMShareAPI instance for the host activity each time the view is
        // created, so they are in place before shareInviteLink opens a share panel.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);

        addressView = (TextView) view.findViewById(R.id.address);
        goodImageView = (ImageView) view.findViewById(R.id.imageview_good);
        aboutUsView = (TextView) view.findViewById(R.id.aboutus);
        logoutView = (TextView) view.findViewById(R.id.logout);
        authView = (TextView) view.findViewById(R.id.shiming);
        messageView = (TextView) view.findViewById(R.id.minemsg);
        guestView = (TextView) view.findViewById(R.id.chuangke);
        phoneView = (TextView) view.findViewById(R.id.tv_myphone);
        memberTypeView = (TextView) view.findViewById(R.id.tv_huiyuan);
        videoView = (TextView) view.findViewById(R.id.myvideo);
        topicView = (TextView) view.findViewById(R.id.mytopic);
        reportView = (TextView) view.findViewById(R.id.myreport);
        voteView = (TextView) view.findViewById(R.id.myvote);

        headerLayout = (RelativeLayout) view.findViewById(R.id.minetop);

        orderView = (TextView) view.findViewById(R.id.myorder);
        collectionView = (TextView) view.findViewById(R.id.mycollection);
        followView = (TextView) view.findViewById(R.id.myfollow);
        activityView = (TextView) view.findViewById(R.id.myactivity);
        walletView = (TextView) view.findViewById(R.id.mywallet);
        signInView = (TextView) view.findViewById(R.id.tv_qiandao);
        joinView = (TextView) view.findViewById(R.id.tv_topjoin);
        checkLine = view.findViewById(R.id.ckline);

        View statusView = view.findViewById(R.id.status);
        LayoutUtils.setFullScreenHeightLinear(activity, statusView);

        // 让TextView显示下划线
        signInView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 去除锯齿
        signInView.getPaint().setAntiAlias(true);
        // 根据登录时获得会员类型设置相应的UI
        memberType = dataStore.getLoginResponse(activity).getData().getMemberType();
        // Type 0 hides the maker entry and its divider and shows the apply link. Types 1 and 2
        // show both and turn the link into an invite; they differ only in the member label. Any
        // other value keeps the texts and visibility from the layout.
        if (memberType == 0) {
            joinView.setText("加入创客");
            guestView.setVisibility(View.GONE);
            checkLine.setVisibility(View.GONE);
            memberTypeView.setText("普通会员");
        } else if (1 == memberType) {
            joinView.setText("邀请创客");
            guestView.setVisibility(View.VISIBLE);
            checkLine.setVisibility(View.VISIBLE);
            memberTypeView.setText("创客");
        } else if (2 == memberType) {
            joinView.setText("邀请创客");
            guestView.setVisibility(View.VISIBLE);
            checkLine.setVisibility(View.VISIBLE);
            memberTypeView.setText("创客总监");
        }

        // 给Textview显示下划线
        joinView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 去除锯齿
        joinView.getPaint().setAntiAlias(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so the shown profile follows whatever the stored login
        // response holds at that moment. With no stored response nothing is updated.
        LoginResponse loginResponse = dataStore.getLoginResponse(activity);
        if (loginResponse != null) {
            userData = loginResponse.getData();
            if (userData != null) {
                String imgPath = userData.getProfilePhoto();
                // A null photo path is turned into an empty string before it is handed to
                // loadImage, with R.mipmap.user_photo passed alongside.
                if (null == imgPath) imgPath = "";
                spHelper.loadImage(activity, imgPath, goodImageView, R.mipmap.user_photo);
                String mobile = userData.getPhone();
                // Phone and balance are filled in only when a phone number exists; without one,
                // both keep their previous text.
                if (null != mobile) {
                    phoneView.setText(mobile);
                    // A null or empty balance becomes "0.00". Any other text must parse as a
                    // double, or parseDouble throws NumberFormatException. For "12.5" the label is
                    // "余额：" plus formatMoney(12.5) plus "元".
                    String balance = null == userData.getBalance() ? "0.00" : (userData.getBalance()
                            .equals("") ? "0.00" : userData.getBalance());
                    walletView.setText("余额：" +
                            CommonUtil.formatMoney(Double.valueOf(Double.parseDouble(balance))) + "元");
                }
            }

            // An isSigned value of 0 shows the signed label and disables the link; any other value
            // enables it again. signIn applies the same rule before it posts anything.
            if (loginResponse.getIsSigned() == 0) {
                signInView.setText("已签到");
                signInView.setEnabled(false);
            } else {
                signInView.setEnabled(true);
                signInView.setText("签到领奖");
            }
        }
    }

    @Override
    protected void initData() {
        // Each view listed here uses this fragment as its listener, and handleClick switches on
        // the clicked id. The dialog buttons cancle and report are registered later, when the
        // logout dialog is built.
        followView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        authView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        guestView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        topicView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        voteView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        activityView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        signInView.setOnClickListener(this);
        joinView.setOnClickListener(this);
    }

    /**
     * Nothing is fetched here; the shown data comes from the stored login response in
     * createContentView and onResume.
     */
    @Override
    protected void loadData() {
    }

    /**
     * 处理组件的点击事件
     */
    @Override
    protected void handleClick(View view) {
        // An id without a case falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.aboutus:
                Bundle bundle5 = new Bundle();
                bundle5.putString("webtitle", "关于我们");
                bundle5.putString("link", "AboutUs");
                openActivity(bundle5, ZSLAboutUSActivity.class);
                break;
            // Each tap builds a new dialog and registers its two buttons with this fragment, so
            // their clicks return through the cancle and report cases below.
            case R.id.logout:
                dialog = new LayoutDialog(R.layout.quit_dialog, activity);
                TextView cancel = (TextView) dialog.findViewById(R.id.cancle);
                TextView report = (TextView) dialog.findViewById(R.id.report);
                cancel.setOnClickListener(this);
                report.setOnClickListener(this);
                dialog.show();
                break;
            // Cancels the dialog stored in the field, which is the one built by the latest logout
            // tap when that tap wired its buttons to this fragment.
            case R.id.cancle:
                dialog.cancel();
                break;
            case R.id.report:
                // Confirming logout closes the dialog, clears the stored login and starts the
                // login screen with the loginActivity flag set to true.
                dialog.cancel();

                dataStore.clearLoginResponse(activity);
                Bundle loginBundle = new Bundle();
                loginBundle.putBoolean("loginActivity", true);
                this.openActivityWithAnim(loginBundle, ZSLLoginActivity.class);

                // The Handler is bound to the current thread's looper. The "quit" broadcast goes
                // out 1500 ms after the login activity was started, not at the same time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("quit");
                        activity.sendBroadcast(intent);
                    }
                }, 1500);
                break;
            // A cached memberAuthentication of 1 stops early with a toast and sends no request.
            // Any other value asks the server through checkAuthentication. With no stored response
            // or no data, the tap does nothing.
            case R.id.shiming:
                LoginResponse loginResponse = dataStore.getLoginResponse(activity);
                if (loginResponse != null) {
                    Data data = loginResponse.getData();
                    if (data != null) {
                        if (data.getMemberAuthentication() == 1) {
                            ToastUtil2.show(activity, "认证已通过,不能重复认证");
                        } else {
                            checkAuthentication();
                        }
                    }
                }
                break;
            case R.id.minemsg:
                openActivity(null, ZSlMessageActivity.class);
                break;
            // memberType is the value read when the view was built. Type 0 only gets a toast here,
            // although createContentView hides this entry for that type.
            case R.id.chuangke:
                if (memberType == 0) {
                    ToastUtil2.show(activity, "您还不是创客");
                } else {
                    openActivity(null, ZSLChuangActivity.class);
                }
                break;
            case R.id.myvideo:
                openActivity(null, ZSLMyVideoActivity.class);
                break;
            case R.id.mytopic:
                openActivity(null, ZSLMyTopicListActivity.class);
                break;
            case R.id.myreport:
                openActivity(null, ZSLMyReportActivity.class);
                break;
            case R.id.myvote:
                openActivity(null, ZSLMyVoteActivity.class);
                break;
            case R.id.mycollection:
                openActivity(null, ZSLCollectActivity.class);
                break;
            case R.id.myfollow:
                openActivity(null, ZSLFollowActivity.class);
                break;
            case R.id.myactivity:
                openActivity(null, ZSLMyActivitiesActivity.class);
                break;
            case R.id.mywallet:
                openActivity(null, ZSLWalletActivity.class);
                break;
            case R.id.myorder:
                openActivity(null, ZSLMyOrderActivity.class);
                break;
            case R.id.address:
                openActivity(null, ZSLAddressListActivity.class);
                break;
            case R.id.minetop:
                openActivity(null, ZSLPerfectInfoActivity.class);
                break;
            case R.id.tv_qiandao:
                this.signIn();
                break;
            // Type 0 goes to the apply screen. Other types start the invite flow, which first
            // needs the storage permission.
            case R.id.tv_topjoin:
                if (memberType == 0) {
                    openActivity(null, ZSLGuestApplyActivity.class);
                } else {
                    this.requestStoragePermission();
                }
                break;
        }
    }

    /**
     * 申请存储卡读写权限
     */
    private void requestStoragePermission() {
        // Request code 1003 links this request to the case in onRequestPermissionsResult, the code
        // passed on to PermissionRequest there, and the requestCode on the @PermissionDenied and
        // @PermissionGranted methods below. Changing it means changing every one of these places.
        PermissionRequest.with(this)
                .setRequestCode(1003)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
    String[] permissions, @NonNull
    int[] grantResults) {
        // Only code 1003 is passed on to PermissionRequest, with this fragment as the target;
        // other codes stop after the base class call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1003:
                // 交给权限工具处理申请结果
                PermissionRequest.onRequestPermissionsResult((Object) this,
                        1003, permissions);
                break;
        }
    }

    /**
     * 存储卡读写权限申请失败的处理
     */
    @PermissionDenied(requestCode = 1003)
    private void onStoragePermissionDenied() {
        new PermissionDialog(activity).show("SD卡", com.umeng.socialize.utils.b.b());
    }

    /**
     * 存储卡读写权限申请成功的处理
     */
    @PermissionGranted(requestCode = 1003)
    private void onStoragePermissionGranted() {
        // userData comes from the last onResume. A null invite link ends the flow with no share
        // panel and no message.
        String link = userData.getInviteLink();
        if (link != null) {
            shareInviteLink(link);
        }
    }

    /**
     * 分享邀请链接
     */
    private void shareInviteLink(String url) {
        com.umeng.socialize.media.f web = new com.umeng.socialize.media.f(url);
        UMImage image = new UMImage(activity, R.mipmap.app_logo);
        image.h = UMImage.CompressStyle.SCALE;
        image.a(image);
        web.a(image);
        web.a(userData.getNickName() + "邀请您加入创客");
        web.b("广电芒果");

        // Opens the share panel with four platforms listed, all sharing the same media. The
        // listener only reports the outcome as toasts.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback
                        (new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtil2.show(activity, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // The raw error message is always shown first. A message
                                // containing "错误码：2008" adds an install hint for QQ, WEIXIN or
                                // WEIXIN_CIRCLE, while QZONE gets no second toast in that case.
                                // Any other message adds the generic failure toast.
                                ToastUtil2.show(activity, throwable.getMessage());
                                if (throwable.getMessage().contains("错误码：2008")) {
                                    if (share_media == SHARE_MEDIA.QQ) {
                                        ToastUtil2.show(activity, "没有安装QQ,请安装QQ后再分享");
                                    }
                                    if (share_media == SHARE_MEDIA.WEIXIN) {
                                        ToastUtil2.show(activity, "没有安装微信,请安装微信后再分享");
                                    }
                                    if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        ToastUtil2.show(activity, "没有安装微信,请安装微信后再分享");
                                    }
                                } else {
                                    ToastUtil2.show(activity, "分享失败");
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtil2.show(activity, "取消分享");
                            }
                        }).open();
    }

    /**
     * 1.签到功能
     */
    private void signIn() {
        // Reads the stored login response again rather than trusting the link's current state, so
        // a tap follows the flag as last stored. With no stored response the tap does nothing.
        LoginResponse result = dataStore.getLoginResponse(activity);
        if (result != null) {
            if (result.getIsSigned() == 0) {
                signInView.setText("已签到");
                signInView.setEnabled(false);
            } else {
                signInView.setEnabled(true);
                signInView.setText("签到领奖");
                HashMap<String, String> paraMap = new HashMap<>();
                paraMap.put("mId", dataStore.getMemberId(activity));
                // Posts to "sign" with the member id as mId and decodes the reply as
                // RegisterResponse.
                networkService.postMemberTyped("sign", paraMap, RegisterResponse.class,
                        new ResponseCallback<RegisterResponse>() {

                            @Override
                            public void onSuccess(Response<RegisterResponse> response,
                                                   RegisterResponse result) {
                                // Status 1 counts as success: the link switches to signed and is
                                // disabled, and LoginHelper.autoLogin is called for the activity.
                                // Any other status shows the server's msg, or the default failure
                                // text when msg is null or empty.
                                if (result.getStatus() == 1) {
                                    ToastUtil2.show(activity, "签到成功");
                                    signInView.setText("已签到");
                                    signInView.setEnabled(false);
                                    LoginHelper.autoLogin(activity);
                                } else {
                                    String message = result.getMsg();
                                    if (null == message || message.equals("")) {
                                        ToastUtil2.show(activity, "签到失败");
                                    } else {
                                        ToastUtil2.show(activity, message);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode
                                    error) {
                                // Any failure passed to onFailure shows the same default text,
                                // whatever the error code is.
                                ToastUtil2.show(activity, "签到失败");
                            }
                        });
            }
        }
    }

    /**
     * 2.查看实名认证审核状态
     */
    private void checkAuthentication() {
        // Without a stored member id the user goes to the login screen and no query is sent.
        String memberId = dataStore.getMemberId(activity);
        if (memberId == null) {
            openActivity(null, ZSLLoginActivity.class);
        } else {
            HashMap<String, String> paraMap = new HashMap<>();
            paraMap.put("mId", memberId);
            // Asks "getAuditState" for the current verification status and decodes the reply as
            // LoginResponse, so the decision rests on the server's value, not the cached one.
            networkService.postMemberClass("getAuditState", paraMap, LoginResponse.class,
                    new ResponseCallback<LoginResponse>() {

                        @Override
                        public void onSuccess(Response<LoginResponse> response, LoginResponse result) {
                            Data data = result.getData();
                            // Null data, or a status outside 0–3, ends with no feedback. onFailure
                            // is empty too, so a failed request is silent.
                            if (data != null) {
                                int status = data.getMemberAuthentication();
                                // 认证状态：0未认证，1认证通过，2认证中，3认证失败
                                if (status == 0) {
                                    openActivity(null, ZSLVerifyActivity.class);
                                } else if (status == 1) {
                                    ToastUtil2.show(activity, "认证已通过,不能重复认证");
                                } else if (status == 2) {
                                    ToastUtil2.show(activity, "正在审核...");
                                } else if (status == 3) {
                                    // Status 3 passes the server's refuse reason to
                                    // showRefuseDialog, which handles a null or empty reason.
                                    showRefuseDialog(data.getRefuseReason());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Response<LoginResponse> response, ZSLOperationCode error) {
                        }
                    });
        }
    }

    /**
     * 显示审核认证不通过的原因
     */
    private void showRefuseDialog(String title) {
        // Reuses the dialog left by an earlier logout tap or rejection, built from the same
        // quit_dialog layout. Its button listeners are replaced below, so on this instance cancle
        // and report no longer reach handleClick.
        if (dialog == null) {
            dialog = new LayoutDialog(R.layout.quit_dialog, activity);
        }
        TextView cancel = (TextView) dialog.findViewById(R.id.cancle);
        TextView artMessage = (TextView) dialog.findViewById(R.id.tip);
        TextView report = (TextView) dialog.findViewById(R.id.report);
        TextView contentView = (TextView) dialog.findViewById(R.id.dialog_txt_1);
        // A null or empty reason is replaced by "审核驳回", so the dialog body is never blank.
        if (title == null) {
            title = "审核驳回";
        } else if (title.equals("")) {
            title = "审核驳回";
        }
        contentView.setText(title);
        report.setText("重新上传");
        artMessage.setText("审核驳回");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-upload closes the dialog and opens ZSLVerifyActivity, the same screen that
                // status 0 opens.
                dialog.cancel();
                openActivity(null, ZSLVerifyActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Sets up the given WebView with JavaScript and DOM storage enabled and network images not
     * blocked, then loads url and attaches its clients.
     */
    private void setupWebView(final WebView webView, final String url) {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书有误时不继续加载
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
    }
}
