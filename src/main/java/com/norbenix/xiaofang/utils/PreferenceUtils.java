/*
 * Wraps the private preferences file config with typed getters and setters, a put that picks the
 * storage type from the value's runtime class, and a method that saves the whole login reply as
 * JSON. All writes use apply.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norbenix.xiaofang.entities.LoginEntity;

/**
 * 应用配置（"config" 文件）：sessionid、sessionpwd、itypeNum、account、pwd、isLogin、enterpriseid 等。
 */
public class PreferenceUtils {

    private static final String FILE = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 按值的类型保存；null 删除该键 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // null removes the key, so a later getString returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text and must be read back
            // with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** 覆盖已有的值，类型同 put */
    public static void updateString(Context context, String key, Object value) {
        // Same as put, with no check that the key already exists.
        put(context, key, value);
    }

    /** 保存整个登录返回（JSON） */
    public static void saveLoginInfo(Context context, LoginEntity loginEntity) {
        // Stored as a string under the key loginInfo; a null entity is written as the JSON text
        // null.
        putString(context, "loginInfo", new Gson().toJson(loginEntity));
    }
}
