package com.mivenix.smarthome.security.p2pconnect.devices.config.model;

/**
 * Wifi设置model
 */
public class SettingWifi {

    /**
     * Plain data holder. Every value, including enable, is kept as a string.
     */
    public String ssid; //Wi-Fi名称
    public String encrypt;//WIFI加密方式
    public String wpa_psk;//密码
    public String enable;//WiFi开关
}
