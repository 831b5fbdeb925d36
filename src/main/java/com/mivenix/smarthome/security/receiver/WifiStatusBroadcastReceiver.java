/*
 * Turns each connectivity-change broadcast into one of three listener calls, based on the active
 * network at the moment the broadcast is handled. A screen sets the listener and registers the
 * receiver for CONNECTIVITY_ACTION; without a listener nothing happens.
 */
package com.mivenix.smarthome.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化（CONNECTIVITY_ACTION）：分为无网络、Wi-Fi、移动数据三种回调。
 */
public class WifiStatusBroadcastReceiver extends BroadcastReceiver {
    WifiStatusChangeListener mWifiStatusChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || mWifiStatusChangeListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected, such as one still connecting, also
        // reports no network.
        if (info == null || !info.isConnected()) {
            mWifiStatusChangeListener.onChangeToNoNetwork();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mWifiStatusChangeListener.onChangeToWifi(info);
        } else {
            // Any connected type other than Wi-Fi lands here, not only mobile data.
            mWifiStatusChangeListener.onChangeToDataNetwork(info);
        }
    }

    public void setmWifiStatusChangeListener(WifiStatusChangeListener listener) {
        this.mWifiStatusChangeListener = listener;
    }

    public interface WifiStatusChangeListener {
        void onChangeToNoNetwork();

        void onChangeToWifi(NetworkInfo wifiInfo);

        void onChangeToDataNetwork(NetworkInfo mobileInfo);
    }
}
