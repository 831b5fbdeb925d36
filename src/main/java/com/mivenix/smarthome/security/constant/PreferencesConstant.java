/*
 * Names under which settings, cached account data and device state are stored and read back. Each
 * value is the stored key itself, so renaming a field does not change any stored key, but changing
 * a string makes data saved under the old key unreachable. There is no state or ordering; readers
 * and writers just have to use the same constant.
 */
package com.mivenix.smarthome.security.constant;

public class PreferencesConstant {

    public static final String PM_NOTIFY = "PM2.5NOTIFY";



    public static final String AUTOCHECKUPDATE = "AUTOCHECKUPDATE";


    /**
     * 设置项
     */
    public static final String SETTING = "setting";

    public static final String CHECKUPDATE = "CHECKUPDATE";
    public static final String DOWNLOADVERSIONURL = "DOWNLOADVERSIONURL";
    public static final String DOWNLOADVERSIONVERSION = "DOWNLOADVERSIONVERSION";
    public static final String DOWNLOADISFORCE = "DOWNLOADISFORCE";


    /**
     * Field names and stored strings differ here: CACHE_KEY_LOGIN stores under "CACHE_KEY_ACCOUNT"
     * and CACHE_KEY_LOGIN_ACCOUNT under "CACHE_KEY_ACCOUNT_LOGIN", so search by value when tracing
     * saved data.
     */
    public static final String CACHE_KEY_LOGIN = "CACHE_KEY_ACCOUNT";
    public static final String CACHE_KEY_LOGIN_USENAME = "CACHE_KEY_ACCOUNT_USENAME";
    public static final String CACHE_KEY_LOGIN_ACCOUNT = "CACHE_KEY_ACCOUNT_LOGIN";
    public static final String CACHE_KEY_LOGIN_PWD = "CACHE_KEY_ACCOUNT_PWD";
    public static final String CACHE_KEY_LOGIN_VERSION = "CACHE_KEY_ACCOUNT_VERSION";
    public final static String CACHE_KEY_LOCATION = "CACHE_KEY_ACCOUNT_LOCATION";
    public static final String CACHE_KEY_DEVICE = "CACHE_KEY_DEVICE";
    public final static String CACHE_KEY_DATACHANGE_ALARM = "CACHE_KEY_DATACHANGE_ALARM";
    public final static String CACHE_KEY_DATACHANGE = "CACHE_KEY_DATACHANGE";

    public final static String CACHE_KEY_STATUS_BASE = "CACHE_KEY_STATUS_BASE";
    public static final String CACHE_KEY_CONNECTERRORKEY = "CACHE_KEY_CONNECTERRORKEY";



    public final static String CACHE_KEY_SETTING_BASE = "CACHE_KEY_SETTING_BASE";
    public final static String CACHE_KEY_SETTING_USER = "CACHE_KEY_SETTING_USER";
    public final static String CACHE_KEY_SETTING_ALARM = "CACHE_KEY_SETTING_ALARM";
    public final static String CACHE_KEY_SETTING_EMAIL = "CACHE_KEY_SETTING_EMAIL";
    public final static String CACHE_KEY_SETTING_TF = "CACHE_KEY_SETTING_TF";
    public final static String CACHE_KEY_SETTING_FTP = "CACHE_KEY_SETTING_FTP";
    public final static String CACHE_KEY_SETTING_WIFI = "CACHE_KEY_SETTING_WIFI";
    public final static String CACHE_KEY_SETTING_CLOCK = "CACHE_KEY_SETTING_CLOCK";
    public final static String CACHE_KEY_CONNECT = "CACHE_KEY_CONNECT";
    public final static String CACHE_KEY_DEVICELIST = "CACHE_KEY_DEVICELIST";
    /**
     * 硬件版本号
     */
    public static final String HARDWAREVERSION = "hardwareversion";
    /**
     * 软件版本号
     */
    public static final String SOFTVERSION = "softversion";


    /**
     * These keys are lower case, unlike the upper-case keys above, and keys are case-sensitive
     * strings, so the case must stay as written.
     */
    public static final String NOTIFY_TIME = "notify_time";
    public static final String NOTIFY_TIME_SUBTITLE = "notify_time_subtitle";
    public static final String TRANSLATE_NOTIFY = "translate_notify";

    /**
     * The stored key spelling here differs from the field name's, and data already saved can only
     * be read back with this exact string.
     */
    public static final String TRANSLATE_TIME="transalte_time";
    public static final String TRANSLATE_DATE="translate_date";
    public static final String SAVEPASSWORD = "savepassword";

}
