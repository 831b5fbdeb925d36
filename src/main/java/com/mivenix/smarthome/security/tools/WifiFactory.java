/*
 * Static queries about the phone's network state: ConnectivityManager answers whether any network,
 * or Wi-Fi, is connected, and WifiManager supplies the current Wi-Fi connection and the last scan
 * results. SSID checks are prefix matches after stripping quotes, while MAC checks are exact
 * matches that ignore case. The scan checks only read results the system already holds; nothing
 * here starts a scan.
 */
package com.mivenix.smarthome.security.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 网络与 Wi-Fi 的查询：是否有网、当前连接的热点（SSID/MAC），以及扫描结果里有没有某个热点。
 */
public class WifiFactory {

    public static boolean isHaveNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null service or no active network counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isHaveWIFI(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiManager getWifiManager(Context context) {
        // The application context is used so the Wi-Fi service is not bound to an Activity
        // context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo getConnectionInfo(Context context) {
        WifiManager manager = getWifiManager(context);
        return manager == null ? null : manager.getConnectionInfo();
    }

    /**
     * 当前连接的 SSID（去掉系统加上的引号），未连接时为 null。
     */
    private static String getNowConnectSSID(Context context) {
        WifiInfo info = getConnectionInfo(context);
        if (info == null || info.getSSID() == null) {
            return null;
        }
        // Removing every double quote turns a reported "IPCAM01" into IPCAM01, so it can be
        // prefix-matched against a plain name.
        return info.getSSID().replace("\"", "");
    }

    /**
     * 手机是否已连上名字以 ssid 开头的 Wi-Fi（例如设备自己的热点 "IPCAM"）。
     */
    public static boolean isConnectSSID(Context context, String ssid) {
        String now = getNowConnectSSID(context);
        // Unlike compareNowConnectSSID, this also requires the active network to be connected
        // Wi-Fi; for example, a current SSID of IPCAM01 with ssid IPCAM gives true only while that
        // Wi-Fi is active.
        return isHaveWIFI(context) && now != null && now.startsWith(ssid);
    }

    public static boolean compareNowConnectSSID(Context context, String ssid) {
        String now = getNowConnectSSID(context);
        // Checks only the SSID that WifiManager reports, not whether Wi-Fi is the active connected
        // network.
        return now != null && now.startsWith(ssid);
    }

    /**
     * 当前连接热点的 MAC（BSSID）。
     */
    public static String getNowConnectWifiMac(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static boolean compareNowConnectMac(Context context, String mac) {
        String now = getNowConnectWifiMac(context);
        // Both values must be non-null, and case is ignored, so lower- and upper-case hex forms of
        // the same address match.
        return now != null && mac != null && now.equalsIgnoreCase(mac);
    }

    /**
     * 扫描结果中是否有 BSSID 为 mac 的热点。
     */
    public static boolean compareScanWifiMac(Context context, String mac) {
        WifiManager manager = getWifiManager(context);
        // Results from the last system scan; an empty list simply ends with false.
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (results == null || mac == null) {
            return false;
        }
        for (ScanResult result : results) {
            if (mac.equalsIgnoreCase(result.BSSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扫描结果中是否有名字以 ssid 开头的热点。
     */
    public static boolean compareScanWifiSSID(Context context, String ssid) {
        WifiManager manager = getWifiManager(context);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (results == null || ssid == null) {
            return false;
        }
        for (ScanResult result : results) {
            // ScanResult SSIDs carry no surrounding quotes, so the prefix is compared with the raw
            // name; entries with a null SSID are skipped.
            if (result.SSID != null && result.SSID.startsWith(ssid)) {
                return true;
            }
        }
        return false;
    }
}
