/*
 * Checks input strings against precompiled patterns; null or empty input always gives false.
 */
package com.mivenix.smarthome.security.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、是否含中文。
 */
public class NumberUtil {
    /**
     * Exactly 11 digits, starting with 1 and then a digit from 3 to 9, so "15000000000" matches
     * and "12000000000" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Used with find, so a single character in this range anywhere in the text is enough, as in
     * "ab中".
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * 中国大陆手机号：1 开头共 11 位。
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && MOBILE.matcher(mobiles).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isContainChinese(String str) {
        return !TextUtils.isEmpty(str) && CHINESE.matcher(str).find();
    }
}
