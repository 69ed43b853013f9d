/*
 * Collects a real-name identity verification: a name, an ID card number and three ID photos
 * (front, back, hand-held), then uploads them as one multipart request. A tap on a photo slot
 * stores a fixed file name in photoName and opens a source dialog whose buttons also land in
 * onViewClick. Those buttons ask for a permission, and the permission library then calls
 * pickPicture or saveImage. The picker or camera result comes back in onActivityResult, and
 * showPreview uses photoName to decide which slot gets the thumbnail and file path. The photo
 * state is saved to and restored from the instance Bundle so a recreated activity can still show
 * the previews and receive a pending camera result.
 */
package com.bridenix.mangovote.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PathManager;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.UriUtil;
import com.bridenix.library.util.ValidationUtil;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.library.view.view.ImagePreviewDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLCameraModelUtil;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 提交身份信息界面
 */
public class ZSLVerifyActivity extends ZSLBaseActivity {

    /*相册请求码*/
    private static final int PICK_IMAGE_REQUEST = 0;
    /*拍照请求码*/
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    /*相机权限请求码*/
    private static final int CAMERA_PERMISSION_REQUEST = 1001;
    /*相册权限请求码*/
    private static final int PICTURE_PERMISSION_REQUEST = 1003;

    /*共享目录*/
    private File shareDir = null;
    /*输入信息的EditText*/
    private EditText realNameEdit;
    /**
     * Read only when the user submits; its text must pass ValidationUtil.isValidIdCard before any
     * upload starts.
     */
    private EditText idNumberEdit;

    /*证件照预览*/
    private ImageView positiveImage;
    private ImageView negativeImage;
    private ImageView handImage;
    /*正面照，反面照，手持证件照*/
    private String positivePicPath;
    /**
     * These three paths stay null until showPreview fills the matching slot, and submit refuses to
     * upload while any of them is null.
     */
    private String negativePicPath;
    private String handPicPath;
    /**
     * Each model holds a slot's upload file and its slot name. They are put in the instance Bundle
     * so onRestoreInstanceState can rebuild the previews.
     */
    private ZSLCameraModelUtil positiveCameraModel;
    private ZSLCameraModelUtil negativeCameraModel;
    private ZSLCameraModelUtil handCameraModel;

    /*上传选取的相片*/
    private ZSLUploadFileModel pickedUploadFile;
    /*上传拍照的相片*/
    private ZSLUploadFileModel capturedUploadFile;

    /*文件路径管理器*/
    private PathManager pathHelper;

    /*证件照选择框*/
    private RelativeLayout positiveLayout;
    private RelativeLayout negativeLayout;
    private RelativeLayout handLayout;

    /*提交*/
    private TextView submitView;
    /*查看示例*/
    private TextView lookView;

    /*拍照文件*/
    private File photoFile;
    /*照片名字*/
    private String photoName;
    /**
     * A new dialog is built on every slot tap. The picture, camera and cancel buttons each dismiss
     * it.
     */
    private BaseDialog pickDialog;

    /**
     * Finds the tap targets, the submit and sample links, and the preview images. The image views
     * start out in whatever state the layout gives them, and showPreview makes them visible once a
     * photo is chosen.
     */
    @Override
    protected void initViews() {
        //加载主界面
        setTitleBarWithIcon(2, "实名认证", R.mipmap.back_image);
        setContentView(R.layout.activity_verify);

        positiveLayout = (RelativeLayout) findViewById(R.id.lin_positive);
        negativeLayout = (RelativeLayout) findViewById(R.id.lin_negative);
        handLayout = (RelativeLayout) findViewById(R.id.lin_hand_positive);

        submitView = (TextView) findViewById(R.id.finish);
        lookView = (TextView) findViewById(R.id.look);

        positiveImage = (ImageView) findViewById(R.id.iv_positive_show);
        negativeImage = (ImageView) findViewById(R.id.iv_negative_show);
        handImage = (ImageView) findViewById(R.id.iv_hand_show);

        idNumberEdit = (EditText) findViewById(R.id.entify_id);
        realNameEdit = (EditText) findViewById(R.id.entify_name);
    }

    /**
     * 加载数据相关内容
     */
    @Override
    protected void loadData() {
        // saveImage needs pathHelper to find the shared photo directory, so this must run before
        // any camera capture.
        pathHelper = PathManager.getInstance(this);
    }

    /**
     * 事件监听
     */
    @Override
    protected void initListeners() {
        // This activity is the single listener, and onViewClick tells the views apart by id.
        submitView.setOnClickListener(this);
        positiveLayout.setOnClickListener(this);
        negativeLayout.setOnClickListener(this);
        handLayout.setOnClickListener(this);
        lookView.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     *
     * @param v 点击对象
     */
    @Override
    protected void onViewClick(View v) {
        // The source-dialog buttons (btn_picture, btn_camera, quit) are routed here too, because
        // showPickDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.lin_positive:       //正面
                // photoName names the camera output file and also picks the slot in showPreview.
                // These literals must match the comparisons there exactly, or the image falls into
                // the back-photo branch.
                photoName = "正面.jpg";
                showPickDialog();
                break;
            case R.id.lin_negative:     //反面
                photoName = "反面.jpg";
                showPickDialog();
                break;
            case R.id.lin_hand_positive:
                photoName = "手持正面图.jpg";
                showPickDialog();

                break;
            case R.id.finish:       //提交
                // Checks run in this order and stop at the first failure: network, logged-in
                // member, name, ID number present, ID number valid, then the front, back and
                // hand-held photos.
                if (!CommonUtil.isNetworkAvailable(ZSLVerifyActivity.this)) {
                    ToastUtil2.showToast(ZSLVerifyActivity.this, "暂无可用网络,请检查网络连接");
                    break;
                }
                // A null member id sends the user to the login screen instead of uploading.
                String authtoken = sessionManager.getMemberId(ZSLVerifyActivity.this);
                if (authtoken == null) {
                    openActivityWithAnim(null, ZSLLoginActivity.class);
                    break;
                }
                if (realNameEdit.getText().toString() != null && !realNameEdit.getText().toString().equals("")) {

                    if (idNumberEdit.getText().toString() != null && !idNumberEdit.getText().toString().equals("")) {

                        // The format check runs only after the field is known to be non-empty, so
                        // an empty field gets the "please enter" toast instead.
                        if (!ValidationUtil.isValidIdCard(idNumberEdit.getText().toString())) {
                            ToastUtil2.showToast(ZSLVerifyActivity.this, "请输入正确的身份证号");
                            break;
                        }
                        if (positivePicPath == null) {
                            ToastUtil2.showToast(ZSLVerifyActivity.this, "请选择身份证正面图片");
                            break;
                        }
                        if (negativePicPath == null) {
                            ToastUtil2.showToast(ZSLVerifyActivity.this, "请选择身份证反面图片");
                            break;
                        }
                        if (handPicPath == null) {
                            ToastUtil2.showToast(ZSLVerifyActivity.this, "请选择手持身份证正面图片");
                            break;
                        }
                        // The member id is sent as the "mId" form field. The trimmed-or-not text
                        // is passed exactly as typed.
                        uploadVerifyInfo(authtoken, realNameEdit.getText().toString(), idNumberEdit.getText().toString());
                    } else {
                        ToastUtil2.showToast(ZSLVerifyActivity.this, "请输入身份证号");
                    }

                } else {
                    ToastUtil2.showToast(ZSLVerifyActivity.this, "请输入真实姓名");
                }

                break;

            case R.id.btn_picture:    //选取照片

                // The annotated pickPicture runs only after the library reports the storage
                // permissions granted. On denial, cancelReadPicture runs instead. The dialog is
                // dismissed either way.
                requestPermission(PICTURE_PERMISSION_REQUEST);
                pickDialog.dismiss();
                break;
            case R.id.btn_camera:     //拍照
                // On grant, saveImage launches the camera. On denial, camera() shows the
                // permission dialog.
                requestPermission(CAMERA_PERMISSION_REQUEST);
                pickDialog.dismiss();
                break;
            case R.id.quit:     //取消
                pickDialog.dismiss();
                break;
            case R.id.look:       //查看

                // Shows a bundled sample image full screen as the example of the required photos.
                ImagePreviewDialog previewDialog = new ImagePreviewDialog(ZSLVerifyActivity.this, R.style.Dialog_Fullscreen);
                previewDialog.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.banner_default), ZSLVerifyActivity.this);
                previewDialog.show();
                break;

        }
    }

    // 上传审核信息到服务器
    private void uploadVerifyInfo(String aToken, String aRealName, String aIDNumber) {

        // The loading dialog is dismissed in both onSuccess and onFailure, so it never outlives
        // the request.
        final LoadingDialog loadingDialog = new LoadingDialog(ZSLVerifyActivity.this, R.style.MyDialogStyle);
        loadingDialog.show();
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("mId", aToken);
        textParams.put("idCardNO", aIDNumber);
        textParams.put("realName", aRealName);

        HashMap<String, File> fileParams = new HashMap<String, File>();
        LogUtil.log("你好", "准备传的图mZhengPictureUrl==>" + positivePicPath);
        LogUtil.log("你好", "准备传的图mFanPictureUrl===>" + negativePicPath);
        LogUtil.log("你好", "准备传的图mHandPictureUrl===>" + handPicPath);
        // Each stored path becomes a multipart file part. Submit has already checked that none of
        // the three is null, so no File is built from a null path.
        fileParams.put("cardMain", new File(positivePicPath));
        fileParams.put("cardReverse", new File(negativePicPath));
        fileParams.put("cardHandheld", new File(handPicPath));


        // Sends the three text fields and three files to /member/certification, and the reply is
        // parsed as RegisterResponse.
        this.requestManager.uploadFiles("/member/certification", RegisterResponse.class, null, textParams, fileParams, null, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse aResponseMessage) {

                int errorCode = aResponseMessage.getStatus();
                loadingDialog.dismiss();
                // Only status 1 counts as accepted. An empty or null msg falls back to the default
                // "submitted, review in 1-3 working days" text, and then the screen closes. Any
                // other status leaves the entered data in place so the user can resubmit.
                if (errorCode == 1) {
                    LogUtil.log("你好", "****************上传成功");

                    String result = aResponseMessage.getMsg();
                    if (result == null || result.equals("")) {
                        ToastUtil2.showToast(ZSLVerifyActivity.this, "资料已提交，将在1-3个工作日审核并返回结果");
                    } else {
                        ToastUtil2.showToast(ZSLVerifyActivity.this, result);
                    }
                    finish();
                } else {
                    ToastUtil2.showToast(ZSLVerifyActivity.this, "上传失败");
                }
                LogUtil.log("你好", "*******=============");
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode aOperationCode) {
                loadingDialog.dismiss();
                ToastUtil2.showToast(ZSLVerifyActivity.this, "上传失败");
            }

        });

    }

    // 选取照片来源对话框
    private void showPickDialog() {
        // Each call builds a fresh dialog and rebinds its buttons to this activity, so pickDialog
        // always refers to the dialog currently shown.
        pickDialog = new BaseDialog(R.layout.dialog_verify,
                ZSLVerifyActivity.this, R.style.MyDialogStyle);
        Button pictureButton = (Button) pickDialog.findViewById(R.id.btn_picture);
        Button cameraButton = (Button) pickDialog.findViewById(R.id.btn_camera);
        Button cancelButton = (Button) pickDialog.findViewById(R.id.quit);
        cameraButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        pickDialog.show();
    }

    // 点击相册权限处理
    @PermissionGranted(requestCode = PICTURE_PERMISSION_REQUEST)
    private void pickPicture() {
        // The message posted before leaving for another app is the same in both the picker and
        // camera paths.
        EventBusUtil.postMessage(new EventMessage(7005, true));
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, PICK_IMAGE_REQUEST);
    }

    // 点击拍照权限处理
    @PermissionGranted(requestCode = CAMERA_PERMISSION_REQUEST)
    private void saveImage() {
        EventBusUtil.postMessage(new EventMessage(7005, true));
        LogUtil.log("你好", "图片的名字是" + photoName);

        // The directory File is cached after the first capture. mkdirs creates it when it is
        // missing.
        String picSharePath = pathHelper.getPath("/yimaoShare");
        if (shareDir == null) shareDir = new File(picSharePath);
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }

        // The file is named after the slot, so each slot has its own capture file. A retake
        // deletes and recreates the file so the camera writes into an empty one. A failing
        // createNewFile is only printed.
        photoFile = new File(shareDir, photoName);
        //以前保存的文件还留着，先删除
        photoFile.delete();
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.log("你好", "准备拍照的路径是" + photoFile.getAbsolutePath());
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // authority 需与清单文件中配置的一致
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            // 在intent中添加一个 getUriForFile方法获取的 Uri
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        LogUtil.log("你好", "************************" + photoFile);
        LogUtil.log("你好", "************************" + photoFile.getPath());
        // With EXTRA_OUTPUT set, the image goes straight to photoFile. onActivityResult therefore
        // reads the path from photoFile and not from the returned Intent.
        startActivityForResult(mIntent, CAPTURE_IMAGE_REQUEST);

    }

    // 接收选取的相片或拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("你好", "************************" + photoFile + "------------" + photoName);
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks or captures are ignored. A pick also needs
        // a non-null data Intent to read the URI from.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == -1 && data != null) {

            // The picked content URI is turned into a file path by querying the MediaStore DATA
            // column. Column 0 of the first row is that path.
            Uri mUri = UriUtil.getUri(data, ZSLVerifyActivity.this);

            LogUtil.log("你好", "回传回来图片地址为：originalUri=" + mUri);

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(mUri, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String bitmapurl = cursor.getString(0);
                LogUtil.log("你好", "回传回来图片地址为：bitmapurl=" + bitmapurl);
                // toUploadFileModel returning null is treated as an image it could not handle, so
                // the user is asked to lower the camera resolution. The cursor is closed on both
                // branches.
                pickedUploadFile = CommonUtil.toUploadFileModel(bitmapurl, ZSLVerifyActivity.this);
                if (pickedUploadFile == null) {
                    ToastUtil2.showToast(ZSLVerifyActivity.this, "请设置降低相机照片分辨率再试");
                    cursor.close();
                } else {
                    showPreview(pickedUploadFile);
                    cursor.close();
                }
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == -1) {
            // photoFile must not be null here. After the activity is recreated, it comes back from
            // the Bundle in onRestoreInstanceState.
            String bitmapurl = photoFile.getPath();
            LogUtil.log("你好", "相机回传回来图片地址为：bitmapurl=" + bitmapurl);
            capturedUploadFile = CommonUtil.toUploadFileModel(bitmapurl, ZSLVerifyActivity.this);
            if (capturedUploadFile == null) {
                ToastUtil2.showToast(ZSLVerifyActivity.this, "请设置降低相机照片分辨率再试");
            } else {
                showPreview(capturedUploadFile);
            }
        }

    }

    // 显示证件照预览
    private void showPreview(ZSLUploadFileModel uploadFile) {
        LogUtil.log("你好", "界面====》" + photoName);
        // The slot is chosen by photoName: "正面.jpg" is the front and "手持正面图.jpg" is the hand-held
        // photo. Every other non-null name goes to the back slot. A null photoName leaves all
        // slots unchanged.
        if (photoName != null) {
            if (photoName.equals("正面.jpg")) {
                if (positiveImage.getVisibility() == View.GONE) {
                    positiveImage.setVisibility(View.VISIBLE);
                }
                // The preview uses the model's thumbnail, while the stored path is the one
                // uploadVerifyInfo later sends.
                positiveImage.setImageBitmap(uploadFile.getThumbnail());
                positivePicPath = uploadFile.getFilePath();
                // The model is created once per slot and then overwritten on each new photo.
                // setFilePath stores the slot name, not the image path, and onRestoreInstanceState
                // relies on that.
                if (positiveCameraModel == null) {
                    positiveCameraModel = new ZSLCameraModelUtil();
                }
                positiveCameraModel.setUploadFile(uploadFile);
                positiveCameraModel.setFilePath(photoName);

            } else if (photoName.equals("手持正面图.jpg")) {
                if (handImage.getVisibility() == View.GONE) {
                    handImage.setVisibility(View.VISIBLE);
                }
                handImage.setImageBitmap(uploadFile.getThumbnail());
                handPicPath = uploadFile.getFilePath();
                if (handCameraModel == null) {
                    handCameraModel = new ZSLCameraModelUtil();
                }
                handCameraModel.setUploadFile(uploadFile);
                handCameraModel.setFilePath(photoName);

            } else {

                if (negativeImage.getVisibility() == View.GONE) {
                    negativeImage.setVisibility(View.VISIBLE);
                }
                LogUtil.log("你好", "界面====》" + photoName);
                negativeImage.setImageBitmap(uploadFile.getThumbnail());
                negativePicPath = uploadFile.getFilePath();
                if (negativeCameraModel == null) {
                    negativeCameraModel = new ZSLCameraModelUtil();
                }
                negativeCameraModel.setUploadFile(uploadFile);
                negativeCameraModel.setFilePath(photoName);
            }
        }


    }

    /**
     * Gallery access asks for read and write external storage, and the camera asks only for
     * CAMERA. Any other code requests nothing.
     */
    private void requestPermission(int aRequestCode) {
        switch (aRequestCode) {
            case PICTURE_PERMISSION_REQUEST:
                PermissionRequest.with(this).setRequestCode(PICTURE_PERMISSION_REQUEST).
                        setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                        execute();
                break;
            case CAMERA_PERMISSION_REQUEST:
                PermissionRequest.with(this).setRequestCode(CAMERA_PERMISSION_REQUEST).setPermissions(Manifest.permission.CAMERA)
                        .execute();
                break;
        }

    }

    @PermissionDenied(requestCode = CAMERA_PERMISSION_REQUEST)
    private void camera() {
        // On camera denial, a dialog is shown that names the action and this package, with no
        // toast first.
        new PermissionDialog(this).show("打开相机", getPackageName());
    }

    // 管理读取相册权限
    @PermissionDenied(requestCode = PICTURE_PERMISSION_REQUEST)
    private void cancelReadPicture() {
        ToastUtil2.showToast(ZSLVerifyActivity.this, "您拒绝了读取相册");
        new PermissionDialog(this).show("读取相册", getPackageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded to PermissionRequest, which calls the @PermissionGranted or
        // @PermissionDenied method for that request code. Other codes are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PICTURE_PERMISSION_REQUEST:
                PermissionRequest.onRequestPermissionsResult(this, PICTURE_PERMISSION_REQUEST, permissions);
                break;
            case CAMERA_PERMISSION_REQUEST:
                PermissionRequest.onRequestPermissionsResult(this, CAMERA_PERMISSION_REQUEST, permissions);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // photoFile and photoName are saved so that a camera result arriving after recreation
        // still finds its output file and slot.
        outState.putSerializable("photoPath", photoFile);
        outState.putString("photoName", photoName);
        // Each slot model is saved only if that slot has a photo, under the keys that
        // onRestoreInstanceState reads back.
        if (positiveCameraModel != null) {
            outState.remove("zhengmiam");//移除上一个信息
            outState.putParcelable("zhengmiam", positiveCameraModel);
        }
        if (negativeCameraModel != null) {
            outState.remove("fanmiam");//移除上一个信息
            outState.putParcelable("fanmiam", negativeCameraModel);
        }
        if (handCameraModel != null) {
            outState.remove("hand");//移除上一个信息
            outState.putParcelable("hand", handCameraModel);
        }

        LogUtil.log("你好", "onSaveInstanceState");


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A photoName already set is kept. Otherwise it is taken from the Bundle.
        if (TextUtils.isEmpty(photoName)) {
            photoName = savedInstanceState.getString("photoName");
        }

        photoFile = (File) savedInstanceState.getSerializable("photoPath");
        ZSLCameraModelUtil cameraModel = null;
        String pendingName = photoName;
        // For each saved slot, photoName is set to that model's slot name so showPreview fills the
        // right view. Afterwards, the name saved in pendingName is put back so a pending pick or
        // capture still targets the slot the user chose. For example, if the front and hand-held
        // photos were saved and photoName was "反面.jpg", the two previews are rebuilt and photoName
        // ends as "反面.jpg".
        for (String key : new String[]{"zhengmiam", "fanmiam", "hand"}) {
            cameraModel = savedInstanceState.getParcelable(key);
            if (cameraModel != null) {
                //取出数据并赋值
                photoName = cameraModel.getFilePath();
                showPreview(cameraModel.getUploadFile());
            }
        }
        photoName = pendingName;

        LogUtil.log("你好", "onRestoreInstanceState");
    }

}
