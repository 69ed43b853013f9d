/*
 * Base class for splash screens. onCreate shows the subclass layout, opens private
 * SharedPreferences named by appPackageName, and then calls initData. jumpToActivity posts a
 * delayed Runnable on jumpHandler. That Runnable reads and clears a first-run flag, so the guide
 * page is chosen only while the flag is still unset. onDestroy removes a jump that is still
 * queued, so a splash page that was left early starts nothing.
 */
package com.bridenix.library.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动页基类：显示getLayoutId的布局，然后交给initData；jumpToActivity在延时后跳转，
 * 应用第一次运行时进引导页，以后进目标页。
 */
public abstract class ZSLStartBaseActivity extends Activity {

    /**
     * 首次运行的标记保存在以它命名的SharedPreferences里。子类在getLayoutId里赋值。
     */
    protected String appPackageName;

    /**
     * A missing key reads as true, so a fresh install counts as the first run.
     */
    private static final String KEY_FIRST_RUN = "isFirstRun";

    private SharedPreferences preferences;
    /**
     * It is built without a Looper argument, so it binds to the thread that constructs the
     * activity, and the posted jump runs on that thread.
     */
    private Handler jumpHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // getLayoutId sets appPackageName, so it is read only after that call.
        preferences = getSharedPreferences(appPackageName, MODE_PRIVATE);
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initData();

    /**
     * delay毫秒后跳转并关闭启动页：第一次运行去guide（同时记下已运行过），否则去target。bundle带给跳转到的页面。
     */
    protected void jumpToActivity(int delay, final Bundle bundle, final Class<?> target, final Class<?> guide) {
        jumpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean firstRun = preferences.getBoolean(KEY_FIRST_RUN, true);
                if (firstRun) {
                    // The flag is cleared before the guide starts, so the guide is picked at most
                    // once even if the user leaves it early.
                    preferences.edit().putBoolean(KEY_FIRST_RUN, false).apply();
                }
                Intent intent = new Intent(ZSLStartBaseActivity.this, firstRun ? guide : target);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if (firstRun) {
                    // 引导页看完后去target
                    intent.putExtra("target", target);
                }
                // Example: with the flag unset, the intent goes to guide and carries both the
                // bundle extras and "target"; on later runs it goes straight to target.
                startActivity(intent);
                // Finishing removes the splash page, so Back from the next page does not return to
                // it.
                finish();
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A jump still pending when the page goes away is dropped.
        jumpHandler.removeCallbacksAndMessages(null);
    }
}
