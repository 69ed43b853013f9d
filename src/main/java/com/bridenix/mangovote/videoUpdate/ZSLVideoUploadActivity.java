/*
 * Publishes a recorded video: the user picks a LanMu column, then one of the activities they
 * joined in that column, writes a title and a description, and taps publish. Publishing fetches
 * the server time, then upload credentials, then starts the SDK upload. Upload callbacks can
 * arrive off the main thread, so they store their results in fields and post messages 18, 19 and
 * 20 to messageHandler, which starts the upload, reports success to the app server, or shows the
 * failure dialog. When the callback that logs token expiry fires, the same credential request runs
 * again with its resume flag set.
 */
package com.bridenix.mangovote.videoUpdate;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.lzy.okgo.model.Response;
import com.yixia.camera.a.c;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.ZSLNetWorkChangReceiver;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LayoutUtils;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.common.util.ActivityPickerDialog;
import com.bridenix.mangovote.common.util.LanMuPicker;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetActivityData;
import com.bridenix.mangovote.networkservice.model.GetActivityListResponse;
import com.bridenix.mangovote.networkservice.model.GetServiceTime;
import com.bridenix.mangovote.networkservice.model.GetUploadData;
import com.bridenix.mangovote.networkservice.model.GetUploadResponse;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ZSLVideoUploadActivity extends ZSLBaseBActivity {
    @BindView(R.id.edittext_video_next)
    ImageView edittextVideoNext;
    /**
     * 选择的lanmu
     */
    @BindView(R.id.mLanmuSelect)
    RelativeLayout mLanmuSelect;

    @BindView(R.id.show_select_result)
    TextView showSelectResult;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.mPublish)
    TextView mPublish;
    @BindView(R.id.video_edit)
    EditText videoEdit;
    @BindView(R.id.mvideo_dec)
    EditText mvideoDec;
    @BindView(R.id.show_activity_select_result)
    TextView mShowActivityName;
    @BindView(R.id.show_num)
    TextView mShowNum;

    /**
     * 文件上传
     */
    private String videoCacheDir;// 视频文件缓存路径

    private String tempText;
    private String videoTitle;
    private String videoDesc;
    private String videoPath;
    private String thumbPath;

    /**
     * Created and given its a() call in loadData; the upload callbacks, the failure dialog buttons
     * and onDestroy all use this one instance.
     */
    com.alibaba.sdk.android.vod.upload.c videoUploadClient;

    private ZSLNetWorkChangReceiver networkReceiver;
    private LayoutDialog quitDialog;
    private LoadingDialog loadingDialog;
    /**
     * Read from the intent's "delete" extra, default false.
     */
    private boolean deleteSource;

    /**
     * Written by the upload success callback and read by message 19 when it reports the upload to
     * the app server.
     */
    private String uploadedVideoId;
    private String uploadedImageUrl;
    private BaseDialog lanMuDialog = null;
    private LanMuPicker lanMuPicker;
    private List<LanMuBean> lanMuList;
    private LanMuBean selectedLanMu;


    /**
     * The four STS fields start empty and are filled by requestUploadToken; initTitleBar refuses
     * to start an upload while any of them fails its check.
     */
    private String stsKeyId = "";
    private String stsKeySecret = "";
    private String stsToken = "";
    private String stsExpiration = "";
    /**
     * Passed unchanged into the upload request builder; nothing in this class assigns it another
     * value.
     */
    private String extraParam = null;
    /**
     * Column id whose activities are held in activityList; an empty value makes the next activity
     * tap fetch the list again.
     */
    private String selectedColumnId = "";
    private GetActivityData selectedActivity;
    private List<GetActivityData> activityList;
    private ActivityPickerDialog activityPicker;
    private BaseDialog activityDialog;

    /**
     * Created as a field, so it is bound to the main thread's looper and runs the UI work that the
     * upload and network callbacks post from other threads.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by requestUploadToken once fresh credentials are stored for a first,
                // non-resumed upload.
                case 18:
                    initTitleBar();
                    break;
                // Sent by the upload success callback; the video id and image URL fields are set
                // before the message is posted.
                case 19:
                    c.f(thumbPath);
                    c.f(videoPath);
                    submitUploadCallback(uploadedVideoId, uploadedImageUrl);
                    break;
                case 20:
                    ToastUtil2.showToast(ZSLVideoUploadActivity.this, "上传失败，请重新上传");
                    // The dialog is built once and reused, so later failures only reach the
                    // isShowing check below.
                    if (quitDialog == null) {
                        quitDialog = new LayoutDialog(R.layout.quit_dialog, ZSLVideoUploadActivity.this);
                        TextView cancle = (TextView) quitDialog.findViewById(R.id.cancle);
                        TextView report = (TextView) quitDialog.findViewById(R.id.report);
                        cancle.setOnClickListener(new DialogClickListener());
                        report.setOnClickListener(new DialogClickListener());
                        TextView txt1View = (TextView) quitDialog.findViewById(R.id.dialog_txt_1);
                        txt1View.setText("上传失败，请重新上传");
                    }
                    // A network drop and an upload failure can both post 20; this check keeps a
                    // second message from calling d() again or stacking the dialog.
                    if (!quitDialog.isShowing()) {
                        videoUploadClient.d();
                        quitDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initViews() {
        // Runs before the layout is set, so the HTTP client is ready before loadData creates the
        // upload client.
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        setTitleBarInfo(10003,R.mipmap.back_image,"");
        setContentView(R.layout.activity_video_publish );


    }

    @Override
    protected void loadData() {
        // Any loss of connectivity, whether or not an upload is running, closes the loader and
        // posts 20, which opens the failure dialog.
        networkReceiver = new ZSLNetWorkChangReceiver(new ZSLNetWorkChangReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean isConnected) {
                if (!isConnected) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    messageHandler.sendEmptyMessage(20);
                }
            }
        });
        IntentFilter filters = new IntentFilter();
        filters.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filters.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filters);

        // The thumbnail path comes from the "thump" extra and the video path from the "path"
        // extra; both are later checked for existence in initTitleBar.
        Intent intent = getIntent();
         thumbPath = intent.getStringExtra("thump");
         videoPath = intent.getStringExtra("path");
        deleteSource = intent.getBooleanExtra("delete", false);
         videoCacheDir = intent.getStringExtra("videoCache");
        tempText = "";
        Bitmap bit = BitmapFactory.decodeFile(thumbPath);
        videoImage.setImageBitmap(bit);
        // The client must exist before any upload callback or onDestroy runs, since those call it
        // without a null check.
        videoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        videoUploadClient.a();
        // Starts the column list fetch early, so the first LanMu tap normally finds lanMuList
        // filled.
        updateTitleIcons();
        mvideoDec
            .addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The counter shows the current length over 50, e.g. 12 characters gives
                    // "12/50"; it does not stop typing past 50.
                    int size = s.toString().length();
                    mShowNum.setText(size + "/50");


                }
            });
    }

    @OnClick({R.id.mPublish,R.id.mLanmuSelect,R.id.show_select_result,R.id.mActivitySelect,R.id.show_activity_select_result})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mLanmuSelect:
            case R.id.show_select_result:
                // Three cases: a non-empty list opens the picker, a null list (the fetch has not
                // finished or failed) fetches again, and an empty list means the user joined
                // nothing.
                if (lanMuList != null && lanMuList.size() > 0) {
                    // The picker and its dialog are built once and reused for later taps, so a
                    // later refresh of lanMuList does not reach them.
                    if (lanMuPicker == null) {
                        lanMuDialog = new BaseDialog(R.layout.layout_lanmu_select,
                            ZSLVideoUploadActivity.this, R.style.BottomDialogSyle);
                        lanMuPicker = new LanMuPicker(lanMuDialog, lanMuList,
                            new LanMuPicker.LanMuSelectListener() {
                                @Override
                                public void onLanMuSelected(LanMuBean result) {
                                    if (result != null) {
                                        selectedLanMu = result;
                                        // Activities belong to a column, so choosing a column
                                        // drops the earlier activity choice and clears its label.
                                        selectedActivity = null;
                                        mShowActivityName.setText("");
                                        showSelectResult.setText(result
                                            .getColumnName());
                                    }
                                }
                            });
                    }
                    lanMuDialog.show();
                } else if (lanMuList == null) {
                    updateTitleIcons();
                } else {
                    ToastUtil2.showToast(ZSLVideoUploadActivity.this, "您还没有报名任何活动");
                }

                break;
            case R.id.mPublish:
                // The checks run in order: title, column, activity, description; the first one
                // that fails shows a toast and stops the publish.
                videoTitle = videoEdit.getText().toString();
                showSelectResult.getText().toString();
                videoDesc = mvideoDec.getText().toString();
                if (videoTitle == null || videoTitle.equals("")) {
                    ToastUtil2.showToast(this,"请编辑封面标题");
                    return;
                }
                if (selectedLanMu == null) {
                    ToastUtil2.showToast(this,"");
                    return;
                }
                if (selectedActivity == null) {
                    ToastUtil2.showToast(this, "请选择您报名的活动");
                    return;
                }
                if (videoDesc == null || videoDesc.equals("")) {
                    ToastUtil2.showToast(this,"");
                    return;
                }
                // False means a first upload; after requestUploadToken stores the credentials it
                // posts 18 instead of handing them to the running client.
                setTranslucentStatus(false);
                break;
            case R.id.show_activity_select_result:
            case R.id.mActivitySelect:
                if (selectedLanMu == null) {
                    ToastUtil2.showToast(this,"");
                    return;
                }
                // The activity list is fetched again only when the column differs from the one
                // last fetched; otherwise the cached list is shown.
                String columnId = selectedLanMu.getClId();
                if (!columnId.equals(selectedColumnId)) {
                    selectedColumnId = columnId;
                    initStatusBar();
                } else {
                    showActivityPicker();
                }
                break;

                default:
                    break;
        }
    }

    /**
     * Posts the member id with ishot set to "0" and keeps the returned list; a failure leaves
     * lanMuList as it was and shows the reason.
     */
    private void updateTitleIcons() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ishot", "0");
        map.put("", sessionManager.getMemberId(this));
        requestManager.fetchLanMu("getColumnList", map,
            new ApiClient.ResponseCallback<LanMuResponse>() {
                @Override
                public void onSuccess(Response<LanMuResponse> response,
                    LanMuResponse response1) {
                    lanMuList = response1.getData();
                }

                @Override
                public void onFailure(Response<LanMuResponse> response, ZSLOperationCode errorCode) {
                    ToastUtil2.showToast(ZSLVideoUploadActivity.this, errorCode.getReason());
                }
            });
    }

    /**
     * 显示加载框并获取服务器时间，然后请求上传凭证
     *
     * @param on 是否为刷新凭证
     */
    private void setTranslucentStatus(final boolean on) {
        // The loader is created once, cannot be dismissed by the user, and stays up until a
        // failure, a callback or the final server reply closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ZSLVideoUploadActivity.this,R.style.MyDialogStyle);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
        // The server time goes into the credential request, so credentials are only asked for
        // after this call succeeds.
        requestManager.postArticleNoDialog("now", GetServiceTime.class, new ApiClient.ResponseCallback<GetServiceTime>(){
            @Override
            public void onSuccess(Response<GetServiceTime> response, GetServiceTime response1) {
                requestUploadToken(response1.getTime(), on);
            }

            @Override
            public void onFailure(Response<GetServiceTime> response, ZSLOperationCode errorCode) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the title, the video's file name (e.g. "/sdcard/v/clip.mp4" gives "clip.mp4") and the
     * server timestamp; the returned credentials are stored and then either handed to the running
     * client (resume) or used to start a new upload through message 18.
     */
    private void requestUploadToken(String timeStamp,final boolean isResume) {

        HashMap<String, String> map = new HashMap<>();
        String fileName = new File(videoPath).getName();
        map.put("title", videoTitle);
        map.put("fileName", fileName);
        map.put("timeStamp", "" + timeStamp);
        requestManager.postVideoList("getUploadToken", map,
            GetUploadResponse.class, new ApiClient.ResponseCallback<GetUploadResponse>() {
                @Override
                public void onSuccess(Response<GetUploadResponse> response, GetUploadResponse response1) {
                    GetUploadData data = response1.getData();

                    // A null data object or a thrown exception ends here without further steps;
                    // the exception is only printed.
                    try {
                        if(data!=null){

                            stsKeyId = data.getKeyId();
                            stsKeySecret = data.getKeySecret();
                            stsToken = data.getSecurityToken();
                            stsExpiration = data.getExpiration();
                            if (isResume)
                                videoUploadClient.a(stsKeyId, stsKeySecret, stsToken,
                                    stsExpiration);
                            else
                                messageHandler.sendEmptyMessage(18);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Response<GetUploadResponse> response, ZSLOperationCode errorCode) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });

    }

    /**
     * Shared by both buttons of the failure dialog; the dialog is cancelled first in either case.
     */
    class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            quitDialog.cancel();
            switch (v.getId()) {
                // Calls the client's d() and closes the screen.
                case R.id.cancle:
                    Log.i("", "*****cancle******");
                    videoUploadClient.d();
                    finish();
                    break;
                // Shows the loader again and calls the client's c() instead of requesting new
                // credentials.
                case R.id.report:
                    Log.i("", "*****report******");
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    videoUploadClient.c();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread from message 18; each check shows a toast and returns early, so no
     * upload starts until the path, all four STS fields and both files pass.
     */
    private void initTitleBar() {
        if (videoPath == null) {
            ToastUtil2.showToast(this, "视频路径为空");
            return;
        } else if (com.alibaba.sdk.android.vod.upload.common.a.c.a(stsKeyId)) {
            ToastUtil2.showToast(this, "");
            return;
        } else if (com.alibaba.sdk.android.vod.upload.common.a.c.a(stsKeySecret)) {
            ToastUtil2.showToast(this, "");
            return;
        } else if (com.alibaba.sdk.android.vod.upload.common.a.c.a(stsToken)) {
            ToastUtil2.showToast(this, "");
            return;
        } else if (com.alibaba.sdk.android.vod.upload.common.a.c.a(stsExpiration)) {
            ToastUtil2.showToast(this, "");
            return;
        } else if (!(new File(videoPath)).exists()) {
            ToastUtil2.showToast(this, "视频路径不存在");
            return;
        } else if (!(new File(thumbPath)).exists()) {
            ToastUtil2.showToast(this, "首页图片不存在");
            return;
        }
        /* 获取配置*/
        com.alibaba.sdk.android.vod.upload.a.a config = new com.alibaba.sdk.android.vod.upload.a.a.a_2()
            .a(2).b(15 * 1000).c(15 * 1000).a();

        /* 获取上传信息*/
        com.alibaba.sdk.android.vod.upload.model.c vodInfo = new com.alibaba.sdk.android.vod.upload.model.c();
        // Title and description come from the fields set when publish was tapped.
        vodInfo.a(videoTitle);
        vodInfo.b(videoDesc);
        vodInfo.a(Integer.valueOf(1));
        /* 上传的请求*/
        com.alibaba.sdk.android.vod.upload.a.b request = new com.alibaba.sdk.android.vod.upload.a.b.a()
            .b(thumbPath).a(videoPath).c(stsKeyId).d(stsKeySecret).e(
                stsToken).f(extraParam).g(stsExpiration).a(Boolean.valueOf(true))
            .a(vodInfo).a(512L * 1000L).a(config)
            .a();

        // The callbacks below only log, store results or post messages; UI work happens in
        // messageHandler.
        videoUploadClient.a(request, new com.alibaba.sdk.android.vod.upload.b() {
            @Override
            public void b(String code, String message) {
                Log.i("", "onUploadFailed" + "code" + code + "message" + message);
                // Closes the loader before posting 20 so the failure dialog is not hidden behind
                // it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                messageHandler.sendEmptyMessage(20);
            }

            @Override
            public void a(String videoId, String imageUrl) {
                Log.i("", "onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                uploadedVideoId = videoId;
                uploadedImageUrl = imageUrl;
                messageHandler.sendEmptyMessage(19);
            }

            @Override
            public void a(long uploadedSize, long totalSize) {
                // Integer arithmetic gives whole percent, e.g. 256000 of 1024000 bytes gives 25;
                // the value is only logged.
                long progress = 100 * uploadedSize / totalSize;
                Log.i("", "onUploadProgress" + progress);
            }

            @Override
            public void c(String code, String message) {
                Log.i("", "onUploadRetry" + "code" + code + "message" + message);
            }

            @Override
            public void b() {
                Log.i("", "onUploadRetryResume");
            }

            @Override
            public void a() {
                // Closes the loader and calls setTranslucentStatus(true), which shows it again and
                // asks for new credentials that requestUploadToken passes to the running client.
                Log.i("", "onSTSTokenExpried");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                setTranslucentStatus(true);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in loadData; unregistering one that was never registered
        // throws IllegalArgumentException.
        videoUploadClient.e();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Sends the title, member id, column id, description, image URL, video id and activity id to
     * the app server; a status other than 1 shows the server's message and keeps the screen open.
     */
    private void submitUploadCallback(String videoId, String image) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoName", videoTitle);
        map.put("", sessionManager.getMemberId(this));
        map.put("columnId", selectedLanMu.getClId());
        map.put("remark", videoDesc);
        map.put("imgAddr", image);
        map.put("videoId", videoId);
        map.put("", selectedActivity.getRaId());
        requestManager.postVideoSilent("uploadCallBack", map, RegisterResponse.class,
            new ApiClient.ResponseCallback<RegisterResponse>() {
                @Override
                public void onSuccess(Response<RegisterResponse> response, RegisterResponse response1) {
                    if (response1.getStatus() != 1) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil2.showToast(ZSLVideoUploadActivity.this, response1.getMsg());
                        return;
                    }
                    // Success shows the review notice; the screen closes inside the loader branch,
                    // which it reaches when the loader is still showing.
                    ToastUtil2.showToast(ZSLVideoUploadActivity.this, "上传成功,正在审核请耐心等待...");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorCode) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil2.showToast(ZSLVideoUploadActivity.this, errorCode.getReason());
                }
            });
    }

    /**
     * Clears the cached list first, so a tap on the same column while this request runs shows the
     * empty-list toast.
     */
    private void initStatusBar() {
        activityList = null;
        HashMap<String, String> map = new HashMap<>();

        map.put("columnId", selectedLanMu.getClId());

        map.put("", sessionManager.getMemberId(this));
        map.put("isEnter", "1");
        requestManager.postColumn("getActivityList", map,
            GetActivityListResponse.class, new ApiClient.ResponseCallback<GetActivityListResponse>() {
                @Override
                public void onSuccess(Response<GetActivityListResponse> response, GetActivityListResponse response1) {
                    // A status other than 1 leaves activityList null while selectedColumnId stays
                    // set, so later taps on that column show the toast without fetching.
                    if (response1.getStatus() == 1) {
                        activityList = response1.getData();
                        showActivityPicker();
                    }

                }

                @Override
                public void onFailure(Response<GetActivityListResponse> response, ZSLOperationCode errorCode) {
                    // the next tap asks again
                    selectedColumnId = "";
                }
            });
    }

    /**
     * Unlike the column picker, a new dialog and picker are built on every call from the current
     * activityList.
     */
    private void showActivityPicker() {
        if (activityList == null) {
            ToastUtil2.showToast(ZSLVideoUploadActivity.this, "该栏目下您没有报名活动");
        } else {
            activityDialog = new BaseDialog(R.layout.layout_lanmu_select,
                ZSLVideoUploadActivity.this, R.style.BottomDialogSyle);
            activityPicker =
                new ActivityPickerDialog(activityDialog, activityList,
                    new ActivityPickerDialog.OnActivitySelectedListener() {
                        @Override
                        public void onActivitySelected(GetActivityData activityData) {
                            // A null choice keeps the earlier activity and its label.
                            if (activityData != null) {
                                selectedActivity = activityData;
                                mShowActivityName.setText(activityData.getActivityName());
                            }
                        }
                    });
            activityDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏输入法
        LayoutUtils.hideKeyboard(this);
    }

}
