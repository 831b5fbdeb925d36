/*
 * Reads the server display names and URLs from string-array resources, finds an entry's index,
 * clears the saved server choice, and clamps numeric text to a range for camera settings. Names
 * and URLs are paired by index, so the position found in one array is used to read the other.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.MyApplication;

/**
 * 服务器列表：R.array.server_names（显示名）与 R.array.server_urls（地址，以 "/" 结尾）顺序一一对应。
 * 另有摄像头设置用的取值范围换算。
 */
public class ServerUtils {

    /** 服务器地址数组 */
    public static int getServerArrayId() {
        return R.array.server_urls;
    }

    /** 服务器名称数组（下拉框显示） */
    public static int getServerNamesArrayId() {
        return R.array.server_names;
    }

    public static String[] getServerNames(Context context) {
        return context.getResources().getStringArray(getServerNamesArrayId());
    }

    public static String[] getServerUrls(Context context) {
        return context.getResources().getStringArray(getServerArrayId());
    }

    /** value 在 array 中的位置，找不到返回 null */
    public static Integer indexOf(String[] array, String value) {
        // Returns null rather than -1 when the array or value is null or has no match; when
        // entries repeat, the first match wins.
        if (array == null || value == null) {
            return null;
        }
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return null;
    }

    /** 退出登录时清除已选择的服务器 */
    public static void reset(Context context) {
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        // The URL and its display name are cleared together, so neither is left behind without the
        // other.
        helper.putString("ADDRESSSERVER", null);
        helper.putString("ADDRESSSERVERNAME", null);
    }

    /** 把文字解析为 [min, max] 内的整数；无法解析时取 min */
    public static int parseRangeValue(int min, int max, String text) {
        int value;
        try {
            // Null, blank or non-numeric text falls back to min before clamping. With min 1 and
            // max 10, "15" gives 10, "abc" gives 1 and " 7 " gives 7.
            value = Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            value = min;
        }
        return Math.max(min, Math.min(max, value));
    }

    /** 把数值限制在 [min, max] 内转成文字；notify 为 true 且超出范围时提示可选范围 */
    public static String formatRangeValue(int min, int max, int value, boolean notify) {
        int clamped = Math.max(min, Math.min(max, value));
        // The toast appears only when clamping changed the value. With min 0 and max 100, a value
        // of 120 returns "100" and, when notify is true, shows the range.
        if (notify && clamped != value) {
            ToastUtils.showToast(MyApplication.context, "取值范围 " + min + "-" + max);
        }
        return String.valueOf(clamped);
    }
}
