package com.mivenix.smarthome.security.p2pconnect.devices.config.model;

/**
 * 用户设置
 */
public class SettingUser {
    /**
     * Plain data holder. Every field is public and null until set.
     */
    public String user;//登录名
    public String pwd;//密码

    public String loginpas;//登录使用密码
    public String loginuse;//登录使用用户
}
