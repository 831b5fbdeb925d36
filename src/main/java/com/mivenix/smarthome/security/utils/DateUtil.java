/*
 * Turns stored codes into display text: weekday lists into names from string arrays, alarm event
 * numbers into string resources, and "HH:mm" strings and second counts into each other. No state
 * is kept; results depend only on the arguments and the Context resources.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.xiaofang.R;

import java.util.Locale;

/**
 * 告警与时间设置用到的文字转换。
 */
public class DateUtil {

    /**
     * 星期串（0 周一 … 6 周日，逗号分隔）转显示文字：每天、工作日、周末三种取 R.array.choseDate 的前三项，
     * 其它按 R.array.date 逐个列出。空串返回 ""。
     */
    public static String getTitle(String values, Context context) {
        if (TextUtils.isEmpty(values)) {
            return "";
        }
        String[] choseDate = context.getResources().getStringArray(R.array.choseDate);
        // Only these exact strings take the shortcuts; "1,0,2,3,4" or a space after a comma falls
        // through to the per-day listing.
        if ("0,1,2,3,4,5,6".equals(values)) {
            return choseDate[0];
        } else if ("0,1,2,3,4".equals(values)) {
            return choseDate[1];
        } else if ("5,6".equals(values)) {
            return choseDate[2];
        }
        String[] date = context.getResources().getStringArray(R.array.date);
        StringBuilder sb = new StringBuilder();
        // Out-of-range or non-numeric items are dropped and the rest are joined with single
        // spaces, so "0,x,6" lists the names at indexes 0 and 6 if R.array.date has seven entries;
        // if nothing survives, the result is "".
        for (String value : values.split(",")) {
            try {
                int index = Integer.parseInt(value.trim());
                if (index >= 0 && index < date.length) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(date[index]);
                }
            } catch (NumberFormatException e) {
                // 忽略非数字项
            }
        }
        return sb.toString();
    }

    /**
     * 告警通知的文字：1 移动侦测，6 PM2.5，7 烟雾，8 燃气，9 温度，10 湿度；其它为通用告警。
     */
    public static String getDeviceMessage(JpushAlarmModel model, Context context) {
        int resId;
        // Event numbers 2 to 5 and anything above 10 all fall to the generic alarm text.
        switch (model.getEvent()) {
            case 1:
                resId = R.string.alarm_motion;
                break;
            case 6:
                resId = R.string.alarm_pm25;
                break;
            case 7:
                resId = R.string.alarm_smoke;
                break;
            case 8:
                resId = R.string.alarm_gas;
                break;
            case 9:
                resId = R.string.alarm_temperature;
                break;
            case 10:
                resId = R.string.alarm_humidity;
                break;
            default:
                resId = R.string.alarm_other;
                break;
        }
        return context.getString(resId);
    }

    /**
     * "HH:mm" 转为当天的秒数，例如 "08:30" 得 30600；格式不对返回 0。
     */
    public static int getIntegerTimeWithString(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // A missing minute part counts as zero, so "7" gives 25200; hours and minutes are not
        // range-checked, so "25:90" gives 95400.
        String[] hm = time.trim().split(":");
        try {
            int hour = Integer.parseInt(hm[0].trim());
            int minute = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
            return hour * 3600 + minute * 60;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 秒数转 HH:mm:ss，例如 65 得 "00:01:05"。
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00:00";
        }
        // Hours do not wrap at 24: 90061 seconds gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }
}
