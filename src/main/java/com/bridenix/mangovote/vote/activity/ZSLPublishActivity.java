/*
 * Builds the form used both to publish a new activity and to edit an existing one, then runs
 * payment for a newly saved one. In edit mode, loadData fills the form from the Activities parcel,
 * downloads its images into the picture grid and locks the red-packet fields. Four text watchers
 * limit money fields to two decimals and, for the WeChat grant type, compute the total as count
 * times per-share amount. publishActivity validates every field in order, uploads the record and
 * images, and for a new record keeps the returned order and starts payment through initTitleBar.
 * Camera, gallery and location results all come back through onActivityResult.
 */
package com.bridenix.mangovote.vote.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.pictureSelect.PreviewSelectedActivity;
import com.bridenix.library.pictureSelect.picker.PictureSelector;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.PathManager;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.util.DatePicker;
import com.bridenix.mangovote.common.util.LanMuPicker;
import com.bridenix.mangovote.common.util.PayHelper;
import com.bridenix.mangovote.common.widget.ZSLReceiveGridview;
import com.bridenix.mangovote.main.activity.ZSLLocationActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Activities;
import com.bridenix.mangovote.networkservice.model.Imgs;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.networkservice.model.PayOrderData;
import com.bridenix.mangovote.networkservice.model.PayOrderResponse;
import com.bridenix.mangovote.networkservice.model.PayRequest;
import com.bridenix.mangovote.networkservice.model.PayZhiFuBaoResponse;
import com.bridenix.mangovote.networkservice.model.PublishVote;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.networkservice.model.ZSLItemEntity;
import com.bridenix.mangovote.networkservice.model.ZhiFuBaoData;
import com.bridenix.mangovote.networkservice.util.GsonUtils;
import com.bridenix.mangovote.vote.adapter.GridImageAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动发布的页面
 */

public class ZSLPublishActivity extends ZSLBaseActivity implements CompoundButton.OnCheckedChangeListener, XExecutor.OnAllTaskEndListener, ZSLReceiveGridview.OnPictureSelectListener {
    /**
     * The two hot radios feed the isHot value (1 when yes is checked, 0 otherwise); publishing is
     * refused unless one of them is checked.
     */
    private RadioButton hotYesRadio;
    private RadioButton hotNoRadio;
    private TextView startDateText;
    private TextView endDateText;
    private TextView columnText;
    private EditText nameEdit;
    private EditText introduceEdit;
    private EditText enrollFeeEdit;
    private TextView releaseFeeText;
    /**
     * The grant type radios. With weixin checked the grant type is 1 and the total is computed
     * from count and per-share amount. Otherwise it is 0 and the total is typed in directly. Both
     * radios report to onCheckedChanged.
     */
    private RadioButton zhifubaoRadio;
    private RadioButton weixinRadio;
    private EditText redCountEdit;
    private EditText perMoneyEdit;
    private EditText totalMoneyEdit;
    private TextView totalMoneyText;
    /**
     * The payment method radios: publishActivity sends payType 0 when payZhiRadio is checked, and
     * initTitleBar sends 1 when payWechatRadio is checked.
     */
    private RadioButton payZhiRadio;
    private RadioButton payWechatRadio;
    //添加图片的gridview
    private ZSLReceiveGridview imageGrid;
    //所在区域的下拉
    private TextView cityText;
    /**
     * Configured in initViews with its folder and thread pool; the end listener registered there
     * is removed in onDestroy.
     */
    private OkDownload imageDownloader;
    //布局下的那横线和个数
    private View personLine;
    private LinearLayout personLayout;
    private TextView publishButton;
    private GridImageAdapter adapter;
    private List<Map<String, Object>> dataList;
    private LanMuPicker columnSelector;
    /**
     * Set either by the column picker or, in edit mode, by matching the fetched column list to the
     * activity's column id; when it stays null, publishing falls back to the activity's own column
     * id.
     */
    private LanMuBean selectedColumn;
    /**
     * Filled only by the location screen result (request 7002); a new publish reads its province
     * and city from it.
     */
    private ZSLItemEntity selectedCity;
    //布局退出时的弹出框
    private LayoutDialog quitDialog;
    private final int requestType = 2;
    //将上传的图片集合传到下个页面
    private ArrayList<ZSLUploadFileModel> selectedImages = new ArrayList<ZSLUploadFileModel>();
    /**
     * Incremented before every camera launch so each shot gets a fresh file name.
     */
    private int imageCounter;
    //选中图片之后，发布新的图片和拍照的文件和名字
    private String imageFileName;
    private File photoDir = null;
    /**
     * The output file of the pending camera capture; its path is read back when request 30004
     * returns.
     */
    private File cameraFile;
    private PathManager pathProvider;
    //存放图片下载的地方
    private String imagePath;
    /**
     * Shared by all four money watchers: onTextChanged sets it when more than two digits follow
     * the last dot, and the following afterTextChanged reads it to drop the last character.
     */
    boolean decimalOverflow;
    //列表展示的缓存栏目的集合，和放到请求获取的时候放到这里边
    private List<LanMuBean> lanMuList;
    private LoadingDialog loadingDialog;
    //传递过来的活动
    private Activities activity;
    //修改的活动id
    private String activityId;
    //活动的订单
    private PayOrderData activityOrder;
    //选择栏目对话框
    private BaseDialog columnDialog = null;
    //设置添加图片的最大个数
    private int maxImages = 5;
    //支付的帮助类
    private PayHelper shareHelper = PayHelper.getInstance();

    /**
     * Binds every view and prepares the loading dialog, payment helper and downloader; the other
     * lifecycle hooks rely on these fields being set.
     */
    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "发布活动", R.mipmap.back_image);
        setContentView(R.layout.activity_publishactivity);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        cityText = (TextView) findViewById(R.id.tv_saiqu);
        imageGrid = (ZSLReceiveGridview) findViewById(R.id.grid_huodongfabu);
        shareHelper.init(this);
        nameEdit = (EditText) findViewById(R.id.ed_name);
        startDateText = (TextView) findViewById(R.id.tv_start);
        columnText = (TextView) findViewById(R.id.tv_lanmu);
        endDateText = (TextView) findViewById(R.id.tv_end);
        introduceEdit = (EditText) findViewById(R.id.ed_huodongjieshao);
        enrollFeeEdit = (EditText) findViewById(R.id.ed_baoming);
        releaseFeeText = (TextView) findViewById(R.id.ed_huodongfabufei);
        grantRadioGroup = (RadioGroup) findViewById(R.id.rg_fabuhuodong);
        redCountEdit = (EditText) findViewById(R.id.ed_hongbaogeshu);
        perMoneyEdit = (EditText) findViewById(R.id.ed_meifenjine);
        totalMoneyEdit = (EditText) findViewById(R.id.ed_zongjine);
        totalMoneyText = (TextView) findViewById(R.id.tv_zongjine);
        publishButton = (TextView) findViewById(R.id.tv_fabu);
        dataList = new ArrayList<Map<String, Object>>();
        // The grid is created with the same limit the gallery picker uses, then emptied.
        imageGrid.init(this, maxImages);
        imageGrid.clear();
        hotYesRadio = (RadioButton) findViewById(R.id.re_true);
        hotNoRadio = (RadioButton) findViewById(R.id.re_false);
        zhifubaoRadio = (RadioButton) findViewById(R.id.radio_zhifubao);
        weixinRadio = (RadioButton) findViewById(R.id.radio_weixin);
        //最外面的布局，下面那横线布局的横线
        personLayout = (LinearLayout) findViewById(R.id.lin_per);
        personLine = findViewById(R.id.per_line);
        payZhiRadio = (RadioButton) findViewById(R.id.re_paytype_zhi);
        payWechatRadio = (RadioButton) findViewById(R.id.re_paytype_wechant);
        //保存下载的依据
        imageDownloader = OkDownload.getInstance();
        // Downloaded images land under the app's "/votes/images/" path, and at most three
        // downloads run at the same time.
        imagePath = PathManager.getInstance(this).getPath("/votes/images/");
        imageDownloader.setFolder(imagePath);
        //同时下载的任务数
        imageDownloader.getThreadPool().setCorePoolSize(3);
        imageDownloader.addOnAllTaskEndListener(this);
        nameEdit.clearFocus();
        // Keeps the soft keyboard closed when the form first opens, together with clearing focus
        // from the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 活动的是否设置不可编辑的
     *
     * @param texts
     */
    private void setFieldsDisabled(EditText[] texts) {
        // Removing both focus modes makes each given field read-only without greying it out; the
        // grant radios are disabled so the grant type cannot change either.
        for (EditText cityText : texts) {
            cityText.setFocusable(false);
            cityText.setFocusableInTouchMode(false);
        }
        zhifubaoRadio.setEnabled(false);
        weixinRadio.setEnabled(false);
    }

    /**
     * Writes the edited activity's red-packet values back into the fields that onCheckedChanged
     * has just cleared. Grant type 0 fills the total edit box; any other type fills the per-share
     * box and the total label. The count is filled in both cases.
     */
    private void initStatusBar() {
        if (activity.getGrantType() == 0) {
            totalMoneyEdit.setText("" + activity.getTotalMoney());
            totalMoneyEdit.setVisibility(View.VISIBLE);
        } else {
            perMoneyEdit.setText("" + activity.getShareEachMoney());
            totalMoneyText.setText("" + activity.getTotalMoney());
        }
        redCountEdit.setText("" + activity.getShareNumber());
    }

    @Override
    protected void loadData() {
        // Runs only when the intent carries extras. The "act" parcel switches the screen into edit
        // mode, and the column list request is also made only inside this branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activity = (Activities) bundle.getParcelable("act");
            //如果activity不为空
            if (activity != null) {
                activityId = activity.getaId();
                columnText.setText(activity.getColumnName());
                hotYesRadio.setChecked(activity.getIsHot() == 0 ? false : true);
                nameEdit.setText(activity.getName());
                // A trailing ".0" on either date is removed, keeping everything before those two
                // characters.
                startDateText.setText(activity.getStartDate().endsWith(".0") ? activity.getStartDate().substring(0, activity.getStartDate().length() - 2) : activity.getStartDate());
                endDateText.setText(activity.getEndDate().endsWith(".0") ? activity.getEndDate().substring(0, activity.getEndDate().length() - 2) : activity.getEndDate());
                introduceEdit.setText(activity.getActivityRemark());
                releaseFeeText.setText(activity.getReleaseFee() + "");
                enrollFeeEdit.setText(activity.getEnrollFee() + "");
                //如果发放的是支付宝
                if (activity.getGrantType() == 0) {
                    zhifubaoRadio.setChecked(true);
                    personLayout.setVisibility(View.GONE);
                    personLine.setVisibility(View.GONE);
                    totalMoneyEdit.setText(activity.getTotalMoney() + "");
                    totalMoneyText.setVisibility(View.GONE);
                    totalMoneyEdit.setVisibility(View.VISIBLE);
                } else {
                    weixinRadio.setChecked(true);
                    perMoneyEdit.setText(activity.getShareEachMoney() + "");
                    totalMoneyText.setText(activity.getTotalMoney() + "");
                    personLayout.setVisibility(View.VISIBLE);
                    personLine.setVisibility(View.VISIBLE);
                    //总金额显示的文字
                    totalMoneyText.setVisibility(View.VISIBLE);
                    totalMoneyEdit.setVisibility(View.GONE);
                }
                redCountEdit.setText(activity.getShareNumber() + "");
                // In edit mode the count, per-share and total fields become read-only and the
                // grant radios are disabled.
                setFieldsDisabled(new EditText[]{redCountEdit, perMoneyEdit, totalMoneyEdit});
                String city = activity.getCity();
                cityText.setText(city);
                if (activity.getIsHot() == 1) {
                    hotYesRadio.setChecked(true);
                } else {
                    hotNoRadio.setChecked(true);
                }
                //如果图片不为空，则一张一张的将图片下载到图片列表中边
                List<Imgs> imgs = activity.getImgs();
                // Each image URL is downloaded, and every finished path is turned into an upload
                // model and appended, so the grid refreshes once per file as it arrives.
                if (imgs != null && imgs.size() > 0) {
                    List<String> downloadUrl = new ArrayList<>();
                    for (Imgs img : imgs) {
                        downloadUrl.add(img.getImgUrl());
                    }
                    requestManager.downloadFiles(downloadUrl, new ApiClient.TextCallback() {
                        @Override
                        public void onText(String path) {
                            //将下载地址转化成ZSLUploadFileModel实体类
                            ZSLUploadFileModel model = CommonUtil.toUploadFileModel(path, ZSLPublishActivity.this);
                            selectedImages.add(model);
                            imageGrid.setPictures(selectedImages);
                        }
                    });
                }
            }
            //请求栏目集合
            HashMap<String, String> params = new HashMap<>();
            params.put("ishot", "0");
            requestManager.fetchLanMu("getColumnList", params, new ApiClient.ResponseCallback<LanMuResponse>() {
                @Override
                public void onSuccess(Response<LanMuResponse> response, LanMuResponse lanMuResponse) {
                    lanMuList = lanMuResponse.getData();
                    if (activity != null) {
                        // The loop does not stop at the first match, so if several columns share
                        // the id, the last one becomes selectedColumn.
                        for (int i = 0; i < lanMuList.size(); i++) {
                            LanMuBean b = lanMuList.get(i);
                            if (activity.getColumnId().equals(b.getClId())) {
                                //将selectedColumn设置为选中的栏目
                                selectedColumn = b;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Response<LanMuResponse> response, ZSLOperationCode errorCode) {

                }
            });
        }
        // Needed later by __saveImage to build the camera output folder.
        pathProvider = PathManager.getInstance(this);
    }


    @Override
    protected void initListeners() {
        // Wires the click targets handled in onViewClick, the grid callbacks, the grant radios and
        // the four money watchers.
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        imageGrid.setSelectPictureListener(this);
        columnText.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        zhifubaoRadio.setOnCheckedChangeListener(this);
        weixinRadio.setOnCheckedChangeListener(this);
        //根据个数和每份金额自动计算总额度
        redCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the digits after the last dot: for "1.234", the length is 5 and the dot
                // is at index 1, so 5-1-1=3 and the flag is set; for "1.23" it is 2, so the flag
                // is cleared.
                if (s.toString().contains(".")) {
                    int length = (s.length() - s.toString().lastIndexOf(".")) - 1;
                    decimalOverflow = (length >= 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String countString;
                String moneyString;
                if (s != null) {
                    // 判断小数点后一位输入超过两位的情况，如果超过了去掉最后一位
                    if (decimalOverflow) {
                        perMoneyEdit.setText(s.toString().substring(0, s.toString().length() - 1));
                        perMoneyEdit.setSelection(perMoneyEdit.getText().length());
                    }
                    // 如果用户输入的是以"."开头，则在前面补0
                    if (s.toString().startsWith(".")) {
                        perMoneyEdit.setText("0" + s);
                        perMoneyEdit.setSelection(perMoneyEdit.getText().length());
                    }
                    // Only the weixin grant type derives the total. For example, a count of "3"
                    // and a per-share amount of "2.5" give 7.5, which is formatted by
                    // CommonUtil.formatMoney. An empty field counts as 0.
                    if (weixinRadio.isChecked()) {
                        countString = redCountEdit.getText().toString();
                        int pople = 0;
                        if (countString != null && !countString.equals("")) {
                            pople = Integer.parseInt(countString);
                        }

                        moneyString = perMoneyEdit.getText().toString();
                        double pm = 0;
                        if (moneyString != null && !moneyString.equals("")) {
                            pm = Double.parseDouble(moneyString);
                        }
                        double result = pople * pm;
                        if (zhifubaoRadio.isChecked()) {
                            totalMoneyEdit.setText(CommonUtil.formatMoney(result));
                            totalMoneyEdit.setSelection(totalMoneyEdit.getText().length());
                        } else {
                            totalMoneyText.setText(CommonUtil.formatMoney(result));
                        }
                    }
                }
            }
        });
        // Keeps the per-share amount to two decimals and recomputes the total whenever it changes.
        perMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    int length = (s.length() - s.toString().lastIndexOf(".")) - 1;
                    decimalOverflow = (length >= 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String countString;
                String moneyString;
                if (s != null) {
                    // 判断小数点后一位输入超过两位的情况，如果超过了去掉最后一位
                    if (decimalOverflow) {
                        perMoneyEdit.setText(s.toString().substring(0, s.toString().length() - 1));
                        perMoneyEdit.setSelection(perMoneyEdit.getText().length());
                    }
                    // 如果用户输入的是以"."开头，则在前面补0
                    if (s.toString().startsWith(".")) {
                        perMoneyEdit.setText("0" + s);
                        perMoneyEdit.setSelection(perMoneyEdit.getText().length());
                    }
                    if (weixinRadio.isChecked()) {
                        countString = redCountEdit.getText().toString();
                        int pople = 0;
                        if (countString != null && !countString.equals("")) {
                            pople = Integer.parseInt(countString);
                        }
                        moneyString = perMoneyEdit.getText().toString();
                        double pm = 0;
                        // A bare "0." is treated as 0, because Double.parseDouble would accept it
                        // but it is only part of what the user is typing.
                        if (moneyString != null && !moneyString.equals("") && !moneyString.equals("0.")) {
                            if (moneyString.startsWith(".")) {
                                moneyString = "0.00";
                            }
                            pm = Double.parseDouble(moneyString);
                        }
                        // The product is written to the total label when the weixin grant type is
                        // active. For example, 4 shares of 1.25 give 5.0 before formatting.
                        double result = pople * pm;
                        if (zhifubaoRadio.isChecked()) {
                            totalMoneyEdit.setText(CommonUtil.formatMoney(result));
                            totalMoneyEdit.setSelection(totalMoneyEdit.getText().length());
                        } else {
                            totalMoneyText.setText(CommonUtil.formatMoney(result));
                        }
                    }
                }
            }
        });
        // The directly typed total, used for grant type 0, gets the same two-decimal trim and
        // leading-zero fix, with no recomputation.
        totalMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    int length = (s.length() - s.toString().lastIndexOf(".")) - 1;
                    decimalOverflow = (length >= 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // 判断小数点后一位输入超过两位的情况，如果超过了去掉最后一位
                    if (decimalOverflow) {
                        totalMoneyEdit.setText(s.toString().substring(0, s.toString().length() - 1));
                        totalMoneyEdit.setSelection(totalMoneyEdit.getText().length());
                    }
                    // 如果用户输入的是以"."开头，则在前面补0
                    if (s.toString().startsWith(".")) {
                        totalMoneyEdit.setText("0" + s);
                        totalMoneyEdit.setSelection(totalMoneyEdit.getText().length());
                    }
                }
            }
        });
        //活动的报名费小数后两位
        enrollFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    int length = (s.length() - s.toString().lastIndexOf(".")) - 1;
                    decimalOverflow = (length >= 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // 判断小数点后一位输入超过两位的情况，如果超过了去掉最后一位
                    if (decimalOverflow) {
                        enrollFeeEdit.setText(s.toString().substring(0, s.toString().length() - 1));
                        enrollFeeEdit.setSelection(enrollFeeEdit.getText().length());
                    }
                    // 如果用户输入的是以"."开头，则在前面补0
                    if (s.toString().startsWith(".")) {
                        enrollFeeEdit.setText("0" + s);
                        enrollFeeEdit.setSelection(enrollFeeEdit.getText().length());
                    }
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        // Handles clicks both from the form and from the quit dialog's two buttons, which
        // updateTitleBar registers with this activity.
        final BaseDialog dialog;
        switch (view.getId()) {
            // Cancel only closes the quit dialog; the other button closes it and leaves the
            // screen.
            case R.id.cancle:
                quitDialog.dismiss();
                break;
            case R.id.report:
                quitDialog.dismiss();
                finish();
                break;
            // Edit mode always sends an update. A new activity is saved once; after that,
            // activityOrder is set and pressing publish again only retries payment for that order.
            case R.id.tv_fabu:
                if (activityId != null) {
                    publishActivity("/activity/update", true);
                } else if (activityOrder == null) {
                    publishActivity("/activity/save", false);
                } else {
                    initTitleBar();
                }
                break;
            // The start picker opens on the current start text. It passes null as its lower bound,
            // so the start date has no lower limit.
            case R.id.tv_start:
                String beginDate = startDateText.getText().toString();
                dialog = new BaseDialog(R.layout.time_select_bottom, this, R.style.BottomDialogSyle);
                ((TextView) dialog.findViewById(R.id.title)).setText("起始时间");
                com.bridenix.mangovote.common.util.DatePicker dp = new com.bridenix.mangovote.common.util.DatePicker(this, dialog);
                dp.setDate(beginDate, new DatePicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        startDateText.setText(date);
                        dialog.dismiss();
                    }
                });
                dp.setStartDate(null);
                dialog.show();
                break;
            case R.id.tv_end:
                String startDate = startDateText.getText().toString();
                // The end picker opens only after a start date exists, and that start date is
                // passed to it as its lower bound.
                if (startDate != null && !startDate.equals("")) {
                    final BaseDialog dialog0 = new BaseDialog(R.layout.time_select_bottom, this, R.style.BottomDialogSyle);
                    ((TextView) dialog0.findViewById(R.id.title)).setText("结束时间");
                    DatePicker datePicker = new DatePicker(this, dialog0);
                    datePicker.setDate(endDateText.getText().toString(), new DatePicker.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            endDateText.setText(date);
                            dialog0.dismiss();
                        }
                    });
                    datePicker.setStartDate(startDate);
                    dialog0.show();
                } else {
                    ToastUtil2.show(this, "请您先选择开始时间");
                }
                break;
            case R.id.tv_lanmu:
                // The picker and its dialog are built once, with whatever lanMuList holds at that
                // moment, and reused afterwards. Picking a column also copies its activity fee
                // into the release fee.
                if (columnSelector == null) {
                    columnDialog = new BaseDialog(R.layout.layout_lanmu_select, this, R.style.BottomDialogSyle);
                    columnSelector = new LanMuPicker(columnDialog, lanMuList, new LanMuPicker.LanMuSelectListener() {
                        @Override
                        public void onLanMuSelected(LanMuBean item) {
                            if (item != null) {
                                selectedColumn = item;
                                columnText.setText(selectedColumn.getColumnName());
                                //将栏目的发布费显示到发布费一栏中边
                                releaseFeeText.setText(selectedColumn.getActivityFee() + "");
                            }
                        }
                    });
                }
                columnDialog.show();
                break;
            // The location screen answers on request 7002, which is handled in onActivityResult.
            case R.id.tv_saiqu:
                Intent intent = new Intent();
                intent.setClass(this, ZSLLocationActivity.class);
                startActivityForResult(intent, 7002);
                break;
            default:
                break;
        }
    }

    private RadioGroup grantRadioGroup;

    /**
     * 当选中微信的时候，显示：每份金额，和总金额的项目，否则隐藏他们
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every grant type change empties the count, per-share and total fields and resets the
        // total label to its prompt.
        redCountEdit.setText("");
        totalMoneyText.setText("请输入红包总金额");
        totalMoneyEdit.setText("");
        perMoneyEdit.setText("");
        // Clearing the saved order forces the next publish to save again with the new grant type
        // instead of paying the old order.
        if (activityOrder != null) {
            activityOrder = null;
        }
        switch (buttonView.getId()) {
            case R.id.radio_zhifubao:
                if (isChecked) {
                    personLayout.setVisibility(View.GONE);
                    personLine.setVisibility(View.GONE);
                    //总金额显示的文字
                    totalMoneyText.setVisibility(View.GONE);
                    //总金额到时输入的框框
                    totalMoneyEdit.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_weixin:
                if (isChecked) {
                    personLayout.setVisibility(View.VISIBLE);
                    personLine.setVisibility(View.VISIBLE);
                    //总金额显示的文字
                    totalMoneyText.setVisibility(View.VISIBLE);
                    totalMoneyEdit.setVisibility(View.GONE);
                    // In edit mode the computed total label stays hidden even for the weixin grant
                    // type.
                    if (activity != null) {
                        //总金额显示的文字不再显示
                        totalMoneyText.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // In edit mode the cleared fields are refilled from the activity, so the locked values
        // survive the radio change.
        if (activity != null) {
            initStatusBar();
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first missing item; only a fully
     * valid form shows the loader and uploads. isChange selects the update path, which also takes
     * the location from the activity.
     */
    private void publishActivity(String url, Boolean isChange) {
        String cityName = cityText.getText().toString();
        String columnName = columnText.getText().toString();
        boolean hotChecked = hotYesRadio.isChecked();
        boolean notHotChecked = hotNoRadio.isChecked();
        String activityName = nameEdit.getText().toString();
        String startDate = startDateText.getText().toString();
        String endDate = endDateText.getText().toString();
        String introduce = introduceEdit.getText().toString();
        String enrollFee = enrollFeeEdit.getText().toString();
        String releaseFee = releaseFeeText.getText().toString();
        String countString = redCountEdit.getText().toString();
        String moneyString = perMoneyEdit.getText().toString();
        boolean isWeiXinChecked = weixinRadio.isChecked();
        // 选择微信发放时总金额取totalMoneyText，否则取totalMoneyEdit
        String totalMoneyString;
        if (!isWeiXinChecked) {
            totalMoneyString = totalMoneyEdit.getText().toString();
        } else {
            totalMoneyString = totalMoneyText.getText().toString();
        }
        // The column and area texts still hold their "请选择" prompt when nothing has been chosen, so
        // containing that word means not chosen.
        if (columnName.contains("请选择")) {
            ToastUtil2.show(this, "请选择栏目");
        } else if (cityName.contains("请选择")) {
            ToastUtil2.show(this, "请选择区域");
        } else if (activityName == null || activityName.equals("")) {
            ToastUtil2.show(this, "请输入活动名称");
        } else if (selectedImages.size() == 0) {
            ToastUtil2.show(this, "请选择活动图片");
        } else if (!(notHotChecked || hotChecked)) {
            ToastUtil2.show(this, "请设置改活动是否为热门活动");
        } else if (startDate == null || startDate.equals("")) {
            ToastUtil2.show(this, "请设置活动开始时间");
        } else if (endDate == null || endDate.equals("")) {
            ToastUtil2.show(this, "请设置活动结束时间");
        } else if (introduce == null || introduce.equals("")) {
            ToastUtil2.show(this, "请输入活动内容介绍");
        } else if (enrollFee == null || enrollFee.equals("")) {
            ToastUtil2.show(this, "请输入报名费");
        } else if (releaseFee == null || releaseFee.equals("")) {
            ToastUtil2.show(this, "请输入发布费");
        } else if (countString == null || countString.equals("")) {
            ToastUtil2.show(this, "请输入红包个数");
        } else if (isWeiXinChecked && (moneyString == null || moneyString.equals(""))) {
            ToastUtil2.show(this, "请输入每份红包金额");
        } else if (totalMoneyString == null || totalMoneyString.equals("")) {
            ToastUtil2.show(this, "请输入红包总金额");
        } else {
            // The loader stays up until one of the upload callbacks dismisses it.
            loadingDialog.show();
            PublishVote content = new PublishVote();
            content.setName(activityName);
            // Each of 年, 月 and 日 in the date text is replaced by a hyphen before sending.
            content.setStartDate(startDate.replace("年", "-").replace("月", "-").replace("日", "-"));
            content.setEndDate(endDate.replace("年", "-").replace("月", "-").replace("日", "-"));
            content.setIntroduce(introduce);
            // The per-share amount is sent only for the weixin grant type, the only case where the
            // validation above guarantees it is filled.
            if (isWeiXinChecked) {
                content.setShareEachMoney(Double.parseDouble(moneyString));
            }
            //设置活动是否是热门活动1为是,0为否
            content.setIsHot(hotChecked ? 1 : 0);
            //报名费
            content.setEnrollFee(Double.parseDouble(enrollFee));
            //发布费
            content.setReleaseFee(Double.parseDouble(releaseFee));
            // A new activity needs selectedCity, which is only set by the location result; the
            // "请选择" check above relies on the area text changing at the same time.
            if (!isChange) {
                //用户本身地理位置的码值
                content.setProvince(selectedCity.getProvice());
                content.setCity(selectedCity.getCity().getName());
                content.setProvinceCode(selectedCity.getProvinceCode() + "");
                content.setCityCode(selectedCity.getCity().getSrId() + "");
            } else {
                content.setProvince(activity.getProvince());
                content.setCity(activity.getCity());
                content.setProvinceCode(activity.getProvinceCode() + "");
                content.setCityCode(activity.getCityCode() + "");
            }
            //选择的栏目的id
            if (selectedColumn != null) {
                content.setColumnId(selectedColumn.getClId());
            } else {
                content.setColumnId(activity.getColumnId());
            }
            content.setGrantType(weixinRadio.isChecked() ? 1 : 0);
            // Member id, phone and nickname come from the stored session, not from the form.
            content.setmId(sessionManager.getMemberId(this));
            content.setMemberPhone(sessionManager.getUserPassword(this).getName());
            content.setMemberName(sessionManager.getLoginResponse(this).getData().getNickName());
            content.setShareNumber(Integer.parseInt(countString));
            content.setTotalMoney(Double.parseDouble(totalMoneyString));
            content.setPayType(payZhiRadio.isChecked() ? 0 : 1);
            //包含栏目名称
            content.setColumnName(columnName);
            // Every selected image is sent as a File under the single multipart key "imgs", in
            // list order.
            ArrayList<File> files = new ArrayList<File>();
            for (ZSLUploadFileModel model : selectedImages) {
                String filePath = model.getFilePath();
                files.add(new File(filePath));
            }
            HashMap fs = new HashMap();
            fs.put("imgs", files);
            if (isChange) {
                content.setaId(activityId);
            }
            // On status 1, an update shows the server message and closes the screen, while a save
            // keeps the returned order and starts payment. On any other status, a non-empty
            // message is shown. Both callbacks dismiss the loader.
            requestManager.uploadFiles(url, PayOrderResponse.class, content, null, null, fs, new ApiClient.ResponseCallback<PayOrderResponse>() {
                        @Override
                        public void onSuccess(Response<PayOrderResponse> response, PayOrderResponse result) {
                            if (result.getStatus() == 1) {
                                if (isChange) {
                                    com.yixia.camera.a.c.e(imagePath);
                                }
                                //获取数据成功
                                if (isChange) {
                                    ToastUtil2.show(ZSLPublishActivity.this, result.getMsg());
                                    finish();
                                } else {
                                    activityOrder = result.getActivityOrder();
                                    initTitleBar();
                                }
                            } else {
                                String msg = result.getMsg();
                                if (msg != null && !msg.equals("")) {
                                    ToastUtil2.show(ZSLPublishActivity.this, msg);
                                }
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode errorCode) {
                            loadingDialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Handles three results: gallery selection (1002), camera capture (30004) and location choice
     * (7002). Any other code or a cancelled result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Each returned path from "select_result" is appended, so earlier picks stay in the
            // grid.
            for (String bitmapurl : list) {
                ZSLUploadFileModel model = CommonUtil.toUploadFileModel(bitmapurl, this);
                selectedImages.add(model);
            }
            //设置图片到gridView中边
            imageGrid.setPictures(selectedImages);
        } else if (requestCode == 30004 && resultCode == RESULT_OK) {
            String path = cameraFile.getPath();
            LogUtil.log("你好", "相机回传回来图片地址为：bitmapurl=" + path);
            ZSLUploadFileModel model = CommonUtil.toUploadFileModel(path, this);
            selectedImages.add(model);
            imageGrid.setPictures(selectedImages);
        } else if (requestCode == 7002 && resultCode == RESULT_OK) {
            if (data.getStringExtra("city") != null) {
                String str = sessionManager.getString(this, "currentGetLocation");
                selectedCity = GsonUtils.fromJson(str, ZSLItemEntity.class);
                cityText.setText(data.getStringExtra("city"));
            } else {
                selectedCity = data.getParcelableExtra("selectCity");
                cityText.setText(selectedCity.getCity().getName());
            }
        }
    }

    /**
     * Requests payment for the current order. payType 1 with WeChantResponse is used when the
     * WeChat pay radio is checked; otherwise payType 0 with PayZhiFuBaoResponse. The loader is
     * shown only if it is not already showing.
     */
    private void initTitleBar() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        PayRequest content = new PayRequest();
        boolean payWechatChecked = payWechatRadio.isChecked();
        content.setmId(sessionManager.getMemberId(this));
        Class clazz;
        if (payWechatChecked) {
            content.setPayType(1);
            clazz = WeChantResponse.class;
        } else {
            content.setPayType(0);
            clazz = PayZhiFuBaoResponse.class;
        }
        // Without a saved order, the request goes out with no order id.
        if (activityOrder != null) {
            content.setOrderId(activityOrder.getOrderId());
        }
        requestManager.postActivityBody("pay", content, clazz, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(Response response, Object o) {
                loadingDialog.dismiss();
                // The response type chosen above decides the branch: the Alipay result passes its
                // order info and sign on, and the WeChat result is passed on whole. A non-1 status
                // shows the server message instead.
                if (o instanceof PayZhiFuBaoResponse) {
                    PayZhiFuBaoResponse result = (PayZhiFuBaoResponse) o;
                    if (result.getStatus() == 1) {
                        //获取数据成功
                        if (result != null) {
                            ZhiFuBaoData data = result.getData();
                            if (data != null) {
                                String orderInfo = data.getOrderInfo();
                                String sign = data.getSign();
                                startAliPay(orderInfo, sign);
                            }
                        }
                    } else {
                        String msg = result.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLPublishActivity.this, msg);
                        }
                    }
                } else if (o instanceof WeChantResponse) {
                    WeChantResponse result = (WeChantResponse) o;
                    if (result.getStatus() == 1) {
                        //获取数据成功
                        if (result != null) {
                            startWeChatPay(result);
                        }
                    } else {
                        String msg = result.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil2.show(ZSLPublishActivity.this, msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response response, ZSLOperationCode errorCode) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Camera and gallery both go through permission requests first: 30003 for the camera and 1002
     * for storage.
     */
    @Override
    public void onTakePhoto() {
        requestPermission(30003);
    }

    @Override
    public void onPickFromGallery() {
        requestPermission(1002);
    }

    @Override
    public void onPreview(int position) {
        PreviewSelectedActivity.start(this, selectedImages, position);
    }

    /**
     * Only the backing list is changed here; the grid is refreshed from it the next time
     * setPictures is called.
     */
    @Override
    public void onDelete(int position) {
        selectedImages.remove(position);
    }

    /**
     * Each request code asks for its own permissions. The grant or denial comes back through
     * onRequestPermissionsResult to the methods annotated with the same code.
     */
    private void requestPermission(int req) {
        switch (req) {
            case 1002:
                PermissionRequest.with(this)
                        .setRequestCode(1002)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .execute();
                break;
            case 30003:
                PermissionRequest.with(this)
                        .setRequestCode(30003)
                        .setPermissions(Manifest.permission.CAMERA)
                        .execute();
                break;
            default:
                break;
        }
    }


    /**
     * Storage denial shows a toast and then a permission dialog naming the album-reading action.
     */
    @PermissionDenied(requestCode = 1002)
    private void __cancleReadPicture() {
        ToastUtil2.show(this, "您拒绝了读取相册");
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.show("读取相册", getPackageName());
    }

    @PermissionDenied(requestCode = 30003)
    private void camera() {
        PermissionDialog pd = new PermissionDialog(this);
        pd.show("打开相机", getPackageName());
    }

    /**
     * Prepares a new empty file under the "/vote" folder, named with the next counter value, and
     * launches the camera to write into it. The result arrives on request 30004.
     */
    @PermissionGranted(requestCode = 30003)
    private void __saveImage() {
        EventBusUtil.postMessage(new EventMessage(7005, true));
        imageCounter++;
        imageFileName = "发布图片" + imageCounter + ".jpg";
        LogUtil.log("你好", "图片的名字是" + imageFileName);
        String projectName = "/vote";
        String photoPath = pathProvider.getPath(projectName);
        if (photoDir == null) {
            photoDir = new File(photoPath);
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // Any older file with the same name is deleted first, so the capture always starts from an
        // empty file.
        cameraFile = new File(photoDir, imageFileName);
        cameraFile.delete();
        try {
            cameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log("你好", "准备拍照的路径是" + cameraFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
            Uri photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        LogUtil.log("你好", "************************" + cameraFile);
        LogUtil.log("你好", "************************" + cameraFile.getPath());
        startActivityForResult(intent, 30004);
    }

    /**
     * Asks only for the free slots. For example, with a limit of 5 and 2 images already chosen, up
     * to 3 more can be picked.
     */
    @PermissionGranted(requestCode = 1002)
    private void pickPicture() {
        PictureSelector.start(ZSLPublishActivity.this, 1002, false, maxImages - selectedImages.size());
    }

    /**
     * Forwards each known request code to PermissionRequest so the matching annotated method runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                PermissionRequest.onRequestPermissionsResult((Object) this, 1002, permissions);
                break;
            case 30003:
                PermissionRequest.onRequestPermissionsResult((Object) this, 30003, permissions);
                break;
            default:
                break;
        }
    }

    private void startWeChatPay(WeChantResponse o) {
        shareHelper.weChatPay(o);
    }

    private void startAliPay(String orderInfo, String sign) {
        shareHelper.aliPay(orderInfo, sign);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * For event code 7000, the data carries an operation code; a value of 9000 closes the screen,
     * and any other value does nothing.
     */
    @Override
    protected void onMessage(EventMessage event) {
        switch (event.getCode()) {
            case 7000:
                ZSLOperationCode code = (ZSLOperationCode) event.getData();
                if (code.getValue() == 9000) {
                    finish();
                } else if (code.getValue() == 6001) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes this activity as the downloader's end listener and drops the reference once the
     * screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageDownloader.removeOnAllTaskEndListener(this);
        imageDownloader = null;
    }


    @Override
    public void onAllTaskEnd() {
        com.yixia.camera.a.d.b("下载", "图片所有任务完成");
    }

    /**
     * The base call always receives false, then the quit confirmation is shown instead.
     */
    @Override
    public void finishIf(boolean isChanged) {
        super.finishIf(false);
        updateTitleBar();
    }

    /**
     * The quit dialog is built once, its two buttons are routed to onViewClick, and it is shown
     * again on every later call.
     */
    private void updateTitleBar() {
        if (quitDialog == null) {
            quitDialog = new LayoutDialog(R.layout.quit_dialog, this);
            TextView cancleText = (TextView) quitDialog.findViewById(R.id.cancle);
            TextView reportText = (TextView) quitDialog.findViewById(R.id.report);
            TextView quitContent = (TextView) quitDialog.findViewById(R.id.dialog_txt_1);
            quitContent.setText("确定放弃输入的内容吗？");
            cancleText.setOnClickListener(this);
            reportText.setOnClickListener(this);
        }
        quitDialog.show();
    }

    /**
     * The back key always asks for confirmation through the quit dialog instead of closing; all
     * other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateTitleBar();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
