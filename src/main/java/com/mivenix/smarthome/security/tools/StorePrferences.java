/*
 * All caching goes through get(), which opens a private SharedPreferences file named after key.
 * Writes use apply, so they return at once and reach disk asynchronously; the JSON helpers put
 * fastjson text into the same entries, so an object saved with saveToJson is read back with
 * getFromJson and the matching class.
 */
package com.mivenix.smarthome.security.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 本地缓存：每个 key 对应一个 SharedPreferences 文件，subKey 为其中的条目；对象以 fastjson 的 JSON 文本保存。
 */
public class StorePrferences {

    private static SharedPreferences get(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static void saveToText(Context context, String key, String subKey, String value) {
        get(context, key).edit().putString(subKey, value).apply();
    }

    public static String getFromText(Context context, String key, String subKey) {
        // A missing entry returns null.
        return getFromText(context, key, subKey, null);
    }

    public static String getFromText(Context context, String key, String subKey, String defValue) {
        return get(context, key).getString(subKey, defValue);
    }

    public static void saveToJson(Context context, String key, String subKey, Object value) {
        saveToText(context, key, subKey, toJson(value));
    }

    public static <T> T getFromJson(Context context, String key, String subKey, Class<T> clazz) {
        return getFromJson(getFromText(context, key, subKey), clazz);
    }

    /**
     * 解析 JSON 文本；空文本或格式不对时返回 null。
     */
    public static <T> T getFromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception from parsing, not only a syntax error, is logged and turned into null,
            // so callers must handle null.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            NM.e("StorePrferences", "getFromJson:" + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * 清空 key 对应的整个文件。
     */
    public static void removeKey(Context context, String key) {
        get(context, key).edit().clear().apply();
    }

    /**
     * Removing a subKey that is not there changes nothing.
     */
    public static void removeSubKey(Context context, String key, String subKey) {
        get(context, key).edit().remove(subKey).apply();
    }
}
