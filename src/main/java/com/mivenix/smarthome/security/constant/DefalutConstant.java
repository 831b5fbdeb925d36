/*
 * Shared constants for the security app: default device identity, relative storage folders, server
 * result codes, timing values and alarm type numbers with matching string keys. All of them are
 * static final, so their values are inlined into callers at compile time, and there is no state or
 * call order to keep.
 */
package com.mivenix.smarthome.security.constant;

public class DefalutConstant {

    /**
     * 默认设备 wifi 名称
     */
    public static final String DEFALUT_DEVICES_WIFI_NAME = "IPCAM";

    /**
     * 默认设备 did
     */
    public static final String DEFALUT_DEVICES_DID = "EBGAEIBIKHJJGFJKEHGEFGEKHNMOHANJGFENBOCNBDJLLELPCJADCLOOHELIJHKEBHMNLNCPODMMAODMJGNPIABCMA";
    /**
     * 保存图片路径
     */
    public static final String SAVEPICPATH = "security/pic";

    /**
     * 保存视频路径
     */
    public static final String SAVEVIDEOPATH = "security/video";

    /**
     * 升级apk保存路径
     */
    public static final String UPDATEAPKPATH="security/apk";
    /**
     * 下载图片保存路径
     */
    public static final String SAVEDOWNLOADPICPATH="download/pic";
    /**
     * 请求成功
     */
    public static final int MESSAGE_SUCCESS = 1000;

    /**
     * 请求失败
     */
    public static final int MESSAGE_FAIL = 1001;

    /**
     * Written as seconds times 1000, so this is 10000, on the same scale as the other delays here.
     */
    public static final int DELAY_ADDDEVICE_TIME = 10 * 1000;
    /**
     * 等待时长
     */
    public static final int DELAY_CONNECT_TIME = 3 * 1000;
    /**
     * 重连次数
     */
    public static final int RECONNECTCOUNT = 3;


    public static final int DEFALUT_DELAY_TIME = 3 * 1000;

    /**
     * Alarm type numbers jump from 1 to 6, so code that compares received types must use these
     * exact values.
     */
    public static final int ALARM_TRANSLATE = 1;
    public static final int ALARM_PM = 6;
    public static final int ALARM_SMOKE = 7;
    public static final int ALARM_GAS = 8;
    public static final int ALARM_TEM = 9;
    public static final int ALARM_HUM = 10;

    /**
     * Lower-case string names for four of the alarm kinds above, paired with them by name rather
     * than by value.
     */
    public static final String PM = "pm";
    public static final String SMOKE = "smoke";
    public static final String TRANSLATE = "translate";
    public static final String TEM = "tem";


    /**
     * Further result codes continue the 1000 range begun by MESSAGE_SUCCESS and MESSAGE_FAIL, and
     * each one is distinct from those two.
     */
    public static final int MESSAGE_PHONE_NUMBER_EXIST = 1002;
    public static final int MESSAGE_DEVICE_BIND_EXIST = 1003;
    public static final int MESSAGE_PHONE_NUMBER_NOT_EXIST = 1004;
    public static final int MESSAGE_CAPTCHA_WRONG = 1005;
    public static final int MESSAGE_CAPTCHA_INVALIDATION = 1006;
    public static final int MESSAGE_ACCOUNT_NOT_EXIST = 1007;
    public static final int MESSAGE_NO_LINKED_ACCOUNT_FOR_THRID_PARTY_ACCOUNT = 1008;
    public static final int MESSAGE_BINDING_NEED_TO_VERIFY = 1009;
    public static final int MESSAGE_BIND_DEVICE_NEED_CAPTCHA = 1010;
    public static final int MESSAGE_DEVICE_NOT_EXIST = 1011;
    public static final int MESSAGE_DEVICE_NOT_BINDING_ACCOUNT = 1012;
    public static final int MESSAGE_DEVICE_IS_NOT_BOUND = 1016;
    public static final int MESSAGE_DEVICE_IS_SELF_BOUND = 1017;

    /**
     * WAIT_TIME is 1000, on the same scale as the delays above, while DELAY_ADDDEVICE_COUNT is a
     * plain count, not a time.
     */
    public static final int WAIT_TIME=1000;
    public static final int DELAY_ADDDEVICE_COUNT=5;
}
