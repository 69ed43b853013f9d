/*
 * Lets the user add a title, a description, a column and an activity to the image whose path
 * arrives in the "path" extra, then uploads the image with those fields to "/video/uploadPicture".
 * initData shows the image and starts fetching the column list through initTitleBar. Tapping the
 * column row opens a picker over that list. Tapping the activity row fetches the activities for
 * the chosen column through initStatusBar and lists them in showActivityDialog. Picking a new
 * column clears the chosen activity, and Publish checks every field before updateTitleIcons sends
 * the upload.
 */
package com.bridenix.mangovote.videoUpdate;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.BaseDialog;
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
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 图片上传
 */
public class ZSLImageUploadActivity extends ZSLBaseBActivity {


    /**
     * Filled in by ZSLImageUploadActivity_ViewBinding when the binding is built, and set back to
     * null by its unbind; five of these views also forward their clicks to onClick.
     */
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.video_edit)
    EditText videoEdit;
    @BindView(R.id.edittext_video_next)
    ImageView edittextVideoNext;
    @BindView(R.id.show_select_result)
    TextView showSelectResult;
    @BindView(R.id.mLanmuSelect)
    RelativeLayout mLanmuSelect;
    @BindView(R.id.mActivitySelect)
    RelativeLayout mActivitySelect;
    @BindView(R.id.mvideo_dec)
    EditText mvideoDec;
    @BindView(R.id.mPublish)
    TextView mPublish;
    @BindView(R.id.show_num)
    TextView mShowNum;
    @BindView(R.id.show_activity_select_result)
    TextView mShowActivityName;

    /**
     * Used twice: to load the preview and as the "picture" file in the upload.
     */
    private String videoPath;

    private Bitmap coverBitmap;
    /**
     * Read from the two text fields only when Publish is tapped, then sent as "videoName" and
     * "remark".
     */
    private String videoTitle;
    private String videoDesc;

    /**
     * Stays null until the column request succeeds; onClick treats null and empty differently.
     */
    private List<LanMuBean> lanMuList;

    /**
     * Set only by the column picker; both Publish and the activity row need it to be non-null.
     */
    private LanMuBean selectedColumn;
    private String selectedText;


    @Override
    protected void initView() {
        setTitleBarInfo(10003, R.mipmap.back_image, "");
        setContentView(R.layout.activity_video_publish);
    }

    @Override
    protected void initData() {
        // The activity must be started with an extras bundle; without one, getExtras() returns
        // null and this line throws.
        videoPath = getIntent().getExtras().getString("path");//获取路径
        mvideoDec.setHint("");
        selectedText = "";

        // Glide loads the file off the main thread and puts it into the preview when ready.
        Glide.with(this).load(new File(videoPath)).into(videoImage);//获取图片

        // Starts the column request early so the list is usually there by the first tap on the
        // column row.
        initTitleBar();
        mvideoDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, e.g. "hello" shows "5/50"; the 50 is only displayed, and
                // nothing here stops longer text.
                int num = s.toString().length();
                mShowNum.setText(num + "/50");

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is left, so it does not stay open over the
        // next screen.
        LayoutUtils.hideKeyboard(this);
    }

    @OnClick({R.id.show_select_result, R.id.mLanmuSelect, R.id.mPublish, R.id.mActivitySelect, R.id.show_activity_select_result})
    public void onClick(View view) {
        switch (view.getId()) {
            // No break here, so the column row falls through and shares the branch for its result
            // text.
            case R.id.mLanmuSelect:
                //栏目选择

            case R.id.show_select_result:
                // Three cases: a list with items opens the picker, a null list asks again, and an
                // empty list shows a toast.
                if (lanMuList != null && lanMuList.size() > 0) {
                    // The dialog and picker are built on the first tap only and reused for later
                    // taps.
                    if (lanMuPicker == null) {
                        lanMuDialog = new BaseDialog(R.layout.layout_lanmu_select, this, R.style.BottomDialogSyle);
                        lanMuPicker = new LanMuPicker(lanMuDialog, lanMuList, new LanMuPicker.LanMuSelectListener() {
                            @Override
                            public void onLanMuSelected(LanMuBean lanMuBean) {
                                // A new column clears the chosen activity, because activity lists
                                // are fetched per column.
                                if (lanMuBean != null) {
                                    selectedColumn = lanMuBean;
                                    mShowActivityName.setText("");
                                    selectedActivity = null;
                                    showSelectResult.setText(lanMuBean.getColumnName());
                                }
                            }
                        });
                    }
                    lanMuDialog.show();

                } else if (lanMuList == null) {
                    // Null means the first request failed or has not returned yet; this sends it
                    // again, and the user must tap again once it arrives.
                    initTitleBar();
                } else {
                    ToastUtil2.showToast(this, "您还没有报名任何活动");
                }
                break;
            case R.id.mPublish:
                // Field values are read at tap time, so edits made after an earlier failed publish
                // are picked up.
                videoTitle = videoEdit.getText().toString();
                showSelectResult.getText().toString();
                videoDesc = mvideoDec.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap.
                if (videoTitle == null || videoTitle.equals("")) {
                    ToastUtil2.showToast(this, "请编辑封面标题");

                } else if (selectedColumn == null) {
                    ToastUtil2.showToast(this, "");

                } else if (selectedActivity == null) {
                    ToastUtil2.showToast(this, "请选择您报名的活动");
                } else if (videoDesc == null || videoDesc.equals("")) {
                    ToastUtil2.showToast(this, "");

                } else {
                    // Reached only when the title, column, activity and description are all set,
                    // which updateTitleIcons relies on.
                    updateTitleIcons();

                }
                break;
            case R.id.show_activity_select_result:
            case R.id.mActivitySelect:
                // The activity list depends on the column, so no request is made until a column is
                // chosen.
                if (selectedColumn == null) {
                    ToastUtil2.showToast(this, "");
                } else {
                    // 栏目未变时直接显示已获取的活动列表
                    String currentColumnId = selectedColumn.getClId();
                    // Same column as the last request: the stored list is shown with no network
                    // call. For example, after picking column "7", the first tap requests it and a
                    // second tap opens the dialog directly.
                    if (currentColumnId.equals(lastColumnId)) {
                        showActivityDialog();
                    } else {
                        // Recorded before the request is sent; onFailure in initStatusBar resets
                        // it so the next tap asks again.
                        lastColumnId = currentColumnId;
                        initStatusBar();
                    }
                }

        }
    }


    /**
     * Built on the first tap on the column row and kept for the life of the screen.
     */
    private BaseDialog lanMuDialog = null;
    private LanMuPicker lanMuPicker;


    /**
     * Created on the first publish and reused for later attempts.
     */
    private LoadingDialog loadingDialog;


    /**
     * Sends "getColumnList" with "ishot" set to "0" and the member id. On success it replaces
     * lanMuList; on failure it shows the reason and leaves the list as it was.
     */
    private void initTitleBar() {
        HashMap<String, String> buildParam = new HashMap<String, String>();
        buildParam.put("ishot", "0");
        buildParam.put("", sessionManager
                .getMemberId(this));
        requestManager.fetchLanMu("getColumnList", buildParam, new ApiClient.ResponseCallback<LanMuResponse>() {
            @Override
            public void onSuccess(Response<LanMuResponse> response, LanMuResponse lanMuResponse) {
                lanMuList = lanMuResponse.getData();

            }

            @Override
            public void onFailure(Response<LanMuResponse> response, ZSLOperationCode errCode) {
                ToastUtil2.showToast(ZSLImageUploadActivity.this, errCode.getReason());
            }
        });
    }

    /**
     * Shows the loading dialog, then sends the text fields as form parameters and the image as the
     * "picture" file. It relies on onClick having checked that selectedColumn and selectedActivity
     * are non-null.
     */
    private void updateTitleIcons() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        }
        loadingDialog.show();

        HashMap<String, String> buildParam = new HashMap<String, String>();
        buildParam.put("videoName", videoTitle);
        buildParam.put("", sessionManager
                .getMemberId(this));
        buildParam.put("columnId", selectedColumn.getClId());
        buildParam.put("remark", videoDesc);
        buildParam.put("", selectedActivity.getRaId());
        final HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("picture", new File(videoPath));
        requestManager.uploadFiles("/video/uploadPicture",
                RegisterResponse.class, null, buildParam, fileMap, null, new ApiClient.ResponseCallback<RegisterResponse>() {
                    @Override
                    public void onSuccess(Response<RegisterResponse> response, RegisterResponse response2) {
                        // Any status other than 1 counts as rejected: the dialog closes, the
                        // server message is shown, and the screen stays open so the user can
                        // retry.
                        if (response2.getStatus() != 1) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil2.showToast(ZSLImageUploadActivity.this, response2.getMsg());
                            return;
                        }
                        ToastUtil2.showToast(ZSLImageUploadActivity.this, "上传成功,正在审核请耐心等待...");
                        com.yixia.camera.a.c.f(videoPath);

                        // finish() is called only inside this check, so the screen closes only if
                        // the loading dialog was still showing.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            finish();//退出当前
                        }

                    }

                    @Override
                    public void onFailure(Response<RegisterResponse> response, ZSLOperationCode errCode) {
                        // The form keeps its values, so tapping Publish again resends the same
                        // fields.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil2.showToast(ZSLImageUploadActivity.this, errCode.getReason());
                    }
                });
    }

    /**
     * Recreated by each showActivityDialog call, unlike the column dialog, which is reused.
     */
    private BaseDialog activityDialog;
    private ActivityPickerDialog activityPicker;
    private List<GetActivityData> activityList;
    /**
     * Cleared whenever a new column is picked.
     */
    private GetActivityData selectedActivity;// 选中的活动
    /**
     * Column id of the last activity request, compared in onClick to avoid requesting again.
     */
    private String lastColumnId = "";// 上次选择的栏目ID

    /**
     * Clears activityList first so the list of the previous column is never shown for this one,
     * then sends "getActivityList" with the column id, the member id and "isEnter" set to "1". If
     * the status is not 1, no dialog opens and the list stays null, so the next tap shows the
     * toast in showActivityDialog.
     */
    private void initStatusBar() {

        activityList = null;
        HashMap<String, String> buildParam = new HashMap<String, String>();
        buildParam.put("columnId", selectedColumn.getClId());
        buildParam.put("", sessionManager
                .getMemberId(this));
        buildParam.put("isEnter", "1");
        requestManager.postColumn("getActivityList", buildParam, GetActivityListResponse.class, new ApiClient.ResponseCallback<GetActivityListResponse>() {
            @Override
            public void onSuccess(Response<GetActivityListResponse> response, GetActivityListResponse response2) {
                if (response2.getStatus() == 1) {
                    activityList = response2.getData();
                    showActivityDialog();
                }
            }

            @Override
            public void onFailure(Response<GetActivityListResponse> response, ZSLOperationCode errCode) {
                // the next tap asks again
                lastColumnId = "";
            }
        });
    }

    /**
     * A null list means the request failed or returned a status other than 1. Otherwise a new
     * dialog and picker are built over the current list on each call.
     */
    private void showActivityDialog() {
        if (activityList == null) {
            ToastUtil2.showToast(this, "该栏目下您没有报名活动");
        } else {
            activityDialog = new BaseDialog(R.layout.layout_lanmu_select, this,
                    R.style.BottomDialogSyle);
            activityPicker = new ActivityPickerDialog(activityDialog,
                    activityList, new ActivityPickerDialog.OnActivitySelectedListener() {

                @Override
                public void onActivitySelected(GetActivityData data) {
                    // The choice is kept for the upload, where its getRaId() value is sent.
                    if (data != null) {
                        selectedActivity = data;
                        mShowActivityName.setText(data.getActivityName());
                    }
                }
            });

            activityDialog.show();
        }
    }

}
