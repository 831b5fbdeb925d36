/*
 * Groups a user setting and a Wi-Fi setting.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.config.model;

/**
 * 设置model
 */
public class SettingModel {

    SettingUser mSettingUser;

    SettingWifi mSettingWifi;
}
