/*
 * Background service that registers for screen-off broadcasts when created and, on each broadcast,
 * adds a full-screen overlay through WindowManager. lockView holds the single overlay currently
 * shown, and it is null when none is shown. onDestroy removes any overlay and unregisters the
 * receiver.
 */
package com.bridenix.mangovote.common.lockScreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;

import com.bridenix.mangovote.main.activity.MainActivity;

/**
 * 锁屏服务：运行期间每次灭屏就在最上层显示LockView。LockView解锁时以action "unlock"启动本服务，
 * 服务移除LockView并打开主页，isFromLock原样带给MainActivity。
 */
public class WZPLockService extends Service {

    private WindowManager windowManager;
    private LockView lockView;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLockView();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Screen-off is only delivered to receivers registered at run time.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent is null when the system restarts the sticky service; other actions only keep the
        // service running.
        if (intent != null && "unlock".equals(intent.getAction())) {
            hideLockView();
            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("isFromLock", intent.getBooleanExtra("isFromLock", false));
            // A running MainActivity is brought forward instead of stacking a second one.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the screen-off receiver again.
        return START_STICKY;
    }

    private void showLockView() {
        // Drawing over other apps needs the user's permission from Android 6.0 on.
        if (lockView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            return;
        }
        lockView = new LockView(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from Android 8.0 on; older releases
        // use a system window type.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.addView(lockView, params);
    }

    private void hideLockView() {
        if (lockView != null) {
            // The rain is stopped before the view is removed so that its frame callbacks end.
            lockView.redPacketView.stopRain();
            windowManager.removeView(lockView);
            lockView = null;
        }
    }

    @Override
    public void onDestroy() {
        hideLockView();
        // Unregistered after the overlay is gone, matching the single registration in onCreate.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
