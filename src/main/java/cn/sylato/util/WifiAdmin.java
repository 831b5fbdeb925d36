/*
 * Wraps the system WifiManager and keeps the connection info read once at construction.
 */
package cn.sylato.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiAdmin {
    private Context mContext = null;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private List<WifiConfiguration> configs;

    public WifiAdmin(Context context) {
        mContext = context;
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // This is a snapshot: getSSID keeps reporting it after the network changes, until a new
        // WifiAdmin is made.
        wifiInfo = wifiManager.getConnectionInfo();
        Log.v("WifiAdmin", "getIpAddress = " + wifiInfo.getIpAddress());
    }

    public List<WifiConfiguration> getConfigurations() {
        return configs;
    }
    public String getSSID() {
        // Gives the literal "NULL" when no connection info was obtained.
        return (wifiInfo == null) ? "NULL" : wifiInfo.getSSID();
    }
}
