/*
 * Receives system broadcasts and turns connectivity changes into a yes/no callback. Wi-Fi on/off
 * broadcasts are only logged. For a connectivity broadcast that carries NetworkInfo, a connected
 * and available Wi-Fi or mobile network reports true. Otherwise it reports whether the system's
 * active network, read from ConnectivityManager, is still connected. The listener comes from the
 * constructor and may be null, in which case only logging happens.
 */
package com.bridenix.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

public class ZSLNetWorkChangReceiver extends BroadcastReceiver {

    /**
     * Log tag for every message here.
     */
    private String TAG = "视频";


    private NetworkChangeListener listener;

    public ZSLNetWorkChangReceiver(NetworkChangeListener listener){
        this.listener = listener;
    }

    /**
     * Gives a label for mobile and Wi-Fi types and an empty string for any other type.
     */
    private String getNetworkName(int type) {
        String name = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            name = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            name = "WIFI网络";
        }
        return name;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is missing; the state is only logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.i(TAG, "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        // 监听wifi的连接状态即是否连上了一个有效无线路由
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A broadcast without the NetworkInfo extra is ignored.
            Parcelable parcelableExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                // 获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                // 获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                // 判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected && networkInfo.isAvailable()) {
                    int type = networkInfo.getType();
                    // Connected networks of other types report nothing. A disconnect of any type
                    // reports whether an active network is still connected.
                    if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {
                        Log.i(TAG, getNetworkName(networkInfo.getType()) + "连上");
                        if (listener != null)
                            listener.onNetworkChanged(true);
                    }

                } else {
                    Log.i(TAG, getNetworkName(networkInfo.getType()) + "断开");
                    // Checking the active network covers one network dropping while another stays
                    // up; for example, Wi-Fi disconnecting with mobile still connected reports
                    // true.
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
                    if (listener != null)
                        listener.onNetworkChanged(active != null && active.isConnected());
                }
            }
        }
    }

    /**
     * Called with true on a connection and with the active network's state on a loss; the same
     * value can arrive several times in a row.
     */
    public interface NetworkChangeListener{
        public void onNetworkChanged(boolean hasNetwork);
    }
}
