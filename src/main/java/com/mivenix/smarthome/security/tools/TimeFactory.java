/*
 * Date helpers built on a private parse() that returns null for empty or unparsable text.
 * parseToDate accepts numeric timestamps or formatted text, and parseToDateString turns a date
 * string into a today or yesterday label by reformatting and comparing with the current day.
 */
package com.mivenix.smarthome.security.tools;

import android.content.Context;
import android.text.TextUtils;

import com.mivenix.xiaofang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析与格式化。
 */
public class TimeFactory {

    private static Date parse(String s, String format) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // Each call makes a new formatter in the default locale, because SimpleDateFormat is
            // not thread-safe.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 推送时间戳：毫秒数字，或 yyyy-MM-dd HH:mm:ss 文字；都不是时返回 null。
     */
    public static Date parseToDate(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Digits only means an epoch number: up to 10 digits are taken as seconds and multiplied
        // by 1000, while a 13-digit value is used as milliseconds directly.
        if (TextUtils.isDigitsOnly(s)) {
            long value = Long.parseLong(s);
            // 10 位为秒
            return new Date(s.length() <= 10 ? value * 1000 : value);
        }
        return parse(s, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseToDateyyyyMMddHHmmss(String s) {
        return parse(s, "yyyyMMddHHmmss");
    }

    public static String parseToYYYYMMDD(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 列表分组标题：今天、昨天显示文字，其它日期原样显示。
     */
    public static String parseToDateString(Context context, String s, String format) {
        Date date = parse(s, format);
        if (date == null) {
            // Unparsable input is returned unchanged.
            return s;
        }
        // Comparing formatted text instead of Date objects drops fields the format lacks; with
        // yyyy-MM-dd only the calendar day counts.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String today = sdf.format(calendar.getTime());
        // Adding -1 to DAY_OF_MONTH rolls over month and year boundaries, so this gives the real
        // previous day.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = sdf.format(calendar.getTime());
        String value = sdf.format(date);
        if (value.equals(today)) {
            return context.getString(R.string.nowday);
        } else if (value.equals(yesterday)) {
            return context.getString(R.string.beforeday);
        }
        return s;
    }
}
