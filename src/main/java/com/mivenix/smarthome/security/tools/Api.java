/*
 * Holds the server endpoint URLs the app calls, as string constants. Most are made by appending a
 * path to HOSTADDRESS, so changing that one base moves the account, device, alarm, sharing,
 * weather and version endpoints together. CRASHLOGCATCH, SERVICEARGEEMENT and HELP carry their own
 * full bases and do not follow it. Because every value is a compile-time constant, classes using
 * them get the strings copied in at build time and must be recompiled after a change.
 */
package com.mivenix.smarthome.security.tools;

/**
 * Every member is a public static final String, so the class holds no runtime state and callers
 * read the constants through the class name.
 */
public class Api {


    /**
     * 生产机地址
     */
    public static final String HOSTADDRESS = "https://home.smarthome-cloud.example:9100" ;
    /**
     *  登录
     */
    public static final String ACCOUNT=HOSTADDRESS+"/security/account/login";
    /**
     * 注册
     */
    public static final String REGIST=HOSTADDRESS+"/security/account/create";
    /**
     * 获取验证码
     */
    public static final String GETCODE = HOSTADDRESS+"/security/account/getCaptcha";
    /**
     * 忘记密码
     */
    public static final String FINDPWD = HOSTADDRESS+"/security/account/forgetPassword";
    /**
     *  获取设备列表
     */
    public static final String GETDEVICE=HOSTADDRESS+"/security/device/getDevices";
    /**
     *  绑定设备
     */
    public static final String BIND = HOSTADDRESS+"/security/device/bindDevice";
    /**
     * 解绑设备
     */
    public static final String UNBIND = HOSTADDRESS+"/security/device/unBindDevice";
    /**
     *  修改设备信息
     */
    public static final String UPDATEINFO=HOSTADDRESS+"/security/device/updateInfo";
    /**
     * 修改个人信息
     */
    public static final String UPDATEPERSON=HOSTADDRESS+"/security/account/updateInfo";
    /**
     * 修改密码接口
     */
    public static final String CHANGEPASSWORD = HOSTADDRESS+"/security/account/changePassword";
    /**
     *  获取应用版本
     */
    public static final String UPDATE=HOSTADDRESS+"/security/appVersion/getAppVersion";
    /**
     * 配置云端推送报警接口
     */
    public final static String CONFIGALARM = HOSTADDRESS+"/security/alarm/configAlarm";

    /**
     * Sits under the same /security/alarm path as CONFIGALARM and, like it, is derived from
     * HOSTADDRESS.
     */
    public final static String GETALARMCONFIGURATION = HOSTADDRESS+"/security/alarm/getAlarmConfiguration";
    /**
     * 崩溃监控接口
     */
    public final static String CRASHLOGCATCH = "https://device.smarthome-cloud.example:9100/srm/log/report";
    /**
     * 查询设备绑定状态接口
     */
    public final static String CHECKBIND = HOSTADDRESS+"/security/device/checkBounded";
    /**
     *  查询城市天气
     */
    public final static String GETWEATHER = HOSTADDRESS+"/security/misc/weather";
    /**
     *  设备分享
     */
    public final static String DEVICESHARE=HOSTADDRESS+"/security/deviceShare";
    /**
     *  取消设备分享功能
     */
    public final static String SHARECANCEL=HOSTADDRESS+"/security/shareCancel";
    /**
     *   接受设备分享接口
     */
    public final static String SHAREACCEPT = HOSTADDRESS+"/security/shareAccept";
    /**
     * 已分享列表
     */
    public final static String SHARELIST = HOSTADDRESS+"/security/shareList";

    /**
     * Resolves to exactly the same string as UNBIND, so either constant reaches the same endpoint;
     * editing one path without the other makes them diverge.
     */
    public final static String UNBINDDEVICE = HOSTADDRESS+"/security/device/unBindDevice";

    /**
     *   服务条款协议页面
     */
    public static final String SERVICEARGEEMENT="http://home.smarthome-cloud.example:8080/security/static/service_agreement.html";
    /**
     * Q&A页面
     */
    public static final String HELP = "http://home.smarthome-cloud.example:8080/security/static/QA.html";
}
