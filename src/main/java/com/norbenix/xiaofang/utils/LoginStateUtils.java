/*
 * Persists login state in the private preferences file login_state and mirrors the logged-in flag
 * into UserSession. User and enterprise details are stored as Gson JSON strings and read back into
 * LoginEntity types; a missing, empty or unparsable value reads as null. Writes use apply, so
 * reads see them at once while the disk write happens asynchronously.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbenix.xiaofang.entities.LoginEntity;

/**
 * 保存在本地的登录状态（"login_state" 文件）：登录标志、用户信息与企业信息（JSON）及账号相关字符串。
 */
public class LoginStateUtils {

    private static final String FILE = "login_state";
    private static final String KEY_LOGGED_IN = "isLoggedIn";
    private static final String KEY_USER = "userInfo";
    private static final String KEY_ENTERPRISE = "enterpriseInfo";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    /** 写入登录标志，同时更新内存中的会话 */
    public static void setLoginState(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
        // The in-memory flag is updated in the same call, so session checks and the stored flag
        // stay in step.
        UserSession.getInstance().loggedIn = loggedIn;
    }

    public static LoginEntity.UserinfoEntity getUserInfo(Context context) {
        return fromJson(getString(context, KEY_USER), LoginEntity.UserinfoEntity.class);
    }

    public static void saveUserInfo(Context context, LoginEntity.UserinfoEntity userInfo) {
        // Saving null stores an empty string, which getUserInfo reads back as null.
        putString(context, KEY_USER, userInfo == null ? "" : new Gson().toJson(userInfo));
    }

    public static LoginEntity.EnterpriseEntity getEnterpriseInfo(Context context) {
        return fromJson(getString(context, KEY_ENTERPRISE), LoginEntity.EnterpriseEntity.class);
    }

    public static void saveEnterpriseInfo(Context context, LoginEntity.EnterpriseEntity enterpriseInfo) {
        putString(context, KEY_ENTERPRISE, enterpriseInfo == null ? "" : new Gson().toJson(enterpriseInfo));
    }

    /** 没有保存过时返回 "" */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Shares the file with the JSON records, so passing userInfo or enterpriseInfo as the key
     * overwrites them.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
