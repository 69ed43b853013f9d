/*
 * Lets the logged-in member edit nickname, motto and profile photo, with the fields filled in from
 * the stored login response. Tapping the photo row opens a dialog whose camera or gallery button
 * requests the matching permission. The annotated handlers then start the camera or the picker,
 * and onActivityResult turns the chosen image into an upload model, shows its thumbnail and sets
 * photoChanged. Tapping upload runs initStatusBar, which checks the text and sends the nickname
 * and motto through fetchMemberDefault when they changed; if a photo is pending, initTitleBar then
 * uploads it to /member/changePhoto. Each successful request writes its new values back into the
 * stored login response before the screen finishes.
 */
package com.bridenix.mangovote.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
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
import com.bridenix.library.view.CircleImageView;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ZSLPerfectInfoActivity extends ZSLBaseActivity {

    private CircleImageView photoView;
    private TextView uploadText;
    private EditText nicknameInput;
    private EditText maximInput;
    private RelativeLayout photoLayout;

    /**
     * Gives the directory that the camera photo is written into.
     */
    private PathManager pathUtil;

    /**
     * A new dialog is built on each tap of the photo row; its buttons use this activity as their
     * click listener, so their ids are handled in onViewClick.
     */
    private BaseDialog photoDialog;

    /**
     * Kept after the first camera use and created again with mkdirs if the directory is missing.
     */
    private File photoDir = null;
    /**
     * Camera output file; __saveImage sets it and onActivityResult reads it back for request
     * 30003.
     */
    private File photoFile;

    /**
     * Set when the photo row is tapped, before the dialog opens, and used as the camera file's
     * name.
     */
    private String photoName;

    /**
     * Path of the prepared upload file; it stays null until a picked or captured image converts,
     * and initTitleBar builds its File from it.
     */
    private String photoPath = null;

    /**
     * Values last loaded from the login response, never null; initStatusBar compares the inputs
     * against them to decide whether a text update is needed.
     */
    private String savedNickName = "";
    private String savedMaxim = "";

    /**
     * True after a picked or captured image converts; only a successful photo upload clears it.
     */
    private boolean photoChanged = false;

    /**
     * Shared by both requests: initStatusBar creates and shows it, and initTitleBar creates one
     * only while it is still null.
     */
    private LoadingDialog loadingDialog;

    private ZSLUploadFileModel uploadModel;

    @Override
    protected void initViews() {

        setTitleBarWithRight(2, R.mipmap.back_image, new String[]{"完善个人信息", ""});
        setContentView(R.layout.activity_perfectinfo);

        photoView = (CircleImageView) findViewById(R.id.photo);
        uploadText = (TextView) findViewById(R.id.upload);
        nicknameInput = (EditText) findViewById(R.id.nickname);
        maximInput = (EditText) findViewById(R.id.geyan);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);

        pathUtil = PathManager.getInstance(this);

    }

    @Override
    protected void loadData() {

        // Without a stored response or its data nothing is filled in, and both saved values stay
        // "".
        LoginResponse response = sessionManager.getLoginResponse(this);
        if (response != null) {
            Data data = response.getData();
            if (data != null) {
                String profilePhotoPath = data.getProfilePhoto();
                libraryHelper.loadImage(this, profilePhotoPath, photoView, R.mipmap.user_photo);

                // A null nickname becomes "", so the text is empty and the cursor goes to position
                // 0.
                savedNickName = data.getNickName() == null ? "" : data.getNickName();
                nicknameInput.setText(savedNickName);
                nicknameInput.setSelection(savedNickName.length());

                savedMaxim = data.getMaxim() == null ? "" : data.getMaxim();
                maximInput.setText(savedMaxim);
                maximInput.setSelection(savedMaxim.length());

            }
        }

    }

    @Override
    protected void initListeners() {

        // Only the row and the upload text are wired here; the dialog's buttons are wired each
        // time the dialog is built.
        photoLayout.setOnClickListener(this);
        uploadText.setOnClickListener(this);


    }

    @Override
    protected void onViewClick(View v) {

        // This also receives clicks from the photo dialog's buttons. Camera and gallery first
        // request permission and then dismiss the dialog, and the result reaches the annotated
        // methods below.
        switch (v.getId()) {
            case R.id.rl_photo:
                photoName = "头像.jpg";
                updateTitleBar();
                break;
            case R.id.upload:
                initStatusBar();
                break;
            case R.id.btn_camera:
                requestPermission(0);
                photoDialog.dismiss();
                break;
            case R.id.btn_picture:
                requestPermission(1);
                photoDialog.dismiss();
                break;
            case R.id.quit:
                photoDialog.dismiss();
                break;
        }
    }

    private void requestPermission(int type) {

        switch (type) {
            case 0:
                PermissionRequest.with(ZSLPerfectInfoActivity.this)
                        .setRequestCode(30003)
                        .setPermissions(Manifest.permission.CAMERA)
                        .execute();
                break;
            case 1:
                PermissionRequest.with(ZSLPerfectInfoActivity.this)
                        .setRequestCode(30002)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .execute();

                break;
        }

    }

    // Saves the edited nickname and motto, then uploads the photo if it was changed
    private void initStatusBar() {

        String nickname = nicknameInput.getText().toString();
        String geyan = maximInput.getText().toString();

        // The nickname is checked before the motto, so with both empty only the nickname prompt
        // shows.
        if (nickname == null || nickname.equals("")) {
            ToastUtil2.show(this, "请输入昵称");
        } else if (geyan == null || geyan.equals("")) {
            ToastUtil2.show(this, "请输入格言");
        } else {
            // If nothing changed, the screen finishes at once. If only the photo changed, the text
            // request is skipped and the photo is uploaded directly. If any text changed, the text
            // is sent first and a pending photo is uploaded after it. Example: same nickname, new
            // motto and new photo send both requests one after the other.
            if (!nickname.equals(savedNickName) || !geyan.equals(savedMaxim) || photoChanged) {
                if (nickname.equals(savedNickName) && geyan.equals(savedMaxim)) {
                    if (photoChanged) {
                        initTitleBar();
                    }
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("mId", sessionManager.getMemberId(ZSLPerfectInfoActivity.this));
                    params.put("nickName", nickname);
                    params.put("maxim", geyan);

                    // Created and shown here. Because the field is now non-null, initTitleBar
                    // reuses it without calling show() again.
                    loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
                    loadingDialog.show();
                    requestManager.fetchMemberDefault(params, new ApiClient.ResponseCallback<RegisterResponse>() {
                        @Override
                        public void onSuccess(Response<RegisterResponse> response, RegisterResponse model) {

                            // Any status other than 1 stops here: the dialog closes, the server
                            // message shows when it is non-empty, and the stored response is left
                            // as it was.
                            if (model.getStatus() != 1) {
                                loadingDialog.dismiss();
                                String msg = model.getMsg();
                                if (msg != null && !msg.equals("")) {
                                    ToastUtil2.show(ZSLPerfectInfoActivity.this, msg);
                                }
                                return;
                            }

                            LogUtil.log("你好", "==============回调");
                            // The stored login response is read again, changed in place and saved
                            // back, so later reads of the session see the new nickname and motto.
                            LoginResponse response1 = sessionManager.getLoginResponse(ZSLPerfectInfoActivity.this);

                            Data data = response1.getData();
                            data.setMaxim(geyan);
                            data.setNickName(nickname);

                            sessionManager.saveLoginResponse(response1, ZSLPerfectInfoActivity.this);

                            // With a photo pending, the upload's success path adds the photo and finishes.
                            if (photoChanged) {
                                initTitleBar();
                            } else {
                                ToastUtil2.show(ZSLPerfectInfoActivity.this, "修改成功");

                                loadingDialog.dismiss();

                                Intent intent = new Intent();
                                // Result code 6012 is set only on this text-only path; the photo
                                // upload path finishes without setting a result.
                                setResult(6012, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorCode) {
                            ToastUtil2.show(ZSLPerfectInfoActivity.this, errorCode.getReason());
                            loadingDialog.dismiss();
                        }
                    });
                }
            } else {
                finish();
            }
        }

    }

    // Uploads the selected profile photo
    private void initTitleBar() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
            loadingDialog.show();
        }

        HashMap<String, File> fileParams = new HashMap<>();
        // photoPath is set together with photoChanged in onActivityResult, and this method runs
        // only while photoChanged is true.
        fileParams.put("profilePhoto", new File(photoPath));

        HashMap<String, String> params = new HashMap<>();
        params.put("mId", sessionManager.getMemberId(ZSLPerfectInfoActivity.this));

        String dueUrl = "/member/changePhoto";
        // The file goes under the key profilePhoto and the member id under mId.
        requestManager.uploadFiles(dueUrl, RegisterResponse.class, null, params, fileParams, null, new ApiClient.ResponseCallback<RegisterResponse>() {
            @Override
            public void onSuccess(Response<RegisterResponse> response, RegisterResponse model) {

                // Status 1 stores the returned photo in the session and clears photoChanged before
                // finishing. Any other status leaves photoChanged set, so the next tap on upload
                // still includes the photo.
                if (model.getStatus() == 1) {

                    ToastUtil2.show(ZSLPerfectInfoActivity.this, "修改成功");

                    LoginResponse response1 = sessionManager.getLoginResponse(ZSLPerfectInfoActivity.this);

                    response1.getData().setProfilePhoto(model.getProfilePhoto());

                    sessionManager.saveLoginResponse(response1, ZSLPerfectInfoActivity.this);

                    photoChanged = false;

                    loadingDialog.dismiss();

                    finish();

                } else {
                    loadingDialog.dismiss();
                    String msg = model.getMsg();
                    if (msg != null && !msg.equals("")) {
                        ToastUtil2.show(ZSLPerfectInfoActivity.this, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errorCode) {

                ToastUtil2.show(ZSLPerfectInfoActivity.this, errorCode.getReason());
                loadingDialog.dismiss();
            }
        });
    }

    // Shows the dialog for choosing camera or gallery
    private void updateTitleBar() {

        // A new dialog is built on every tap; no earlier one is reused.
        photoDialog = new BaseDialog(R.layout.dialog_verify, ZSLPerfectInfoActivity.this, R.style.MyDialogStyle);

        Button picture = (Button) photoDialog.findViewById(R.id.btn_picture);
        Button camera = (Button) photoDialog.findViewById(R.id.btn_camera);
        Button quit = (Button) photoDialog.findViewById(R.id.quit);

        camera.setOnClickListener(this);
        picture.setOnClickListener(this);
        quit.setOnClickListener(this);

        photoDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on so that the annotated handlers below can run for codes 30002 and
        // 30003.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionDenied(requestCode = 30003)
    private void camera() {
        // When camera permission is denied, only the explanation dialog shows; the photo flow does
        // not start.
        new PermissionDialog(ZSLPerfectInfoActivity.this).show("打开相机", getPackageName());
    }

    @PermissionDenied(requestCode = 30002)
    private void __cancleReadPicture() {
        new PermissionDialog(ZSLPerfectInfoActivity.this).show("读取相册", getPackageName());
    }

    @PermissionGranted(requestCode = 30002)
    private void pickPicture() {

        // The same 7005 message is posted before both the picker and the camera start.
        EventBusUtil.postMessage(new EventMessage(7005, true));

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 30002 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(intent, 30002);
    }

    @PermissionGranted(requestCode = 30003)
    private void __saveImage() {

        EventBusUtil.postMessage(new EventMessage(7005, true));

        LogUtil.log("你好", "图片的名字是" + photoName);

        String dirPath = pathUtil.getPath("/vote");

        if (photoDir == null)
            photoDir = new File(dirPath);
        if (!photoDir.exists())
            photoDir.mkdirs();

        // Any earlier file with this name is deleted and created again empty, so the camera writes
        // into a new file. If createNewFile fails, the error is only printed and the camera still
        // starts.
        photoFile = new File(photoDir, photoName);
        photoFile.delete();
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.log("你好", "准备拍照的路径是" + photoFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(ZSLPerfectInfoActivity.this, getPackageName() + ".fileprovider"
                    , photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }

        LogUtil.log("你好", "************************" + photoFile);
        LogUtil.log("你好", "************************" + photoFile.getPath());

        startActivityForResult(intent, 30003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.log("你好", "************************" + photoFile + "------------" + photoName +
                "requestCode" + requestCode + "{}{}{}" + "resultCode" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results need RESULT_OK and non-null data. Camera results need only RESULT_OK,
        // because the image is already in photoFile.
        if (requestCode == 30002 && resultCode == RESULT_OK && data != null) {

            Uri originalUri = UriUtil.getUri(data, this);

            LogUtil.log("你好", "回传回来图片地址为：" + "originalUri=" + originalUri);

            // The picked URI is resolved to a file path through the MediaStore DATA column; a null
            // cursor skips the photo without any message.
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);

            if (cursor != null) {

                cursor.moveToFirst();

                String bitmapurl = cursor.getString(0);

                LogUtil.log("你好", "回传回来图片地址为：" + "bitmapurl=" + bitmapurl);

                uploadModel = CommonUtil.toUploadFileModel(bitmapurl, this);

                // A null model shows a toast, and photoChanged and photoPath keep their earlier
                // values.
                if (uploadModel == null) {
                    ToastUtil2.show(this, "请设置降低相机照片分辨率再试");
                } else {
                    // The thumbnail shows at once, but nothing is sent until the upload text is
                    // tapped.
                    photoChanged = true;

                    photoView.setImageBitmap(uploadModel.getThumbnail());

                    photoPath = uploadModel.getFilePath();

                }
                cursor.close();
            }
        } else if (requestCode == 30003 && resultCode == RESULT_OK) {

            // photoFile is the file that __saveImage prepared before starting the camera.
            String bitmapurl = photoFile.getPath();
            LogUtil.log("你好", "相机回传回来图片地址为：" + "bitmapurl=" + bitmapurl);

            uploadModel = CommonUtil.toUploadFileModel(bitmapurl, this);

            if (uploadModel == null) {
                ToastUtil2.show(this, "请设置降低相机照片分辨率再试");
            } else {
                photoChanged = true;

                photoView.setImageBitmap(uploadModel.getThumbnail());

                photoPath = uploadModel.getFilePath();
            }
        }
    }
}
