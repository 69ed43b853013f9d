/*
 * Runs the home screen: a top bar that fades in as the outer NestedScrollView scrolls, an ad
 * banner, two linked column tab strips over a pager of per-column content fragments, and a
 * pull-to-refresh video list for the selected column. initViews starts four requests (ads,
 * columns, red-packet flag, update check), and loadingHelper closes the loading dialog once each
 * has reported back under its id. A tab selection sets currentTab and calls loadVideoList, which
 * points one shared refresher at that column; results come back through the RefreshCallback
 * methods and go to the fragment at currentTab. Publishing runs from a popup or dialog click, to a
 * permission request keyed by request code, to an annotated grant handler, to onActivityResult,
 * which sends the picked or captured file path and raId to the upload screen. Gold-bean dialogs
 * come from the red-packet flag, the rain reward request and event-bus codes.
 */
package com.bridenix.mangovote.main.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vod.common.utils.ToastUtil;
import com.lzy.okgo.model.Response;
import com.wzp.viewpager.BannerImageLoader;
import com.wzp.viewpager.WZPMutifunctionalViewPager;
import com.wzp.viewpager.WZPViewpagerAndIndictor;
import com.bridenix.library.permission.PermissionDenied;
import com.bridenix.library.permission.PermissionDialog;
import com.bridenix.library.permission.PermissionGranted;
import com.bridenix.library.permission.PermissionRequest;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.NestedScrollRefresher;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.AppUpdateHelper;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LoadCompletionTracker;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PathManager;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.util.UriUtil;
import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LayoutUtils;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.common.ZSLBaseBFragment;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.refresh.VideoListCallbackRefresh;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.widget.PetAnimationDialog;
import com.bridenix.mangovote.home.activity.ZSLBaoMingActivity;
import com.bridenix.mangovote.home.activity.ZSLSearchActivity;
import com.bridenix.mangovote.home.subfragment.ZSLHomeContentFragment;
import com.bridenix.mangovote.main.activity.ZSLLocationActivity;
import com.bridenix.mangovote.main.adapter.VotePagerAdapter;
import com.bridenix.mangovote.main.view.WZPCategorySelectView;
import com.bridenix.mangovote.main.view.WrapContentHeightViewPager;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AdvertData;
import com.bridenix.mangovote.networkservice.model.AdvertResponse;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RainResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.UpateResponse;
import com.bridenix.mangovote.networkservice.model.UpdateData;
import com.bridenix.mangovote.networkservice.model.VideoBean;
import com.bridenix.mangovote.networkservice.model.VideoResponse;
import com.bridenix.mangovote.networkservice.model.ZSLItemEntity;
import com.bridenix.mangovote.videoUpdate.VideoActivity;
import com.bridenix.mangovote.videoUpdate.ZSLImageUploadActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the RefreshCallback of the shared video refresher, so list results, footer status and
 * errors land here. It is also the single click listener for the top bar, the publish popup, the
 * publish dialog and the red-packet image.
 */
public class ZSLHomePagesFragment extends ZSLBaseBFragment implements View.OnClickListener, RefreshCallback<List<VideoBean>> {

    /**
     * Holds one ZSLHomeContentFragment per column. The index of each page equals the column index
     * in columnBeans, and the page height is updated to the selected page.
     */
    @BindView(R.id.container)
    WrapContentHeightViewPager mContainer;
    @BindView(R.id.tv_location)
    TextView mCurrentLoction;
    @BindView(R.id.swipe_load_more_footer)
    WZPLoadMoreFooterView mLoadView;
    @BindView(R.id.place_imageview)
    ImageView mPlaceImage;


    @BindView(R.id.swipe_refresh_header)
    WZPRefreshHeaderView mRefreshHeader;
    /**
     * 搜索
     */
    @BindView(R.id.search_txt)
    LinearLayout mSearch;
    @BindView(R.id.view_status)
    View mStatus;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Pinned copy of the tab strip. It is visible only while mTopSelectView sits within 150 px of
     * the screen top, and it mirrors the other strip's scroll offset and selected item.
     */
    @BindView(R.id.invisibleTopSelectView)
    WZPCategorySelectView mTopInvisibleSelectView;

    @BindView(R.id.top)
    RelativeLayout mTopMenu;
    /**
     * 发布
     */
    @BindView(R.id.top_right)
    TextView mTopRightTv;
    /**
     * 报名
     */
    @BindView(R.id.top_right_baoming)
    TextView mTopRightTvBaoming;

    @BindView(R.id.topSelectView)
    WZPCategorySelectView mTopSelectView;
    @BindView(R.id.mViewPager)
    WZPViewpagerAndIndictor mViewPagerWithIndictor;
    /**
     * Same list object that was last handed to the content fragment, so clearing it in onStatus
     * also empties the list that fragment received.
     */
    private List<VideoBean> videoList;
    private PopupWindow publishPopup;
    private BaseDialog publishDialog;
    private PathManager appHelper;

    @BindView(R.id.swipe_target)
    NestedScrollView scrollView;
    /**
     * Set in takePhoto and read again when the camera result (30003) returns, so it must keep its
     * value between those two calls.
     */
    private File photoFile;
    private ZSLUploadFileModel uploadFileModel;
    private PetAnimationDialog redPacketDialog;
    private ImageView redPacketImage;
    // 轮播图
    private WZPMutifunctionalViewPager bannerViewpager;
    // 所有标签对应的fragment
    private ArrayList<Fragment> contentFragments = new ArrayList<>();
    // 下拉刷新控件
    private NestedScrollRefresher videoRefreshHelper;
    // 顶部栏颜色
    private Drawable statusBackground;
    // 顶部栏完全显示时的滚动距离
    private int bannerHeightThreshold = 280;
    // 当前所处栏目数据列表
    private ArrayList<LanMuBean> columnBeans = new ArrayList<>();
    // 当前选择栏目标签
    private int currentTab = -1;
    // 是否重复点击当前栏目标签
    private boolean tabReselected = false;
    /**
     * Created in onRefresh before any startup request is sent, because every request callback
     * calls finish on it.
     */
    private LoadCompletionTracker loadingHelper;
    private LoadingDialog loadingDialog;

    private File photoDir = null;

    /**
     * Counts the delayed re-checks made by cityNameHandler; it stops at 3.
     */
    private int retryCount = 0;
    /**
     * Polls the data store for cityName. The first check runs 500 ms after initViews, and up to
     * three more follow 1 s apart while the value is null. The fourth check shows the stored name,
     * or an empty string if there still is none.
     */
    private Handler cityNameHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (dataStore.getString(activity, "cityName") == null && retryCount < 3) {
                cityNameHandler.sendEmptyMessageDelayed(0, 1000);
                retryCount++;
            } else {
                mCurrentLoction.setText(dataStore.getString(activity, "cityName") == null ? "" : dataStore.getString(activity, "cityName"));
            }
            return false;
        }
    });
    /**
     * Taken from each VideoResponse by the refresher's consumer and passed as "raid" to the image
     * upload screen. It stays null until a video list has loaded.
     */
    private String raId;
    private LayoutDialog rainDialog;
    private TextView reportView;
    private TextView rainDialogText;
    /**
     * Latest rain response. The confirm listener, created only once, reads this field rather than
     * a captured value, so it always sees the newest message.
     */
    private RainResponse rainResponse;
    /**
     * Consumes back-key events whose repeat count is 0 and returns false for everything else, so
     * the update dialog can't be closed with back.
     */
    private DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; //默认返回 false
            }


        }
    };
    /**
     * System status bar height plus 15 px. It is used for the top menu's top margin and again
     * inside the placeholder height.
     */
    private int statusBarHeight;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view, so the layout root's layout_* attributes have no parent to
        // resolve against here.
        return inflater.inflate(R.layout.fragment_home_pages, null);
    }

    /**
     * 顶部栏构成及样式
     * 加载广告、栏目等数据
     */
    @TargetApi(21)
    @Override
    protected void initViews() {
        super.initViews();
        // Starts city-name polling; the location text is filled in asynchronously.
        cityNameHandler.sendEmptyMessageDelayed(0, 500);
        mTopRightTv.setOnClickListener(this);
        mCurrentLoction.setOnClickListener(this);
        mTopRightTvBaoming.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        appHelper = PathManager.getInstance(activity);

        bannerViewpager = mViewPagerWithIndictor.getBannerViewpager();
        bannerViewpager.setNestedScrollingEnabled(false);
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        // The listener only fires on later scrolls, which come after setupStatusBarLayout has set
        // statusBackground, the value updateTitleAlpha needs.
        setupScrollListener();
        setupStatusBarLayout();
        // Linked in both directions, so scrolling either strip moves the other to the same offset.
        linkScrollViews(mTopSelectView, mTopInvisibleSelectView);
        linkScrollViews(mTopInvisibleSelectView, mTopSelectView);
        // Must run before the four requests below, because their callbacks call
        // loadingHelper.finish.
        onRefresh();
        loadAdvert();
        loadColumns();
        checkRedPacket();
        checkUpdate();
        Bundle bundle = getArguments();
        // Runs only when the arguments carry isFromLock = true. This request is not tracked by
        // loadingHelper.
        if (bundle != null && bundle.getBoolean("isFromLock")) {
            loadRainReward();
        }


    }

    // 所有首屏请求完成后关闭加载框
    private void onRefresh() {
        loadingHelper = new LoadCompletionTracker(new LoadCompletionTracker.OnAllLoadedListener() {
            @Override
            public void onAllLoaded() {
                loadingDialog.dismiss();
            }
        });
        // The ids match the finish calls in loadAdvert (80004), loadColumns (80005),
        // checkRedPacket (80008) and checkUpdate (80007). Both success and failure call finish, so
        // the dialog shown in loadAdvert closes even when a request fails.
        loadingHelper.addTasks(new int[]{80004, 80005, 80008, 80007});
    }

    /**
     * 配置状态栏布局
     */
    private void setupStatusBarLayout() {
        // 获得状态栏高度
        statusBarHeight = CommonUtil.getStatusBarHeight(activity) + 15;
        // 动态适配顶部距离
        LayoutUtils.setMargins(activity, statusBarHeight, 13, 13, mTopMenu);
        // Called after statusBarHeight is set, because the placeholder height adds it.
        adjustStatusBar(mStatus);
    }


    /**
     * 配置状态栏，顶部占位用view根据顶部按钮所在父布局的高度，动态设置自身高度
     * 按钮所在父布局的高度由按钮本身高度和上下边距组成，状态栏本身的高度有默认值
     *
     * @param barView 占位用view
     */

    public void adjustStatusBar(View barView) {
        // 获取控件的大小信息
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED in both directions, so the result is the menu's natural height
        // even before layout. Margins are not part of the measured height.
        mTopMenu.measure(spec, spec);
        int totalMenuHeight = mTopMenu.getMeasuredHeight();
        // Placeholder height = menu height + statusBarHeight + 20. For example, with a 100 px menu
        // and a 60 px status bar: 100 + 75 + 20 = 195 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, totalMenuHeight
                + statusBarHeight + 20);
        mStatus.setLayoutParams(layoutParams);
        if (barView != null) {
            // 获取控件设定好的背景色，原有值作为基色，仅透明度变化
            statusBackground = barView.getBackground();
            if (statusBackground == null) {
                statusBackground = new ColorDrawable(Color.TRANSPARENT);
            }
            // Starts fully transparent; updateTitleAlpha raises it as the page scrolls.
            statusBackground.setAlpha(0);
        }
        // 顶部整体渐显
        mStatus.setAlpha(0);
    }

    /**
     * 两个栏目标签选择控件关联滚动
     *
     * @param from 参考控件
     * @param to   跟随控件
     */
    @TargetApi(23)
    private void linkScrollViews(WZPCategorySelectView from, final WZPCategorySelectView to) {
        // View.OnScrollChangeListener needs API 23, hence the annotation.
        from.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                to.scrollTo(scrollX, scrollY);
            }
        });
    }

    /**
     * 设置外层滚动的监听
     * 在监听中为第二个固定选择控件设置显示/隐藏
     * 以及顶部的渐显渐隐
     */
    @TargetApi(23)
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
                    oldScrollY) {
                com.yixia.camera.a.d.b("view嵌套", "scrollY====》");

                // 检测控件在窗口中的位置
                int[] topSave = new int[2];
                // 获取handle控件目前的位置
                mTopSelectView.getLocationOnScreen(topSave);
                // 当滚动被检测控件到达顶部（状态栏下方）时，显示第二个选择控件，提供固定的顶部栏目标签
                if (topSave[1] <= 150) {
                    mTopInvisibleSelectView.setVisibility(View.VISIBLE);
                } else {
                    mTopInvisibleSelectView.setVisibility(View.GONE);
                }
                lastScrollY = scrollY;
                // 顶部即将显示或隐藏时进行渐变
                updateTitleAlpha(scrollY);
            }
        });

    }


    /**
     * 随滚动进程改变顶部栏透明度
     *
     * @param scrollY
     */
    private void updateTitleAlpha(int scrollY) {

        // Clamps scrollY into 0..bannerHeightThreshold: zero or negative scroll gives 0, and
        // anything at or past the threshold gives the threshold.
        int alpha = 0;
        if (scrollY > 0 && scrollY < bannerHeightThreshold)
            alpha = scrollY;
        else if (scrollY == bannerHeightThreshold)
            alpha = bannerHeightThreshold;
        else if (scrollY > bannerHeightThreshold)
            alpha = bannerHeightThreshold;
        // The drawable alpha and the view alpha are set from the same number, but View.setAlpha
        // takes a float from 0 to 1, so any value of 1 or more shows the view fully opaque.
        statusBackground.setAlpha(computeAlpha(alpha));
        // 顶部整体渐显
        mStatus.setAlpha(computeAlpha(alpha));

    }

    /**
     * Maps 0..bannerHeightThreshold linearly onto 0..255. For example, 70 gives 70*255/280 =
     * 63.75, which becomes 63, and 280 or more gives 255.
     */
    private int computeAlpha(int alpha) {
        com.yixia.camera.a.d.b("渐变", "****---->" + alpha);
        if (alpha >= bannerHeightThreshold) {
            return 255;
        } else {
            // Multiplies before dividing so small scroll values don't round to 0; the int cast
            // truncates.
            return (int) ((float) (alpha * 255) / bannerHeightThreshold);
        }

    }

    /**
     * 调整Container的高度，使其能够占满屏幕的剩余高度
     */
    private void adjustContainerHeight() {
        // Sets the container height to screen height minus banner and tab strip heights. For
        // example, 1920 - 600 - 120 = 1200 px. getHeight returns 0 before layout, so the
        // subtraction only takes effect after views are measured.
        ViewGroup.LayoutParams containerParams = mContainer.getLayoutParams();
        // 计算可用高度
        int rest = mViewPagerWithIndictor.getHeight();
        int second = mTopSelectView.getHeight();
        containerParams.height = CommonUtil.getScreenHeight(activity) - rest - second;
        mContainer.setLayoutParams(containerParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the top bar to fully opaque.
        setStatusBarColor(mStatus);
    }

    /**
     * 将顶部占位用view的背景恢复为不透明
     *
     * @param barView 占位用view
     */
    private void setStatusBarColor(View barView) {
        if (barView != null) {
            // 获取控件设定好的背景色，原有值作为基色，仅透明度变化
            statusBackground = barView.getBackground();
            if (statusBackground == null) {
                // The blue fallback is used only when the view has no background of its own.
                statusBackground = new ColorDrawable(Color.parseColor("#0288f5"));
            }
            statusBackground.setAlpha(255);
        }
    }

    /**
     * 广告展示
     */
    private void loadAdvert() {
        // Shown here and dismissed only by loadingHelper once all four startup ids are finished.
        loadingDialog.show();
        networkService.getAdvert("2", AdvertResponse.class, new ApiClient.ResponseCallback<AdvertResponse>() {
            @Override
            public void onSuccess(Response<AdvertResponse> result, AdvertResponse response) {
                // finish is called before the status check, so any server answer, even an error
                // status, counts as done.
                loadingHelper.finish(80004);
                // Any status other than 1 leaves the placeholder image and banner visibility
                // unchanged.
                if (response.getStatus() == 1) {
                    List<AdvertData> list = response.getData();
                    if (list != null && list.size() > 0) {
                        mPlaceImage.setVisibility(View.GONE);
                        mViewPagerWithIndictor.setVisibility(View.VISIBLE);
                        setupBanner(list);
                    } else {
                        mPlaceImage.setVisibility(View.VISIBLE);
                        mViewPagerWithIndictor.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Response<AdvertResponse> response, ZSLOperationCode operationCode) {
                loadingHelper.finish(80004);
            }
        });
    }

    private void setupBanner(final List<AdvertData> list) {
        mViewPagerWithIndictor.resetBanner();
        bannerViewpager.setLoadPlateform(new BannerImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                spHelper.loadImage(activity, url, imageView, R.mipmap.vote_banner_default);
            }
        });
        // Captured once for the indicator and page count, while getCount reads list.size() each
        // time it is called.
        final int size = list.size();
        bannerViewpager.setUnlimitPages(new WZPMutifunctionalViewPager.PageDataSource() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public String getImageUrl(int index) {
                String pic = list.get(index).getPicUrl();
                // A null URL becomes an empty string. Only values starting with "http:" or "https:"
                // are used as-is; anything else is prefixed with ApiClient.BASE_URL.
                if (pic == null)
                    pic = "";
                else if (!pic.startsWith("http:") && !pic.startsWith("https:")) {
                    pic = ApiClient.baseUrl + pic;
                }
                return pic;
            }

            @Override
            public int getImageResource(int index) {
                return 0;
            }

            // Banner taps do nothing.
            @Override
            public void onPageClick(int index) {
            }
        }, false, true);
        mViewPagerWithIndictor.setBannerIndictor(size, R.drawable.mine_banner_selector, 14, 14, 15);

        mViewPagerWithIndictor.setBannerParams(15);
        mViewPagerWithIndictor.setVisibility(View.VISIBLE);
        mViewPagerWithIndictor.setPageCount(size);
        // Auto-scrolls every 3000 ms, and only when there is at least one page.
        if (list.size() > 0)
            mViewPagerWithIndictor.startAutoScroll(3000L);
    }

    /**
     * 从服务端加载栏目列表
     */
    private void loadColumns() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Requests the column list with ishot set to "0".
        paramMap.put("ishot", "0");
        // Cleared before the request is sent; it is refilled only on a successful reply that has
        // data.
        columnBeans.clear();
        networkService.fetchLanMu("getColumnList", paramMap, new ApiClient
                .ResponseCallback<LanMuResponse>() {
            @Override
            public void onSuccess(Response<LanMuResponse> result, LanMuResponse response) {
                loadingHelper.finish(80005);
                // 服务器取回的栏目数据列表
                List<LanMuBean> data = response.getData();

                // Null or empty data leaves the pager and tab strips unset, so currentTab stays -1
                // and the sign-up button does nothing.
                if (data != null && data.size() > 0) {

                    columnBeans.addAll(data);
                    // 初始化所需展示的所有栏目fragment
                    // 放入contentFragments中
                    contentFragments.clear();
                    for (int i = 0; i < data.size(); i++) {
                        ZSLHomeContentFragment contentFragment = new ZSLHomeContentFragment();
                        // Only the first column's fragment gets hasHead = true.
                        if (i == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("hasHead", true);
                            contentFragment.setArguments(bundle);
                        }
                        // Fragment index equals column index, which onSuccess and onStatus rely on
                        // when they look up contentFragments by currentTab.
                        contentFragments.add(contentFragment);
                        // 记录其对应的在viewPager中的位置
                        contentFragment.setParentPager(mContainer, i);
                    }
                    // 填充ViewPager的适配器
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    VotePagerAdapter adapter = new VotePagerAdapter(
                            childFragmentManager, contentFragments);
                    // Created only when column data arrives, so the pager stays empty if the
                    // request fails.
                    mContainer.setAdapter(adapter);
                    // 按第一页调整高度
                    mContainer.updateHeight(0);
                    // 指定页面变化时Fragment的变化管理
                    adapter.setPageChangeListener(mContainer, new VotePagerAdapter
                            .PageSelectListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // 当页面变化时，调整Container的大小
                            mContainer.updateHeight(position);
                            // 同时改变第一个和第二个顶部选择控件所选中的栏目
                            mTopSelectView.setCurrentItem(position);
                            // Keeps both strips on the same column whenever the pager changes
                            // page.
                            mTopInvisibleSelectView.setCurrentItem(position);
                        }
                    });
                    // 为两个标签顶部选择控件设置加载方法
                    setupTabs(mTopSelectView);
                    // Both strips share one listener setup, so selecting a tab in either one goes
                    // through onTabSelected and the same currentTab.
                    setupTabs(mTopInvisibleSelectView);
                }
            }

            @Override
            public void onFailure(Response<LanMuResponse> response, ZSLOperationCode operationCode) {
                loadingHelper.finish(80005);
            }
        });
    }


    /**
     * 为栏目标签选择控件配置栏目生成控制和选择监听响应
     */
    private void setupTabs(WZPCategorySelectView view) {
        view.setTabContentListener(new WZPCategorySelectView.TabContentListener() {
            @Override
            public String getTabTitle(int position) {
                // position indexes columnBeans directly, so the strip's tab count must match the
                // loaded columns.
                return columnBeans.get(position).getColumnName();
            }

            @Override
            public void onTabSelected(int position) {
                // 标记是否是重复点击
                tabReselected = currentTab == position;
                if (!tabReselected) {
                    currentTab = position;
                    // 此时加载视频列表
                    loadVideoList();
                }
            }
        });
        // Ties the strip to mContainer so swiping the pager and selecting a tab stay in step.
        view.setViewPager(mContainer);
    }

    private void loadVideoList() {
        // Needs currentTab to be a valid column index. It is set by onTabSelected, and the
        // location-result path runs this only when columns exist.
        final String clId = columnBeans.get(currentTab).getClId();
        // 初始化下拉刷新用控件
        if (videoRefreshHelper == null) {
            videoRefreshHelper = ZSLRefreshFactory.createRefresherWithListener(ZSLRefreshFactory.RefreshEnum.re_video_grid,
                    activity, new NestedScrollRefreshHelper.Consumer() {
                        @Override
                        public void accept(Object obj) {
                            // 保存上传图片时所需的raId
                            raId = ((VideoResponse) obj).getRaId();
                        }
                    });
            // 配置准备用于下拉刷新的列表控件
            videoRefreshHelper.attach(mSwipeToLoadLayout, scrollView, mRefreshHeader, mLoadView, this);
        }
        // One refresh key per column. For example, clId "12" gives "re_syvideo12".
        mRefreshHeader.setRefreshKey("re_syvideo" + clId);
        // Uses the city code currently in the data store, so after choosing a new city the reload
        // in onActivityResult picks it up.
        String city = dataStore.getString(activity, "cityCode");
        ((VideoListCallbackRefresh) videoRefreshHelper).setVideoFilters
                (false, false, null, clId, city);
        // Results come back asynchronously through onSuccess and onStatus.
        videoRefreshHelper.startRefresh();

    }

    @Override
    public void onSuccess(List<VideoBean> obj, boolean hasMore, boolean isNew, Date cacheTime) {
        // The list reference is kept so onStatus(1) can clear the same list the fragment holds.
        videoList = obj;
        com.yixia.camera.a.d.b("视频", "sucess准备传==>" + obj.size());
        // Delivers to the fragment for the tab that is current when the result arrives.
        ZSLHomeContentFragment contentFragment =
                (ZSLHomeContentFragment) contentFragments.get(currentTab);
        contentFragment.setVideos(obj);
    }


    @Override
    public void onStatus(int status) {
        // 传递最新状态给Fragment
        ZSLHomeContentFragment contentFragment =
                (ZSLHomeContentFragment) contentFragments.get(currentTab);
        // Status 1 empties the list and hands null to the fragment. Status 3 sets the "查看更多"
        // footer text, and every other status sets "我是有底线的".
        if (status == 1) {
            if (videoList != null) {
                videoList.clear();
                contentFragment.setVideos((List<VideoBean>) null);
            }
        } else if (status == 3) {
            contentFragment.setEmptyText("查看更多");
        } else {
            contentFragment.setEmptyText("我是有底线的");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, int ErType) {

    }


    // 显示发布栏目菜单
    private void showPublishPopup(View view) {
        View popView = View.inflate(activity, R.layout.popu_publish, null);
        // 130 px wide with wrap-content height; the last argument makes the popup focusable.
        publishPopup = new PopupWindow(popView, 130, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        publishPopup.setBackgroundDrawable(cd);
        int xOff = view.getWidth() - publishPopup.getWidth();
        // Anchored below the view, shifted 90 px left and 4 px down.
        publishPopup.showAsDropDown(view, -90, 4);
        publishPopup.setTouchable(true);
        publishPopup.setFocusable(true);
        publishPopup.setOutsideTouchable(true);
        // The two popup buttons report to this fragment's onClick.
        bindPopupButtons(popView);
    }

    private void bindPopupButtons(View popView) {
        TextView vb = (TextView) popView.findViewById(R.id.publish_video);
        TextView pb = (TextView) popView.findViewById(R.id.publish_picture);
        vb.setOnClickListener(this);
        pb.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // One switch handles the views of the fragment, the publish popup and dialog, and the
        // red-packet dialog, matched by view id.
        switch (v.getId()) {
            // 进入搜索
            case R.id.search_txt:
                openActivity(null, ZSLSearchActivity.class);
                break;
            // 选择所在城市
            case R.id.tv_location:
                // Request code 4 matches the location case in onActivityResult.
                Intent intent = new Intent(activity,ZSLLocationActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.top_right:
                showPublishPopup(v);
                break;
            case R.id.top_right_baoming:
                // Ignored until a tab has been selected, because columnBeans is indexed by
                // currentTab.
                if (currentTab < 0) {
                    break;
                }
                Bundle bundle = new Bundle();
                // Passes the selected column plus the full column list to the sign-up screen.
                bundle.putParcelable("baoming", columnBeans.get(currentTab));
                bundle.putParcelableArrayList("lanmu", columnBeans);
                openActivity(bundle, ZSLBaoMingActivity.class);
                break;

            //打开录制
            case R.id.publish_video:
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                // Code 1001 asks for camera and audio; when granted, openVideoRecord runs.
                requestPermissions(1001);
                break;
            //选择图片
            case R.id.publish_picture:
                showPublishDialog();
                break;
            // These buttons exist only in publishDialog, so it was created by showPublishDialog
            // before this click can happen. Code 30002 asks for storage, which leads to pickImage.
            case R.id.btn_picture:
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                requestPermissions(30002);
                publishDialog.dismiss();
                break;
            case R.id.btn_camera:
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                // Code 30003 asks for camera and audio, which leads to takePhoto.
                requestPermissions(30003);
                publishDialog.dismiss();
                break;
            case R.id.quit:
                publishDialog.dismiss();
                break;
            // Claims the pet reward. The broadcast and the dialog dismissal happen at once,
            // without waiting for the network reply.
            case R.id.imgcw:
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("mId", dataStore.getMemberId(activity));
                networkService.postMemberInfo("pet", stringHashMap, RegisterResponse.class, new ApiClient
                        .ResponseCallback<RegisterResponse>() {
                    @Override
                    public void onSuccess(Response<RegisterResponse> response, RegisterResponse body) {
                        LoginResponse loginResponse = dataStore.getLoginResponse(activity);
                        Data data = loginResponse.getData();
                        if (body.getStatus() == 1) {
                            int number = body.getNumber();

                            ToastUtil2.show(activity, "恭喜您，获得了" + number + "个金豆");
                            // Adds the reward to the cached gold-bean count and saves it. For
                            // example, 10 beans plus 5 rewarded gives 15.
                            data.setGoldBean(number + data.getGoldBean());
                            loginResponse.setData(data);
                            dataStore.saveLoginResponse(loginResponse, activity);
                        } else if (body.getStatus() == 0) {
                            ToastUtil2.show(activity, body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<RegisterResponse> response, ZSLOperationCode
                            operationCode) {
                    }
                });
                Intent broadcastintent = new Intent();
                broadcastintent.setAction("lifecircle");
                activity.sendBroadcast(broadcastintent);
                redPacketDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 请求拍照、录制或读取相册权限
     */
    private void requestPermissions(int type) {
        // 1001 and 30003 request camera plus audio, while 1003 and 30002 request both storage
        // permissions. Any other code makes no request.
        switch (type) {
            case 1001:
            case 30003:
                PermissionRequest.with(this)
                        .setRequestCode(type)
                        .setPermissions(Manifest.permission.CAMERA, Manifest
                                .permission.RECORD_AUDIO)
                        .execute();
                break;
            case 1003:
            case 30002:
                PermissionRequest.with(this)
                        .setRequestCode(type)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE)
                        .execute();
                break;
            default:
                break;
        }


    }


    /**
     * Runs through its annotation when request 1001 is granted.
     */
    @PermissionGranted(requestCode = 1001)
    private void openVideoRecord() {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("Raid", "/*/*/*/*/*/*/*/*/*/*/*/*/*/*");
        activity.startActivity(intent);
    }


    /**
     * Each denied code shows a dialog naming the needed access along with the package name.
     */
    @PermissionDenied(requestCode = 1001)
    private void onVideoPermissionDenied() {
        new PermissionDialog(activity)
                .show("打开相机", activity.getPackageName());

    }

    @PermissionGranted(requestCode = 30003)
    private void takePhoto() {

        EventBusUtil.postMessage(new EventMessage(7005, true));

        // Named by the current time in milliseconds, for example 1700000000000.jpg, so each
        // capture gets a fresh file.
        String photoName = System.currentTimeMillis() + ".jpg";
        LogUtil.log("你好", "图片的名字是" + photoName);
        // 照相之前，对照片进行保存准备工作
        String path = appHelper.getPath("video_record/image");
        // The directory is resolved once and cached; mkdirs creates any missing parent folders.
        if (photoDir == null)
            photoDir = new File(path);
        if (!photoDir.exists())
            photoDir.mkdirs();
        photoFile = new File(photoDir, photoName);
        // 建立一个全新的（空的）空文件
        // 做法：
        // 先删除文件
        photoFile.delete();
        // A failure here is only printed; the camera is still launched with this file as output.
        try {
            // 再创建新文件
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", photoFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // The photo is read from photoFile in the 30003 branch of onActivityResult.
        startActivityForResult(intent, 30003);
    }

    @PermissionDenied(requestCode = 30003)
    private void onCameraPermissionDenied() {
        new PermissionDialog(activity)
                .show("打开相机", activity.getPackageName());

    }

    @PermissionGranted(requestCode = 30002)
    private void pickImage() {
        EventBusUtil.postMessage(new EventMessage(7005, true));

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 30002);
    }

    @PermissionDenied(requestCode = 30002)
    private void onGalleryPermissionDenied() {
        new PermissionDialog(activity)
                .show("读取相册", activity.getPackageName());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both groups make the same call; the annotated handlers are chosen by the request code it
        // carries.
        switch (requestCode) {
            case 1001:
            case 30003:
                PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions);
                break;
            case 1003:
            case 30002:
                PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles banner (1511) and location (4) results here; the photo codes are handled by the
        // checks after this switch.
        switch (requestCode) {
            // 接受广告传回消息
            case 1511:
                if (resultCode == Activity.RESULT_OK) {
                    // Falls back to page 0 when no position extra is present.
                    int index = data.getIntExtra("position", 0);
                    bannerViewpager.setCurrentItem(index);
                }
                break;
            case 4:
                if (data != null) {
                    // A plain city string wins; otherwise the name comes from the selected
                    // ZSLItemEntity.
                    if (data.getStringExtra("city") != null) {
                        mCurrentLoction.setText(data.getStringExtra("city"));
                    } else {
                        ZSLItemEntity itemEntity = (ZSLItemEntity) data.getParcelableExtra("selectCity");
                        mCurrentLoction.setText(itemEntity.getCity().getName());
                    }
                    // The shown column loads again with the city that ZSLLocationActivity stored.
                    if (!columnBeans.isEmpty()) {
                        loadVideoList();
                    }
                }
                break;


        }
        // 发布照片回传
        if (requestCode == 30002 && data != null && resultCode == Activity.RESULT_OK) {
            Uri originalUri = UriUtil.getUri(data, activity);
            // 图片真实地址
            LogUtil.log("你好", "回传回来图片地址为：" + "originalUri=" + originalUri);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().
                    query(originalUri, filePathColumn, null, null, null);
            if (cursor != null) {
                // Reads only the first row of the cursor.
                cursor.moveToFirst();
                String bitmapurl = cursor.getString(0);
                LogUtil.log("你好", "回传回来图片地址为：" + "bitmapurl=" + bitmapurl);
                uploadFileModel = CommonUtil.toUploadFileModel(bitmapurl, activity);
                // A null model means the picture could not be converted, so the user is asked to
                // lower the photo resolution. The cursor is closed in both branches.
                if (uploadFileModel == null) {
                    ToastUtil2.show(activity, "请设置降低相机照片分辨率再试");
                    cursor.close();
                } else {
                    String path = uploadFileModel.getFilePath();
                    android.graphics.Bitmap thumbnail = uploadFileModel.getThumbnail();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    bundle.putString("raid", raId);
                    openActivity(bundle, ZSLImageUploadActivity.class);
                    cursor.close();
                }
            }
        } else if (requestCode == 30003 && resultCode == Activity.RESULT_OK) {
            // The camera wrote to photoFile through EXTRA_OUTPUT, so the path comes from that
            // field and not from the result intent.
            String bitmapUrl = photoFile.getPath();
            LogUtil.log("你好", "相机回传回来图片地址为：" + "bitmapurl=" + bitmapUrl);

            uploadFileModel = CommonUtil.toUploadFileModel(bitmapUrl, activity);
            if (uploadFileModel == null) {
                ToastUtil2.show(activity, "请设置降低相机照片分辨率再试");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("path", uploadFileModel.getFilePath());
                bundle.putString("raid", raId);
                openActivity(bundle, ZSLImageUploadActivity.class);
            }
        }
    }

    // 显示发布图片栏目
    private void showPublishDialog() {
        // A new dialog is created on every call and stored in publishDialog, which the button
        // clicks then dismiss.
        publishDialog = new BaseDialog(R.layout.dialog_verify, activity, R.style.MyDialogStyle);
        Button btn_picture = (Button) publishDialog.findViewById(R.id.btn_picture);
        Button btn_camera = (Button) publishDialog.findViewById(R.id.btn_camera);
        Button quit = (Button) publishDialog.findViewById(R.id.quit);
        btn_camera.setOnClickListener(this);
        btn_picture.setOnClickListener(this);
        quit.setOnClickListener(this);
        publishDialog.show();
    }


    /**
     * 检测是否显示领取金豆的弹窗
     */
    private void checkRedPacket() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("mId", dataStore.getMemberId(activity));
        // Sent with the member id; a flag of 1 means the red-packet dialog should appear.
        networkService.postMemberSilent("petFlag", paramMap, RainResponse.class, new ApiClient.ResponseCallback<RainResponse>() {
            @Override
            public void onSuccess(Response<RainResponse> response, RainResponse body) {
                loadingHelper.finish(80008);
                boolean flag = body.getFlag() == 1;
                if (flag) {
                    // Created only when the flag is 1; the image click goes to onClick under
                    // R.id.imgcw.
                    redPacketDialog = new PetAnimationDialog(activity, R.style.systemDialog);
                    redPacketImage = (ImageView) redPacketDialog.findViewById(R.id.imgcw);
                    redPacketImage.setOnClickListener(ZSLHomePagesFragment.this);
                    redPacketDialog.show();
                }
            }

            @Override
            public void onFailure(Response<RainResponse> response, ZSLOperationCode operationCode) {
                loadingHelper.finish(80008);
            }
        });
    }


    /**
     * 检测版本 是否更新
     */

    private void checkUpdate() {

        networkService.getActivity("/appDownload/0", UpateResponse.class, new ApiClient.ResponseCallback<UpateResponse>() {
            @Override
            public void onSuccess(Response<UpateResponse> response, UpateResponse body) {
                // finish is called before the body is checked, so every answer counts toward
                // closing the loading dialog.
                loadingHelper.finish(80007);
                if (body.getStatus() == 1) {
                    UpdateData data = body.getData();
                    if (data == null) {
                        return;
                    } else {
                        String aVersion = data.getVersion();
                        Context context = activity;
                        String version = CommonUtil.getVersionCode(context) + "";
                        // Compares the app's version code, as a string, with the server's version
                        // through needUpdate.
                        boolean isUpdate = CommonUtil.needUpdate(version, aVersion);

                        if (isUpdate) {
                            String downUrl = data.getAndroidDownload();

                            // With no download URL, no dialog is shown.
                            if (downUrl == null || downUrl.equals("")) {
                                return;
                            }
                            LayoutDialog layoutDialog = new LayoutDialog(R.layout.quit_dialog, activity);
                            // Not cancelable, no outside-touch dismissal, and back is swallowed by
                            // dismissKeyListener.
                            layoutDialog.setCancelable(false);
                            layoutDialog.setCanceledOnTouchOutside(false);
                            layoutDialog.setOnKeyListener(dismissKeyListener);
                            // AppUpdateHelper receives the dialog, the activity and the download
                            // URL before the dialog is shown.
                            AppUpdateHelper updateData = new AppUpdateHelper(layoutDialog, activity, downUrl);
                            layoutDialog.show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Response<UpateResponse> response, ZSLOperationCode operationCode) {
                loadingHelper.finish(80007);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so no popup window outlives the fragment.
        if (publishPopup != null) {
            publishPopup.dismiss();
            publishPopup = null;
        }

    }

    private void loadRainReward() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("mId", dataStore.getMemberId(activity));
        networkService.postMemberClass("rain", paramMap, RainResponse.class, new ApiClient.ResponseCallback<RainResponse>() {
            @Override
            public void onSuccess(Response<RainResponse> response, RainResponse body) {
                int status = body.getStatus();
                String msg = body.getMsg();
                // Status 1 shows the reward dialog. Otherwise a non-empty message is toasted, and
                // an empty or null one shows nothing.
                if (status == 1) {
                    showRainDialog(body);
                } else {
                    if (msg == null || msg.equals("")) {
                        return;
                    } else {
                        ToastUtil.showToast(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<RainResponse> response, ZSLOperationCode operationCode) {
            }
        });
    }

    private void showRainDialog(final RainResponse response) {
        // Built only once. Later calls just replace rainResponse and the text, so the single
        // listener reads the current response.
        if (rainDialog == null) {
            rainDialog = new LayoutDialog(R.layout.quit_dialog, activity);
            TextView cancel = (TextView) rainDialog.findViewById(R.id.cancle);
            View viewLine = rainDialog.findViewById(R.id.view_line);
            // Hiding cancel and the divider leaves one confirm button.
            cancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            reportView = (TextView) rainDialog.findViewById(R.id.report);
            rainDialogText = (TextView) rainDialog.findViewById(R.id.dialog_txt_1);
            TextView text = (TextView) rainDialog.findViewById(R.id.tip);
            text.setText("金豆提示");
            reportView.setText("确定");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rainDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("lifecircle");
                    activity.sendBroadcast(intent);
                    LoginHelper.autoLogin(activity);
                    String msg = rainResponse.getMsg();
                    // After confirming, a message containing "每天最多" is also toasted.
                    if (msg != null && msg.contains("每天最多")) {
                        ToastUtil.showToast(activity, msg);
                    }
                }
            });
        }
        rainResponse = response;
        int number = response.getNumber();
        // For example, number 8 gives "恭喜您，抢到了8个金豆！".
        rainDialogText.setText("恭喜您，抢到了" + number + "个金豆！");
        rainDialog.show();
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Enables event-bus delivery so handleEvent receives messages.
        return true;
    }

    @Override
    protected void handleEvent(EventMessage eventMessage) {

        switch (eventMessage.getCode()) {
            // Code 6006 shows the red-packet dialog again, which exists only if checkRedPacket got
            // flag 1; 7004 requests the rain reward again.
            case 6006:
                redPacketDialog.show();
                break;
            case 7004:
                loadRainReward();
                break;
            default:
                break;
        }
    }
}
