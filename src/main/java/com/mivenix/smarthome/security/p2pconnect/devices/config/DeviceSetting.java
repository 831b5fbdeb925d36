/*
 * Static entry points for storing device settings. settingWifi saves the given SettingWifi as JSON
 * through StorePrferences under the fixed key CACHE_KEY_SETTING_WIFI. The caller's sub-key
 * separates each stored entry within that one shared key.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.config;

import android.content.Context;

import com.mivenix.smarthome.security.p2pconnect.devices.config.model.SettingUser;
import com.mivenix.smarthome.security.p2pconnect.devices.config.model.SettingWifi;
import com.mivenix.smarthome.security.tools.StorePrferences;

/**
 * 设备设置工具类
 */
public class DeviceSetting {


    public static void settingAllWifi(Context context, SettingWifi setting) {
    }

    public static void settingWifi(Context context, String subKey, SettingWifi setting) {

        // The Context is passed through to StorePrferences, and the sub-key picks the entry within
        // CACHE_KEY_SETTING_WIFI.
        StorePrferences.saveToJson(context, "CACHE_KEY_SETTING_WIFI", subKey, setting);
    }

    public static void settingAllUser(Context context, SettingUser setting) {
    }

    public static void settingUser(Context context, String subKey, SettingUser setting) {
    }

    public static void settingAllClock(Context context) {
    }

    public static void settingClock(Context context, String subKey) {
    }

    public static void settingAllAlarm(Context context) {
    }

    public static void settingAlarm(Context context, String subKey) {
    }

    public static void settingAllFTP(Context context) {
    }

    public static void settingFTP(Context context, String subKey) {
    }

    public static void settingAllEmail(Context context) {
    }

    public static void settingEmail(Context context, String subKey) {
    }


    public static void settingAllTF(Context context) {
    }

    public static void settingTF(Context context, String subKey) {
    }


}
