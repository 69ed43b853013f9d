/*
 * Runs the sign-up form for one column entry. It reads the entry from the launching intent,
 * gathers name, sex, birth month, phone and a profile photo, checks them in a fixed order, and
 * posts them with the photo to /regist/save. When that returns an order and the entry's enrollment
 * fee is not zero, requestPay asks the server for Alipay or WeChat order details and hands them to
 * PayHelper; a bus event with code 7000 may later close the screen. The photo comes from the
 * camera or the gallery once the permission request for that source runs, and onActivityResult
 * turns the result into uploadPhoto, which submit needs. The title bar's right action shares
 * registLink through the Umeng share panel after a storage permission request.
 */
package com.bridenix.mangovote.vote.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.PathManager;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.UriUtil;
import com.bridenix.library.view.ZSLMsgCodeButton;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.util.DatePicker;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.PayOrderData;
import com.bridenix.mangovote.networkservice.model.PayOrderResponse;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.PhoneCodeResponse;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clicks from the form and from the photo chooser dialog all reach onViewClick, because
 * initListeners and updateTitleBar register this activity as their listener.
 */
public class ZSLBaoMingActivity extends ZSLBaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private RadioGroup sexGroup;

    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton alipayButton;
    private RadioButton wechatButton;


    private ImageView photoImage;
    private TextView birthText;
    private TextView submitButton;
    private TextView feeText;
    private LinearLayout payLayout;
    private ColumnDetail columnDetail;
    private ZSLMsgCodeButton sendCodeButton;
    /**
     * Sex value sent as the "sex" parameter: "1" for the male button and "0" for the female one,
     * kept in step by the RadioGroup listener; it starts at "1".
     */
    private String sexCode = "1";
    private String payMode = "1";
    private boolean termsAccepted = false;
    private String photoUrl = null;
    /**
     * Camera output file name, set to 报名.jpg when the photo view is tapped; __saveImage builds the
     * file from it and showUploadedPhoto only acts when it is non-null.
     */
    private String photoFileName;
    private LoadingDialog loadingDialog;
    private long lastCodeSentTime;
    private PayHelper payHelper = PayHelper.getInstance();
    /**
     * Folder for camera shots, created once from the PathManager path and reused by later captures
     * in this activity.
     */
    private File imageDir = null;
    /**
     * Target file of the last camera capture; onActivityResult with code 1003 reads its path, so
     * __saveImage must have set it first.
     */
    private File imageFile;
    private PathManager storageHelper;
    private BaseDialog pictureDialog;

    private RelativeLayout lanmuNameLayout;
    private RelativeLayout activityNameLayout;
    private TextView activityNameText;

    /**
     * Link offered by the share action; sharing is skipped when it is null or empty.
     */
    private String registLink;

    /**
     * Order returned by /regist/save; requestPay sends its orderId and leaves the id unset when
     * this is null.
     */
    private PayOrderData orderData;
    private ImageView nextArrow;
    /**
     * Photo picked or shot by the user; submit will not go on while it is null, and a failed
     * conversion sets it back to null.
     */
    private ZSLUploadFileModel uploadPhoto;
    private ZSLUploadFileModel backupUploadPhoto;
    /**
     * True when the launcher passed isFromVote; the activity name is then fixed to the entry's
     * name and not checked at submit.
     */
    private boolean fromVote = false;

    /**
     * Reads the extras first because the fee text, the fee check and the activity name all come
     * from columnDetail; the intent must carry extras with a "baoming" parcelable, or reading the
     * fee fails. PayHelper is bound to this activity here, before any pay call can happen.
     */
    @Override
    protected void initViews() {
        setTitleBarWithRight(2, R.mipmap.back_image,
                new String[]{"我要报名", "分享"});
        setContentView(R.layout.activity_wobaoming);
        Bundle bundle = getIntent().getExtras();
        columnDetail = bundle.getParcelable("baoming");
        registLink = bundle.getString("registLink");
        fromVote = bundle.getBoolean("isFromVote", false);
        payHelper.init(this);

        nameEdit = (EditText) findViewById(R.id.ed_name);
        phoneEdit = (EditText) findViewById(R.id.ed_tel);
        codeEdit = (EditText) findViewById(R.id.show_code);
        sendCodeButton = (ZSLMsgCodeButton) findViewById(R.id.send_code);

        feeText = (TextView) findViewById(R.id.tv_pay);
        photoImage = (ImageView) findViewById(R.id.img_photo);

        sexGroup = (RadioGroup) findViewById(R.id.rg_bm);
        maleButton = (RadioButton) findViewById(R.id.rb_m);
        femaleButton = (RadioButton) findViewById(R.id.rb_w);
        alipayButton = (RadioButton) findViewById(R.id.rb_zfb);
        wechatButton = (RadioButton) findViewById(R.id.rb_wx);

        birthText = (TextView) findViewById(R.id.tv_birth);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        payLayout = (LinearLayout) findViewById(R.id.lay_pay);

        nextArrow = (ImageView) findViewById(R.id.next);

        activityNameLayout = (RelativeLayout) findViewById(R.id.select_activity_name);
        activityNameText = (TextView) findViewById(R.id.tv_activity_name);
        // The column row and its divider are always hidden on this screen.
        lanmuNameLayout = (RelativeLayout) findViewById(R.id.select_lanmu_name);
        lanmuNameLayout.setVisibility(View.GONE);
        View lanmuLineView = findViewById(R.id.lanmu_view);
        lanmuLineView.setVisibility(View.GONE);

        // The fee is shown as the number's string form, e.g. 0 becomes "0", and submit later sends
        // this exact text as registFee. With a fee of 0 the payment choice is hidden and no
        // payment is requested after saving.
        feeText.setText(columnDetail.getEnrollFee() + "");
        if (columnDetail.getEnrollFee() == 0) {
            payLayout.setVisibility(View.GONE);
        }
        storageHelper = PathManager.getInstance(this);

        // Coming from a vote page, the activity row cannot be tapped, loses its arrow and shows
        // the entry's activity name, which is why the submit check on an empty name is skipped.
        if (fromVote) {
            activityNameLayout.setEnabled(false);
            nextArrow.setVisibility(View.GONE);
            activityNameText.setText(columnDetail.getActivityName());
        }
    }




    /**
     * Nothing is fetched here; all form data comes from the intent extras read in initViews.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        birthText.setOnClickListener(this);
        // Only the two sex buttons change sexCode; any other checked id leaves the last value in
        // place.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (R.id.rb_m == checkedId) {
                    sexCode = "1";
                }
                if (R.id.rb_w == checkedId) {
                    sexCode = "0";
                }
            }
        });
    }

    /**
     * Single click handler for the form and the photo chooser dialog, chosen by view id.
     */
    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.send_code:
                // The code request goes out only for a non-empty number that passes
                // CommonUtil.validatePhone; otherwise a toast asks for a number or for a correct
                // one.
                String tel = phoneEdit.getText().toString();
                if (tel == null || tel.equals("")) {
                    ToastUtil2.show(this, "请输入手机号码");
                } else if (!CommonUtil.validatePhone(tel)) {
                    ToastUtil2.show(this, "请输入正确的手机号码");
                } else {
                    requestPhoneCode(tel);
                }

                break;
            // Tapping the photo fixes the camera file name and opens the chooser dialog;
            // updateTitleBar builds a new dialog each time and stores it in pictureDialog, which
            // the three dialog buttons below dismiss.
            case R.id.img_photo:
                EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
                photoFileName = "报名.jpg";
                updateTitleBar();
                break;
            // The camera and gallery buttons only ask for permissions; the capture and pick code
            // lives in the methods marked @PermissionGranted with codes 1001 and 1003.
            case R.id.btn_camera:
                requestPermission(1001);
                pictureDialog.dismiss();
                break;
            case R.id.btn_picture:
                requestPermission(1003);
                pictureDialog.dismiss();
                break;
            case R.id.quit:
                pictureDialog.dismiss();
                break;
            // Opens a bottom dialog with a date picker seeded from the current birth text and
            // limited to past dates; picking a date writes it back and closes the dialog.
            case R.id.tv_birth:
                final BaseDialog dialog = new BaseDialog(R.layout.time_select_bottom, this, R.style.BottomDialogSyle);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                title.setText("出生年月");
                DatePicker datePicker = new DatePicker(ZSLBaoMingActivity.this, dialog);
                datePicker.setHistoricalOnly(true);
                datePicker.setDate(birthText.getText().toString(), new DatePicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String s) {
                        birthText.setText(s);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Checks run in this order: activity name (only when not from a vote), name, birth
            // month, phone present, phone format, then photo; the first failure shows a toast and
            // stops.
            case R.id.tv_submit:
                String userName = nameEdit.getText().toString();
                String birth = birthText.getText().toString();
                String userTel = phoneEdit.getText().toString();
                String fee = feeText.getText().toString();
                String activityName = activityNameText.getText().toString();
                if (!fromVote && activityName.equals("")) {
                    ToastUtil2.show(this, "请选择活动名称");
                } else if (userName.length() == 0) {
                    ToastUtil2.show(this, "请输入姓名");
                } else if (birth.length() == 0) {
                    ToastUtil2.show(this, "请选择出生年月");
                } else {
                    if (userTel == null || userTel.equals("")) {
                        ToastUtil2.show(this, "请输入联系电话");
                    } else if (!CommonUtil.validatePhone(userTel)) {
                        ToastUtil2.show(this, "请输入正确的手机号码");
                    } else {
                        if (uploadPhoto == null) {
                            ToastUtil2.show(this, "请上传头像");
                        } else {
                            // The loading dialog is created here and kept in the field, so
                            // requestPay and its callback can show and dismiss it again after this
                            // request ends.
                            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
                            loadingDialog.show();

                            // The photo goes up as a one-file list under the form field
                            // profilePhoto, using the path kept in uploadPhoto.
                            ArrayList<File> files = new ArrayList<>();
                            String photoPath = uploadPhoto.getFilePath();

                            files.add(new File(photoPath));
                            HashMap<String, List<File>> fileArray = new HashMap<>();
                            fileArray.put("profilePhoto", files);

                            // Entry ids and names come from columnDetail, the member id from the
                            // session, and registFee is the fee text as shown.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("mId", sessionManager.getMemberId(this));
                            params.put("nickName", userName);
                            params.put("sex", sexCode);
                            params.put("clId", columnDetail.getColumnId());
                            params.put("aId", columnDetail.getaId());
                            params.put("columnName", columnDetail.getColumnName());
                            params.put("activityName", activityNameText.getText().toString());
                            params.put("registFee", fee);
                            params.put("phone", userTel);
                            requestManager.uploadFiles("/regist/save", PayOrderResponse.class, params, null, null, fileArray,

                                    new ApiClient.ResponseCallback<PayOrderResponse>() {
                                        @Override
                                        public void onSuccess(Response<PayOrderResponse> response, PayOrderResponse payOrderResponse) {
                                            // A success needs status 1 and an activityOrder; then
                                            // a non-zero fee moves on to payment, while a free
                                            // entry shows the server message and closes. Any other
                                            // reply only shows the message and keeps the form
                                            // open.
                                            orderData = payOrderResponse.getActivityOrder();
                                            loadingDialog.dismiss();
                                            if (payOrderResponse.getStatus() == 1 && orderData != null) {
                                                if (columnDetail.getEnrollFee() != 0) {
                                                    requestPay();
                                                } else {
                                                    ToastUtil2.show(ZSLBaoMingActivity.this, payOrderResponse.getMsg());
                                                    finish();

                                                }
                                            } else {
                                                ToastUtil2.show(ZSLBaoMingActivity.this, payOrderResponse.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode code) {
                                            // A failed upload just closes the loading dialog; the
                                            // form stays filled for another try.
                                            loadingDialog.dismiss();

                                        }
                                    });
                        }
                    }
                }
                break;
        }

    }


    /**
     * Asks the server to start payment for orderData with the method chosen by the radio buttons.
     * The response class picked here decides which branch of the callback runs: WeChat with
     * payType 0x01 and WeChantResponse when the Alipay button is not checked, otherwise payType
     * 0x00 and PayZhiFuBaoResponse. It is called only from the submit success path, after
     * loadingDialog was created.
     */
    private void requestPay() {
        // The submit callback dismissed the dialog just before calling here, so it is shown again
        // for the pay request.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        final PayRequest payRequest = new PayRequest();
        boolean useAlipay = alipayButton.isChecked();
        payRequest.setmId(sessionManager.getMemberId(this));
        Class payResponse = WeChantResponse.class;
        if (!useAlipay) {
            payResponse = WeChantResponse.class;
            payRequest.setPayType(0x01);
        } else {

            payResponse = PayZhiFuBaoResponse.class;
            payRequest.setPayType(0x00);
        }
        if (orderData != null) {
            payRequest.setOrderId(orderData.getOrderId());
        }
        requestManager.postRegistBody("pay", payRequest, payResponse, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(Response response, Object payResponse) {
                loadingDialog.dismiss();
                // The reply's runtime type follows the class passed to postRegistBody, so the
                // instanceof test tells Alipay from WeChat. Status 1 hands orderInfo and sign to
                // PayHelper; any other status shows the server message when it has one.
                if (payResponse instanceof PayZhiFuBaoResponse) {
                    PayZhiFuBaoResponse payResult = (PayZhiFuBaoResponse) payResponse;
                    if (payResult.getStatus() == 1) {
                        if (payResult != null) {
                            ZhiFuBaoData zfbData = payResult.getData();
                            if (zfbData != null) {
                                String orderInfo = zfbData.getOrderInfo();
                                String sign = zfbData.getSign();
                                startAliPay(orderInfo, sign);

                            }
                        }
                    } else {
                        String payResultString = payResult.getMsg();
                        if (payResultString != null && !payResultString.equals("")) {
                            ToastUtil2.show(ZSLBaoMingActivity.this, payResultString);
                        }

                    }

                } else if (payResponse instanceof WeChantResponse) {
                    // For WeChat the whole response goes to PayHelper; a status other than 1 shows
                    // its message if present.
                    WeChantResponse weChantResponse = (WeChantResponse) payResponse;
                    if (weChantResponse.getStatus() == 1) {
                        if (weChantResponse != null) {
                            startWeChatPay(weChantResponse);
                        }
                    } else {
                        String payResultString = weChantResponse.getMsg();
                        if (payResultString != null && !payResultString.equals("")) {
                            ToastUtil2.show(ZSLBaoMingActivity.this, payResultString);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode code) {
                // On failure only the dialog is closed; the order from /regist/save stays in
                // orderData for a later call.
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * Both pay paths go through the PayHelper instance bound to this activity in initViews.
     */
    private void startWeChatPay(WeChantResponse weChantResponse) {
        payHelper.weChatPay(weChantResponse);
    }

    private void startAliPay(String orderInfo, String sign) {
        payHelper.aliPay(orderInfo, sign);
    }


    /**
     * Runs for permission code 1003, posts event 7005 with true as the camera and share paths do,
     * then opens the system picker for any image type; the result returns to onActivityResult with
     * request code 30002.
     */
    @PermissionGranted(requestCode = 1003)
    private void pickPicture() {
        EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 30002);
    }

    /**
     * Shown when the gallery permissions under code 1003 are refused, naming album read access.
     */
    @PermissionDenied(requestCode = 1003)
    private void __cancleReadPicture() {
        new PermissionDialog(this).show("读取相册", getPackageName());
    }

    /**
     * Shown when the storage permission for sharing, code 10004, is refused.
     */
    @PermissionDenied(requestCode = 10004)
    private void __cancleReadSDCard() {
        new PermissionDialog(this).show("SD卡操作", getPackageName());
    }


    /**
     * Sends the number with type "1" to the member phoneCode endpoint. On status 1 it starts the
     * button countdown, records the send time, stores the reply in appManager and shows the server
     * message; any other status only shows a non-empty message. A network failure shows the reason
     * carried by the operation code.
     */
    private void requestPhoneCode(String phoneNumber) {
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("phone", phoneNumber);
        payParams.put("type", "1");
        requestManager.postMember("phoneCode", payParams, PhoneCodeResponse.class, new ApiClient.ResponseCallback<PhoneCodeResponse>() {
            @Override
            public void onSuccess(Response<PhoneCodeResponse> response, PhoneCodeResponse data3) {


                if (data3.getStatus() == 1) {

                    sendCodeButton.startCountDown();
                    lastCodeSentTime = System.currentTimeMillis();
                    appManager.setPhoneCode(data3);
                    String aSuccess = data3.getMsg();
                    if (aSuccess != null && !aSuccess.equals("")) {
                        ToastUtil2.show(ZSLBaoMingActivity.this, aSuccess);
                    }
                } else {
                    String aSuccess = data3.getMsg();
                    if (aSuccess != null && !aSuccess.equals("")) {
                        ToastUtil2.show(ZSLBaoMingActivity.this, aSuccess);
                    }
                }
            }

            @Override
            public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode code) {
                ToastUtil2.show(ZSLBaoMingActivity.this, code.getReason());
            }
        });
    }


    /**
     * Passes every result to UMShareAPI so the share flow gets its callbacks, then handles the two
     * photo sources. Gallery results (30002) become a file path by querying the MediaStore DATA
     * column of the returned uri; camera results (1003) use the path of imageFile set up by
     * __saveImage. Either way CommonUtil.toUploadFileModel builds uploadPhoto, and a null model
     * shows the toast asking for a lower camera resolution.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30002 && resultCode == RESULT_OK && data != null) {
            Uri originalUri = UriUtil.getUri(data, this);
            LogUtil.log("你好", "回传回来图片地址为：originalUri=" + originalUri);
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
            // Only the first column of the first row is read, and the cursor is closed on both
            // branches; a null cursor leaves uploadPhoto as it was.
            if (cursor != null) {
                cursor.moveToFirst();
                String bitmapurl = cursor.getString(0);
                LogUtil.log("你好", "回传回来图片地址为：bitmapurl=" + bitmapurl);
                uploadPhoto = CommonUtil.toUploadFileModel(bitmapurl, this);
                if (uploadPhoto == null) {
                    ToastUtil2.show(ZSLBaoMingActivity.this, "请设置降低相机照片分辨率再试");
                    cursor.close();
                } else {
                    showUploadedPhoto(uploadPhoto);
                    cursor.close();
                }
            }
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            String bitmapurl = imageFile.getPath();
            LogUtil.log("你好", "相机回传回来图片地址为：bitmapurl=" + bitmapurl);
            uploadPhoto = CommonUtil.toUploadFileModel(bitmapurl, this);
            if (uploadPhoto == null) {
                ToastUtil2.show(ZSLBaoMingActivity.this, "请设置降低相机照片分辨率再试");
            } else {
                showUploadedPhoto(uploadPhoto);
            }
        }
    }

    /**
     * Only code 7000 is handled, and its data is read as a ZSLOperationCode. Value 9000 closes the
     * form, value 6001 opens ZSLMyReportActivity and then closes the form, and other values are
     * ignored.
     */
    @Override
    protected void onMessage(EventMessage message) {
        switch (message.getCode()) {
            case 7000:
                ZSLOperationCode data = (ZSLOperationCode) message.getData();
                if (data.getValue() == 9000) {
                    finish();
                } else if (data.getValue() == 6001) {
                    openActivity(null, ZSLMyReportActivity.class);
                    finish();

                }

        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * The title bar's right action starts sharing, which first asks for storage permission under
     * code 10004.
     */
    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        requestSharePermission();
    }

    private void requestSharePermission() {
        PermissionRequest.with(this).setRequestCode(10004)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .execute();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:

                PermissionRequest.onRequestPermissionsResult((Object) this, 1001, permissions);
                break;
            case 10004:
            case 1003:

                PermissionRequest.onRequestPermissionsResult((Object) this, requestCode, permissions);
                break;
            default:


                break;
        }


    }

    /**
     * Runs for code 10004 once storage access is granted; it posts event 7005 with true and shares
     * registLink only when it is non-empty.
     */
    @PermissionGranted(requestCode = 10004)
    private void getShareApkLink() {
        EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
        if (registLink != null && registLink.length() > 0) {
            shareLink(registLink);
        }

    }


    /**
     * Builds the share content from the link, a thumbnail of the app logo with SCALE compression,
     * the fixed text 快来报名活动吧 and the entry name from columnDetail, then opens the Umeng panel
     * limited to WeChat, WeChat Moments, QQ and Qzone. Success, error and cancel each end in a
     * toast.
     */
    private void shareLink(String path) {
        com.umeng.socialize.media.f web = new com.umeng.socialize.media.f(path);
        UMImage thumb = new UMImage(ZSLBaoMingActivity.this, R.mipmap.app_logo);
        thumb.h = UMImage.CompressStyle.SCALE;
        thumb.a(thumb);
        web.a(thumb);
        web.a("快来报名活动吧");
        web.b(columnDetail.getName());
        new ShareAction(ZSLBaoMingActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLBaoMingActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // An error first shows the raw message; a message containing 错误码：2008 then
                        // adds a toast naming the app to install for QQ, WeChat or Moments (Qzone
                        // gets none), and any other error adds 分享失败.
                        ToastUtil2.show(ZSLBaoMingActivity.this, throwable.getMessage());
                        if ((throwable.getMessage()).contains("错误码：2008")) {
                            if (share_media == SHARE_MEDIA.QQ) {
                                ToastUtil2.show(ZSLBaoMingActivity.this, "没有安装QQ,请安装QQ后再分享");

                            }
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                ToastUtil2.show(ZSLBaoMingActivity.this, "没有安装微信,请安装微信后再分享");

                            }
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil2.show(ZSLBaoMingActivity.this, "没有安装微信,请安装微信后再分享");

                            }

                        } else {
                            ToastUtil2.show(ZSLBaoMingActivity.this, "分享失败");

                        }


                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLBaoMingActivity.this, "取消分享");

                    }
                }).open();


    }


    /**
     * Builds and shows the photo source dialog: a new BaseDialog on each call, with the camera,
     * gallery and cancel buttons all wired to onViewClick.
     */
    private void updateTitleBar() {
        pictureDialog = new BaseDialog(R.layout.dialog_verify, this, R.style.MyDialogStyle);
        Button ibCamera;
        Button ibPhotoLibrary;
        Button ibQuit;
        ibQuit = (Button) pictureDialog.findViewById(R.id.quit);
        ibPhotoLibrary = (Button) pictureDialog.findViewById(R.id.btn_picture);
        ibCamera = (Button) pictureDialog.findViewById(R.id.btn_camera);
        ibCamera.setOnClickListener(this);
        ibPhotoLibrary.setOnClickListener(this);
        ibQuit.setOnClickListener(this);
        pictureDialog.show();
    }

    /**
     * Maps the dialog choice to a permission request: 1001 asks for CAMERA, 1003 for reading and
     * writing external storage; any other code does nothing.
     */
    private void requestPermission(int requestCode) {
        switch (requestCode) {
            case 1001:
                PermissionRequest.with(this).setRequestCode(1001)
                        .setPermissions(Manifest.permission.CAMERA)
                        .execute();

                break;
            case 1003:
                PermissionRequest.with(this).setRequestCode(1003)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .execute();

                break;
            default:


                break;
        }
    }

    /**
     * Runs for code 1001 and prepares the camera target. The folder under the /examplevote path
     * from storageHelper is made if missing, and any earlier file named photoFileName is deleted
     * and recreated empty, so a new shot replaces the old one; a failed create is only printed.
     * From API 24 the file is passed as a FileProvider uri with authority package name plus
     * .fileprovider, below that as a plain file uri, and the capture returns with request code
     * 1003.
     */
    @PermissionGranted(requestCode = 1001)
    private void __saveImage() {

        EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
        String appPath = storageHelper.getPath("/examplevote");
        if (imageDir == null) {
            imageDir = new File(appPath);
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        imageFile = new File(imageDir, photoFileName);
        imageFile.delete();
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log("你好", "准备拍照的路径是" + imageFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile));

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

        }
        startActivityForResult(intent, 1003);
    }


    /**
     * 加载上传的照片
     */
    private void showUploadedPhoto(ZSLUploadFileModel fileModel) {
        // Acts only once a tap on the photo view has set photoFileName; it shows the model's
        // thumbnail and keeps its file path in photoUrl.
        if (photoFileName != null) {

            photoImage.setImageBitmap(fileModel.getThumbnail());
            photoUrl = fileModel.getFilePath();
        }
    }
}
