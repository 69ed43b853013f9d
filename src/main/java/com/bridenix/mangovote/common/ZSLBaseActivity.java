/*
 * Base activity that wires shared singletons into fields, runs the subclass's setup hooks and
 * wraps each page layout under a common title bar. Title text, icon and right-hand text may be set
 * before or after setContentView: they are stored in fields and applied whenever the title views
 * exist. The shared ApiClient is pointed at the current page in onCreate and onResume, and
 * onDestroy cancels its requests tagged with the class name. Both EventBus registration and
 * unregistration depend on needsEventBus.
 */
package com.bridenix.mangovote.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.library.refresh.refreshHelper.RecyclerRefresher;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.networkservice.ApiClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类
 * 1.onCreate里依次调用initViews、loadData、initListeners
 * 2.子类在initViews里先设置标题栏(setTitleBarWithIcon/setTitleBarWithRight/setTitleBarInfo)，再setContentView；
 *   标题栏放在页面布局上方，左侧图标点击调用finishIf(true)，右侧文字点击调用onRightTextClick
 * 3.needsEventBus返回true时注册EventBus，收到的EventMessage交给onMessage
 * 4.点击事件统一交给onViewClick
 */
public abstract class ZSLBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * sessionManager, loginManager and userInfo all refer to the one AppDataStore instance
     * assigned in onCreate.
     */
    protected AppDataStore sessionManager;
    protected AppDataStore loginManager;
    protected AppDataStore userInfo;
    /**
     * requestManager and apiClient likewise refer to the same ApiClient.
     */
    protected ApiClient requestManager;
    protected ApiClient apiClient;
    protected ImageLoader libraryHelper;
    protected SessionCache appManager;
    protected RecyclerRefresher refreshHelper;
    protected RecyclerRefresher listRefreshHelper;

    /**
     * 标题栏的标题，setContentView之后才有
     */
    protected TextView titleText;
    private ImageView titleLeftIcon;
    private TextView titleRightText;

    /**
     * Title state is kept here so that title calls made before setContentView can be applied once
     * the title views are found.
     */
    private int titleIconRes;
    private String titleString;
    private String rightString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = AppDataStore.getInstance();
        loginManager = sessionManager;
        userInfo = sessionManager;
        requestManager = ApiClient.getInstance();
        // The class name becomes the tag that onDestroy later uses to cancel this page's requests.
        requestManager.init(this, getClass().getName());
        apiClient = requestManager;
        libraryHelper = ImageLoader.getInstance();
        appManager = SessionCache.getInstance();
        if (needsEventBus()) {
            EventBusUtil.register(this);
        }
        initViews();
        loadData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ApiClient is shared: point its dialogs and tag back at this page when it shows again.
        requestManager.init(this, getClass().getName());
    }

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract void initListeners();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 页面布局放在标题栏下方；布局自己带了标题栏(include common_title_bar)时直接使用
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.common_base_activity, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.common_content);
        // Inflating against the content container without attaching gives the page layout params
        // from that container.
        View page = inflater.inflate(layoutResID, content, false);
        // If the page includes its own title bar, the wrapper is discarded and the page becomes
        // the root. Either way the root must contain the three title view ids, because the lookups
        // below are used without null checks.
        if (page.findViewById(R.id.common_title_bar) != null) {
            root = page;
        } else {
            content.addView(page);
        }
        super.setContentView(root);
        titleText = (TextView) root.findViewById(R.id.common_title_text);
        titleLeftIcon = (ImageView) root.findViewById(R.id.common_title_left);
        titleRightText = (TextView) root.findViewById(R.id.common_title_right);
        titleLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIf(true);
            }
        });
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClick();
            }
        });
        // Applies any title that was set before this call.
        showTitleBar();
    }

    /**
     * 标题栏：左侧图标和标题。type是页面传入的标题栏类型(2或10003)，两种显示相同
     */
    protected void setTitleBarWithIcon(int type, String title, int iconRes) {
        // type is passed along, but setTitleBarInfo never reads it, so every type displays alike.
        setTitleBarInfo(type, iconRes, title);
    }

    protected void setupTitleBar(int type, String title, int iconRes) {
        setTitleBarInfo(type, iconRes, title);
    }

    /**
     * texts[0]为标题，texts[1]为右侧文字(空串不显示)
     */
    protected void setTitleBarWithRight(int type, int iconRes, String[] texts) {
        setTitleBarInfo(type, iconRes, texts);
    }

    /**
     * Example: texts {"Orders", ""} sets the title and hides the right text; passing no texts at
     * all leaves the title null.
     */
    protected void setTitleBarInfo(int type, int iconRes, String... texts) {
        titleIconRes = iconRes;
        titleString = texts.length > 0 ? texts[0] : null;
        rightString = texts.length > 1 ? texts[1] : null;
        showTitleBar();
    }

    private void showTitleBar() {
        // Before setContentView the values are only stored; setContentView calls back here to show
        // them.
        if (titleText == null) {
            return;
        }
        titleText.setText(titleString);
        // 0 means no icon was given, so the layout's own icon stays.
        if (titleIconRes != 0) {
            titleLeftIcon.setImageResource(titleIconRes);
        }
        if (rightString != null && rightString.length() > 0) {
            titleRightText.setText(rightString);
            titleRightText.setVisibility(View.VISIBLE);
        } else {
            titleRightText.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏右侧文字被点击
     */
    protected void onRightTextClick() {
    }

    /**
     * 标题栏返回图标点击时以true调用；finish为true时关闭页面
     */
    public void finishIf(boolean finish) {
        if (finish) {
            finish();
        }
    }

    protected void openActivity(Bundle extras, Class<?> klass) {
        Intent intent = new Intent(this, klass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 带入场动画的Actvity打开
     */
    public void openActivityWithAnim(Bundle extras, Class<?> klass) {
        openActivity(extras, klass);
        // Must follow startActivity to affect that transition; exit animation 0 gives the current
        // page no exit animation.
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * event bus
     */
    protected boolean needsEventBus() {
        return false;
    }

    /**
     * Delivered on the main thread, and only while the activity is registered, that is, when
     * needsEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {
        if (message != null) {
            onMessage(message);
        }
    }

    protected void onMessage(EventMessage message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // needsEventBus must give the same answer here as in onCreate, so that unregister matches
        // the earlier register.
        if (needsEventBus()) {
            EventBusUtil.unregister(this);
        }
        requestManager.cancelRequests(getClass().getName());
    }
}
