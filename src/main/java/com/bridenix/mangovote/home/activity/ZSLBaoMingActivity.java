/*
 * Registration screen where a member picks a column (栏目) and an activity under it, enters name,
 * gender, birth date and phone, attaches a photo from the camera or album, and submits everything
 * as one multipart upload. The column list arrives in the launching intent. Choosing a column
 * starts an asynchronous request that fills the activity list, and choosing an activity sets the
 * fee and shows or hides the payment section. A successful submit with a nonzero fee leads to
 * startPay, which fetches Alipay or WeChat payment parameters and hands them to PayHelper; the
 * payment outcome comes back later as an event in onMessage. Photo capture, album access and
 * sharing each go through a permission request whose annotated handler is reached via
 * onRequestPermissionsResult.
 */
package com.bridenix.mangovote.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import com.bridenix.mangovote.common.util.ActivityPickerDialog;
import com.bridenix.mangovote.common.util.DatePicker;
import com.bridenix.mangovote.common.util.LanMuPicker;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetActivityData;
import com.bridenix.mangovote.networkservice.model.GetActivityListResponse;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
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
import java.util.Map;

public class ZSLBaoMingActivity extends ZSLBaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private ZSLMsgCodeButton sendCodeButton;
    private TextView payView;
    private ImageView photoImage;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton alipayRadio;
    private RadioButton wechatRadio;
    private TextView birthView;
    private TextView submitButton;
    /**
     * Gender value sent as "sex". It starts at "1" to match the male button, and the radio
     * listener switches it to "0" for female.
     */
    private String sex = "1";
    private String extraType = "1";
    private boolean extraFlag = false;
    /**
     * Created fresh on each submit and reused by startPay and the network callbacks, which dismiss
     * it. startPay only re-shows it when it exists and is hidden.
     */
    private LoadingDialog loadingDialog;
    /**
     * Order returned by /regist/save. startPay reads its order id from here; while it is null the
     * pay request goes out with no order id set.
     */
    private PayOrderData orderData;

    private String photoUrl = null;

    private long lastCodeTime;

    /**
     * Shared payment helper. init(this) in initViews binds it to this screen before any pay call
     * can happen.
     */
    private PayHelper payHelper = PayHelper.getInstance();

    private LinearLayout payLayout;

    /**
     * Directory for camera shots. openCamera resolves it on the first capture and keeps it for
     * later ones.
     */
    private File photoDir = null;
    /**
     * File the camera writes into. onActivityResult reads its path for request code 1003, so
     * openCamera must have set it first.
     */
    private File photoFile;
    /**
     * Set when the photo area is tapped. openCamera uses it as the file name, and
     * showUploadedPhoto only shows a picture while it is non-null.
     */
    private String photoFileName;
    private PathManager pathManager;
    private BaseDialog photoDialog;

    @Override
    protected void initViews() {
        // Title bar with a back icon and two labels: the page title and the share text.
        setTitleBarWithRight(2, R.mipmap.back_image, new String[]{
                "我要报名","分享"
        });
        setContentView(R.layout.activity_wobaoming);
        // Binds the payment helper to this activity so later aliPay and weChatPay calls have a
        // host.
        payHelper.init(this);
        nameEdit = (EditText) findViewById(R.id.ed_name);
        // The column and activity row views are looked up here, although their fields are declared
        // further down with the picker state.
        lanmuLayout = (RelativeLayout) findViewById(R.id.select_lanmu_name);
        phoneEdit = (EditText) findViewById(R.id.ed_tel);
        codeEdit = (EditText) findViewById(R.id.show_code);
        sendCodeButton = (ZSLMsgCodeButton) findViewById(R.id.send_code);
        payView = (TextView) findViewById(R.id.tv_pay);
        photoImage = (ImageView) findViewById(R.id.img_photo);
        genderGroup = (RadioGroup) findViewById(R.id.rg_bm);
        maleRadio = (RadioButton) findViewById(R.id.rb_m);
        femaleRadio = (RadioButton) findViewById(R.id.rb_w);
        alipayRadio = (RadioButton) findViewById(R.id.rb_zfb);
        wechatRadio = (RadioButton) findViewById(R.id.rb_wx);
        birthView = (TextView) findViewById(R.id.tv_birth);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        payLayout = (LinearLayout) findViewById(R.id.lay_pay);

        lanmuNameView = (TextView) findViewById(R.id.tv_lanmu_name);
        nextArrow = (ImageView) findViewById(R.id.next);
        activityLayout = (RelativeLayout) findViewById(R.id.select_activity_name);
        activityNameView = (TextView) findViewById(R.id.tv_activity_name);
        /**
         * 额外处理
         */
        activityLayout.setOnClickListener(this);
        // Both the column row and its label open the column picker, because onViewClick maps both
        // ids to showLanmuPicker.
        lanmuLayout.setOnClickListener(this);
        lanmuNameView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // PathManager is needed later by openCamera to find the photo directory.
        pathManager = PathManager.getInstance(this);
        // The column list comes from the launching intent under the key "lanmu". showLanmuPicker
        // treats a null or empty list as nothing to register for.
        lanmuList = getIntent().getExtras().getParcelableArrayList("lanmu");
    }

    @Override
    protected void initListeners() {
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        birthView.setOnClickListener(this);
        // Keeps sex in step with the checked radio button. Any other id leaves the previous value
        // unchanged.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(R.id.rb_m == checkedId)
                    sex = "1";
                if(R.id.rb_w == checkedId)
                    sex = "0";
            }
        });
    }

    @Override
    protected void onViewClick(final View view) {
        // Single dispatcher for this screen's own views and for the three buttons inside the photo
        // dialog, which showPhotoDialog wires to this same listener.
        switch (view.getId()){
            // Camera choice asks for the CAMERA permission under code 1001, and openCamera runs
            // once it is granted. The dialog closes right away, whatever the outcome.
            case R.id.btn_camera:
                requestPermission(1001);
                photoDialog.dismiss();
                break;
            // Album choice asks for the storage permissions under code 1003. On grant, pickPhoto
            // opens the gallery; on denial, onAlbumPermissionDenied explains why access is needed.
            case R.id.btn_picture:
                requestPermission(1003);
                photoDialog.dismiss();
                break;
            case R.id.img_photo:
                // Posts event 7005 with true before the dialog opens. pickPhoto, openCamera and
                // shareRegistLink post the same event.
                EventBusUtil.postMessage(new EventMessage(7005,true));
                // A fixed file name, so each camera capture overwrites the previous shot in the
                // same directory.
                photoFileName = "报名.jpg";
                showPhotoDialog();
                break;
            case R.id.quit:
                photoDialog.dismiss();
                break;
            case R.id.send_code:
                //发送验证码
                String phone = phoneEdit.getText().toString();
                // The phone number is checked for emptiness first and then for format with
                // CommonUtil.validatePhone. A failing check shows a toast and returns without
                // sending a request.
                if(phone == null || phone.equals("")){
                    ToastUtil2.show(ZSLBaoMingActivity.this,"请输入手机号码");
                    return;
                }
                if(!CommonUtil.validatePhone(phone)){
                    ToastUtil2.show(ZSLBaoMingActivity.this,"请输入正确的手机号码");
                    return;
                }
                sendPhoneCode(phone);
                break;
            case R.id.tv_birth:
                // A new bottom dialog and DatePicker are built on each tap. The picker receives
                // the current birth text; choosing a date writes it back into birthView and closes
                // the dialog.
                final BaseDialog dialog = new BaseDialog(R.layout.time_select_bottom,this, R.style.BottomDialogSyle);
                ((TextView)dialog.findViewById(R.id.title)).setText("出生年月");
                final DatePicker datePicker = new DatePicker(this,dialog);
                datePicker.setHistoricalOnly(true);
                datePicker.setDate(birthView.getText().toString(), new DatePicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        birthView.setText(date);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.select_lanmu_name:
            case R.id.tv_lanmu_name:
                showLanmuPicker();
                break;
            case R.id.select_activity_name:
                // Choosing an activity needs a column first. activityList stays null until
                // loadActivityList's request succeeds with status 1, so a slow or failed load also
                // ends in the "no activity" toast.
                if(selectedLanmu == null){
                    ToastUtil2.show(this,"请选择栏目");
                    return;
                }
                if(activityList == null){
                    ToastUtil2.show(this,"该栏目下没有活动");
                    return;
                }
                // A new dialog and picker are built on each tap from the current activityList,
                // unlike the column picker, which is created only once.
                activityDialog = new BaseDialog(R.layout.layout_lanmu_select,this, R.style.BottomDialogSyle);
                activityPicker = new ActivityPickerDialog(activityDialog, activityList, new ActivityPickerDialog.OnActivitySelectedListener() {
                    @Override
                    public void onActivitySelected(GetActivityData activityData) {
                        if(activityData != null) {
                            selectedActivity = activityData;
                            activityNameView.setText(activityData.getActivityName());
                            // The fee is shown as text, and submit later sends this same text as
                            // registFee. For example, a fee of 0 shows "0" and hides the payment
                            // section, because nothing will be paid.
                            payView.setText(activityData.getEnrollFee() + "");
                            if(activityData.getEnrollFee() == 0){
                                payLayout.setVisibility(View.GONE);
                            }else{
                                payLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                activityDialog.show();
                break;
            case R.id.tv_submit:
                String name = nameEdit.getText().toString();
                String birth = birthView.getText().toString();
                String mPhone = phoneEdit.getText().toString();
                String pay = payView.getText().toString();
                String activityName = activityNameView.getText().toString();
                //发送信息
                if(selectedLanmu == null){
                    ToastUtil2.show(this,"请选择栏目");
                    return;
                }
                if(selectedActivity == null){
                    ToastUtil2.show(this,"请选择活动");
                    return;
                }
                if (name.length() == 0) {
                    ToastUtil2.show(this,"请输入姓名");
                    return;
                }
                if (birth.length() == 0) {
                    ToastUtil2.show(this,"请选择出生年月");
                    return;
                }
                if(mPhone == null || mPhone.equals("")){
                    ToastUtil2.show(ZSLBaoMingActivity.this,"请输入联系电话");
                    return;
                }

                if(!CommonUtil.validatePhone(mPhone)){
                    ToastUtil2.show(ZSLBaoMingActivity.this,"请输入正确的手机号码");
                    return;
                }

                // uploadModel is set only when an album or camera result in onActivityResult
                // converts successfully.
                if(uploadModel == null){
                    ToastUtil2.show(this,"请上传头像");
                    return;
                }

                loadingDialog = new LoadingDialog(this,R.style.MyDialogStyle);
                loadingDialog.show();

                // The photo goes up as a multipart file under "profilePhoto", and the form fields
                // go in a separate string map.
                List<File> files = new ArrayList<>();
                final String filePath = uploadModel.getFilePath();

                files.add(new File(filePath));

                HashMap<String, List<File>> fileMap = new HashMap<>();
                fileMap.put("profilePhoto",files);

                Map<String,String> maps = new HashMap<>();
                // Form fields: member id from the session, name, sex, column id and name, activity
                // id, the displayed activity name, the fee text and the phone.
                maps.put("mId",sessionManager.getMemberId(ZSLBaoMingActivity.this));
                maps.put("nickName",name);
                maps.put("sex",sex);
                maps.put("clId",selectedLanmu.getClId());
                maps.put("aId",selectedActivity.getAId());
                maps.put("columnName",selectedLanmu.getColumnName());
                maps.put("activityName",activityNameView.getText().toString());
                maps.put("registFee",pay);
                maps.put("phone",mPhone);
                requestManager.uploadFiles("/regist/save",PayOrderResponse.class, maps, null, null, fileMap, new ApiClient.ResponseCallback<PayOrderResponse>() {
                    @Override
                    public void onSuccess(Response<PayOrderResponse> response, PayOrderResponse result) {
                        // On status 1 with an order, a nonzero fee moves on to payment and the
                        // screen stays open, while a free activity shows the server message and
                        // closes. Any other outcome only shows the message and leaves the form
                        // filled for another try.
                        orderData = result.getActivityOrder();
                        loadingDialog.dismiss();
                        if(result.getStatus() == 1 && orderData != null){
                            if(selectedActivity.getEnrollFee() != 0){
                                startPay();
                            }else{
                                ToastUtil2.show(ZSLBaoMingActivity.this,result.getMsg());
                                finish();
                            }
                        }else{
                            ToastUtil2.show(ZSLBaoMingActivity.this,result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode code) {
                        // A failure only closes the loading dialog; the form keeps its values.
                        loadingDialog.dismiss();
                    }
                });
                break;
        }
    }

    //选择栏目
    private ArrayList<LanMuBean> lanmuList;
    /**
     * The column the user picked. Picking another one clears selectedActivity and activityList.
     */
    private LanMuBean selectedLanmu;
    private RelativeLayout lanmuLayout;
    /**
     * Created on first use and kept, together with lanmuDialog, so reopening the picker shows the
     * same dialog again.
     */
    private LanMuPicker lanmuPicker;
    private BaseDialog lanmuDialog = null;
    private TextView lanmuNameView;
    private ImageView nextArrow;
    //选择活动
    private ActivityPickerDialog activityPicker;
    private BaseDialog activityDialog;
    /**
     * Null until the request started by choosing a column succeeds. The activity row checks it
     * before opening its picker.
     */
    private List<GetActivityData> activityList;
    /**
     * Set by the activity picker. Submit and share both require it to be non-null.
     */
    private GetActivityData selectedActivity;
    private TextView activityNameView;
    private RelativeLayout activityLayout;
    private void showLanmuPicker(){
        // A missing or empty column list only produces a toast; no dialog is built.
        if(lanmuList == null || lanmuList.size() <= 0){
            ToastUtil2.show(this,"没有可报名的栏目");
            return;
        }else{
            if(lanmuPicker == null){
                lanmuDialog = new BaseDialog(R.layout.layout_lanmu_select,this, R.style.BottomDialogSyle);
                lanmuPicker = new LanMuPicker(lanmuDialog, lanmuList, new LanMuPicker.LanMuSelectListener() {
                    @Override
                    public void onLanMuSelected(LanMuBean lanMuBean) {
                        // On a new column, the activity choice and its list are cleared before the
                        // reload and the activity label is blanked. Submit then refuses until an
                        // activity from the new column is picked.
                        if(lanMuBean != null) {
                            selectedLanmu = lanMuBean;
                            selectedActivity = null;
                            lanmuNameView.setText(lanMuBean.getColumnName());
                            //重新加载活动列表
                            activityList = null;
                            loadActivityList();
                            activityNameView.setText("");
                        }
                    }
                });
            }
            lanmuDialog.show();
        }
    }

    /**
     * Called after a successful registration when the chosen activity has a nonzero fee.
     */
    private void startPay() {
        // Reopens the loading dialog that the registration callback has just dismissed.
        if(loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        PayRequest payRequest = new PayRequest();
        // The Alipay radio decides both the payType sent (0 for Alipay, 1 for WeChat) and the
        // class the response is parsed into. That is how the callback below tells the two apart
        // with instanceof.
        boolean isAlipay = alipayRadio.isChecked();
        payRequest.setmId(sessionManager.getMemberId(this));
        Class aClass;
        if(isAlipay){
            payRequest.setPayType(0);
            aClass = PayZhiFuBaoResponse.class;
        }else{
            payRequest.setPayType(1);
            aClass = WeChantResponse.class;
        }
        if(orderData != null)
            payRequest.setOrderId(orderData.getOrderId());
        // Posts to the "pay" endpoint through postRegistBody with the request built above.
        requestManager.postRegistBody("pay",payRequest, aClass, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(Response response, Object result) {
                loadingDialog.dismiss();
                // Alipay branch: on status 1 the order info and sign from the response data go to
                // startAliPay, and missing data stops silently. Any other status shows the server
                // message if it is non-empty.
                if(result instanceof PayZhiFuBaoResponse){
                    PayZhiFuBaoResponse zhifubaoResponse = (PayZhiFuBaoResponse) result;
                    if(zhifubaoResponse.getStatus() == 1){
                        if(zhifubaoResponse == null)
                            return;
                        ZhiFuBaoData data = zhifubaoResponse.getData();
                        if(data == null)
                            return;
                        String orderInfo = data.getOrderInfo();
                        String sign = data.getSign();
                        //开启阿里支付
                        startAliPay(orderInfo,sign);
                    }else{
                        String msg = zhifubaoResponse.getMsg();
                        if(msg == null || msg.equals(""))
                            return;
                        ToastUtil2.show(ZSLBaoMingActivity.this,msg);
                    }
                }
                // WeChat branch: on status 1 the whole response goes to startWeChatPay. Otherwise
                // the server message is shown if it is non-empty.
                if(result instanceof WeChantResponse){
                    WeChantResponse response1 = (WeChantResponse) result;
                    if(response1.getStatus() == 1){
                        if(response1 == null)
                            return;
                        //开启微信支付
                        startWeChatPay(response1);
                    }else{
                        String msg = response1.getMsg();
                        if(msg == null || msg.equals(""))
                            return;
                        ToastUtil2.show(ZSLBaoMingActivity.this,msg);
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode code) {
                // A failure only hides the loading dialog. orderData stays set, and the user
                // remains on this screen.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 开启微信支付
     * @param result
     */
    private void startWeChatPay(WeChantResponse result) {
        // Hands the response to PayHelper. The result arrives later through the event bus in
        // onMessage under code 7000.
        payHelper.weChatPay(result);
    }

    private void startAliPay(String orderInfo, String sign) {
        // Passes the order string and signature from the pay response to PayHelper unchanged.
        payHelper.aliPay(orderInfo,sign);
    }

    /**
     * Runs only after the storage permissions for code 1003 are granted. The gallery result comes
     * back in onActivityResult under request code 30002.
     */
    @PermissionGranted(requestCode = 1003)
    private void pickPhoto() {
        EventBusUtil.postMessage(new EventMessage(7005,true));
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 30002);
    }

    @PermissionDenied(requestCode = 1003)
    private void onAlbumPermissionDenied() {
        // Shows the permission explanation dialog, naming album access and this package.
        new PermissionDialog(this).show("读取相册",getPackageName());
    }

    @PermissionDenied(requestCode = 10004)
    private void onStoragePermissionDenied() {
        new PermissionDialog(this).show("SD卡操作",getPackageName());
    }

    /**
     * Photo chosen for upload. It stays null until a camera or album result converts successfully,
     * and submit refuses while it is null.
     */
    private ZSLUploadFileModel uploadModel;
    private ZSLUploadFileModel extraUploadModel;

    /**
     * Requests an SMS code for the phone through postMember "phoneCode", with type "1".
     */
    private void sendPhoneCode(String phone){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("phone",phone);
        maps.put("type","1");

        requestManager.postMember("phoneCode", maps, PhoneCodeResponse.class, new ApiClient.ResponseCallback<PhoneCodeResponse>() {
            @Override
            public void onSuccess(Response<PhoneCodeResponse> response, PhoneCodeResponse result) {
                if(result.getStatus() == 1){
                    // On status 1 the button starts its countdown, the send time is recorded and
                    // the code response is stored in appManager. The server message is shown
                    // whenever it is non-empty, whether the status is 1 or not.
                    sendCodeButton.startCountDown();
                    lastCodeTime = System.currentTimeMillis();
                    //保存验证码信息
                    appManager.setPhoneCode(result);
                    String msg = result.getMsg();
                    if(msg != null && !msg.equals("")) {
                        ToastUtil2.show(ZSLBaoMingActivity.this,msg);
                    }
                }else{
                    String msg = result.getMsg();
                    if(msg != null && !msg.equals("")) {
                        ToastUtil2.show(ZSLBaoMingActivity.this,msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode code) {
                // A transport failure shows the reason carried by the operation code.
                ToastUtil2.show(ZSLBaoMingActivity.this,code.getReason());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to UMShareAPI so share callbacks receive it. Album picks
        // arrive under 30002 and camera shots under 1003.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 30002:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // The picked URI is resolved through UriUtil, and the MediaStore DATA column
                    // then yields the file path for that URI.
                    Uri originalUri = UriUtil.getUri(data,this);
                    LogUtil.log("你好","回传回来图片地址为：originalUri=" + originalUri);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //好像是android多媒体数据库的封装接口
                    Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                    if(cursor != null){
                        // Only the first row is read, and the cursor is closed on both branches
                        // below.
                        cursor.moveToFirst();
                        final String bitmapurl = cursor.getString(0);
                        LogUtil.log("你好","回传回来图片地址为：bitmapurl=" + bitmapurl);

                        // A null from toUploadFileModel is reported as a request to lower the
                        // photo resolution; uploadModel stays null, so submit will still ask for a
                        // photo.
                        uploadModel = CommonUtil.toUploadFileModel(bitmapurl,ZSLBaoMingActivity.this);
                        if(uploadModel == null){
                            ToastUtil2.show(this,"请设置降低相机照片分辨率再试");
                            cursor.close();
                        }else{
                            showUploadedPhoto(uploadModel);
                            cursor.close();
                        }
                    }
                }
                break;
            case 1003://相机
                // The camera writes into the photoFile passed as EXTRA_OUTPUT, so the returned
                // intent is not read; the path openCamera chose is used instead.
                if(resultCode == Activity.RESULT_OK){
                    String bitmapurl = photoFile.getPath();
                    LogUtil.log("你好","相机回传回来图片地址为：bitmapurl=" + bitmapurl);

                    uploadModel = CommonUtil.toUploadFileModel(bitmapurl,ZSLBaoMingActivity.this);

                    if(uploadModel == null){
                        ToastUtil2.show(this,"请设置降低相机照片分辨率再试");
                    }else{
                        showUploadedPhoto(uploadModel);
                    }
                }
                break;
        }
    }

    @Override
    protected void onMessage(EventMessage event) {
        // Event 7000 carries a ZSLOperationCode. A value of 9000 finishes the screen, and 6001
        // opens ZSLMyReportActivity before finishing. Other values keep the screen open.
        switch (event.getCode()){
            case 7000://支付结果
                ZSLOperationCode payCode = (ZSLOperationCode) event.getData();
                if(payCode.getValue() == 9000){
                    finish();
                }else if(payCode.getValue() == 6001){//取消支付
                    openActivity(null, ZSLMyReportActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    protected boolean needsEventBus() {
        // Returning true opts this screen into event delivery to onMessage.
        return true;
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Sharing needs a chosen activity, because the link comes from it. The storage permissions
        // are then requested under 10004, which leads to shareRegistLink or
        // onStoragePermissionDenied.
        if(selectedActivity == null){
            ToastUtil2.show(this,"请选择活动");
            return;
        }
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionRequest.with(this).setRequestCode(10004).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each known request code is forwarded to PermissionRequest so that the @PermissionGranted
        // or @PermissionDenied method with the same code can run. Other codes are ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1001:
                PermissionRequest.onRequestPermissionsResult(this, 1001, permissions);
                break;
            case 1003:
                PermissionRequest.onRequestPermissionsResult(this, 1003, permissions);
                break;
            case 10004:
                PermissionRequest.onRequestPermissionsResult(this, 10004, permissions);
                break;
        }
    }

    @PermissionGranted(requestCode = 10004)
    private void shareRegistLink() {
        EventBusUtil.postMessage(new EventMessage(7005,true));
        // Nothing is shared when the activity has a null or empty registration link.
        String registLink = selectedActivity.getRegistLink();
        if(registLink != null && registLink.length() > 0){
            shareLink(registLink);
        }
    }

    private void shareLink(String registLink) {
        com.umeng.socialize.media.f web = new com.umeng.socialize.media.f(registLink);
        // A UMImage of the app logo is set to CompressStyle.SCALE. The share sheet offers WeChat,
        // WeChat Moments, QQ and Qzone, and the listener reports the outcome by toast.
        UMImage thumb = new UMImage(this, R.mipmap.app_logo);
        thumb.h = UMImage.CompressStyle.SCALE;	//压缩格式设置
        thumb.a(thumb);
        web.a(thumb);
        web.a("快来报名活动吧");
        web.b(selectedActivity.getName());
        new ShareAction(ZSLBaoMingActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLBaoMingActivity.this,"分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil2.show(ZSLBaoMingActivity.this,throwable.getMessage());
                        // The raw error message is always shown first. If it contains 错误码：2008,
                        // QQ, WeChat and Moments get an install hint; any other error adds a
                        // generic failure toast.
                        if(throwable.getMessage().contains("错误码：2008")){
                            if(share_media == SHARE_MEDIA.QQ){
                                ToastUtil2.show(ZSLBaoMingActivity.this,"没有安装QQ,请安装QQ后再分享");
                            }
                            if(share_media == SHARE_MEDIA.WEIXIN){
                                ToastUtil2.show(ZSLBaoMingActivity.this,"没有安装微信,请安装微信后再分享");
                            }
                            if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                                ToastUtil2.show(ZSLBaoMingActivity.this,"没有安装微信,请安装微信后再分享");
                            }
                        }else{
                            ToastUtil2.show(ZSLBaoMingActivity.this,"分享失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil2.show(ZSLBaoMingActivity.this,"取消分享");
                    }
                }).open();
    }

    /**
     * 显示拍照选择框
     */
    private void showPhotoDialog(){
        // A new dialog is built on each tap. Its three buttons route back to onViewClick through
        // this listener.
        photoDialog = new BaseDialog(R.layout.dialog_verify,this,R.style.MyDialogStyle);
        Button photoBtn = (Button) photoDialog.findViewById(R.id.btn_picture);
        Button cameraBtn = (Button) photoDialog.findViewById(R.id.btn_camera);
        Button quitBtn = (Button) photoDialog.findViewById(R.id.quit);
        cameraBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        quitBtn.setOnClickListener(this);
        photoDialog.show();
    }

    private void requestPermission(int option){
        // Maps the option to permissions: 1003 asks for storage read and write, 1001 for the
        // camera. Any other value does nothing.
        switch (option){
            case 1003:
                PermissionRequest.with(this).setRequestCode(1003).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).execute();
                break;
            case 1001:
                PermissionRequest.with(this).setRequestCode(1001).setPermissions(Manifest.permission.CAMERA).execute();
                break;
        }
    }

    @PermissionGranted(requestCode = 1001)
    private void openCamera() {
        EventBusUtil.postMessage(new EventMessage(7005,true));
        // Creates the directory if it is missing. It then deletes any earlier file with the same
        // name and creates an empty one, so the camera writes into a fresh file; an IOException is
        // only printed.
        String dirPath = pathManager.getPath("/guangdianmangguo");
        if(photoDir == null)
            photoDir = new File(dirPath);
        if(!photoDir.exists())
            photoDir.mkdirs();
        photoFile = new File(photoDir,photoFileName);
        photoFile.delete();
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log("你好","准备拍照的路径是" + photoFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", photoFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // The capture result comes back under activity request code 1003. This is the same number
        // as the album permission code, but permission results and activity results arrive through
        // separate callbacks.
        startActivityForResult(intent, 1003);
    }

    /**
     * 显示已选择的照片
     */

    private void showUploadedPhoto(ZSLUploadFileModel uploadModel){
        // Updates only while photoFileName is set, which tapping the photo area ensures. It shows
        // the thumbnail and keeps the file path in photoUrl.
        if(photoFileName != null){
            // 将照片显示到界面
            photoImage.setImageBitmap(uploadModel.getThumbnail());
            photoUrl = uploadModel.getFilePath();
        }
    }

    /**
     * 获取当前栏目下的活动
     */
    private void loadActivityList() {
        // Asks "getActivityList" for the chosen column, with isEnter "0" and the member id. Only
        // status 1 fills activityList; any other status or a failure leaves it null.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("columnId",selectedLanmu.getClId());
        maps.put("isEnter","0");
        maps.put("mId",sessionManager.getMemberId(this));
        requestManager.postColumn("getActivityList", maps, GetActivityListResponse.class, new ApiClient.ResponseCallback<GetActivityListResponse>() {
            @Override
            public void onSuccess(Response<GetActivityListResponse> response, GetActivityListResponse result) {
                if(result.getStatus() == 1){
                    activityList = result.getData();
                }
            }

            @Override
            public void onFailure(Response<GetActivityListResponse> response, ZSLOperationCode code) {

            }
        });
    }
}
