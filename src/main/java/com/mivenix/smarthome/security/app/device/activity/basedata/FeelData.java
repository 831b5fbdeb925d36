/*
 * Turns raw sensor readings, given as strings with a numeric device type code, into display text
 * for a device detail screen. getFeel picks one entry of a string-array resource by type (6 PM2.5,
 * 7 formaldehyde, 8 gas, 9 temperature, 10 humidity) and falls back to the R.string.getting text
 * when the reading is empty or no entry applies. getBlankDefalut and getUnit supply the value text
 * and its unit. cstTemperature turns a temperature into a felt figure by piecewise-linear
 * interpolation between TEMPSECTION and ARRAYSHUTTLE, with devicesTemperature finding the segment.
 */
package com.mivenix.smarthome.security.app.device.activity.basedata;

import android.content.Context;

import com.mivenix.xiaofang.R;

import java.text.DecimalFormat;

/**
 * 体感
 */
public class FeelData {


    public static final int INT = 10;

    /**
     * 导入温度
     */
    private static float[] TEMPSECTION = {-6.58f, -1.96f, 4.75f, 9.8f, 14.02f,
            18.02f, 22.96f, 27.73f, 32.55f, 37.12f, 42.17f};

    /**
     * 温度区间对应体感区间
     */
    private static float[] ARRAYSHUTTLE = {-10, -5, 0, 5, 10, 15, 20, 25, 30,
            35, 40};


    /**
     * 体感解析
     *
     * @param type    设备类型 6 PM2.5 7 甲醛 8 气
     * @param s       值
     */
    public static String getFeel(Context context, int type, String s) {
        // Starting with an empty array and res 0 lets empty input or an unhandled type reach the
        // fallback below without indexing the array.
        String[] array = new String[0];
        int res = 0;
        // s must not be null, since only its length is checked; non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        if (s.length() > 0) {
            switch (type) {
                //PM2.5
                case 6:
                    array = context.getResources().getStringArray(R.array.array_pm);
                    // The cast truncates toward zero, so "2.7" gives 2 and selects array_pm[1];
                    // "0.5" gives 0 and shows the getting text, while values above 4 or below 0
                    // select array_pm[3].
                    res = (int) Float.parseFloat(s);
                    // 超出范围时取第4项
                    if (res > 4) {
                        res = 4;
                    } else if (res < 0) {
                        res = 4;
                    }
                    break;
                //甲醛
                case 7:
                    array = context.getResources().getStringArray(R.array.array_gs);
                    float d = Float.parseFloat(s);
                    // Readings from 0 to 10 inclusive select the first array_gs entry and anything
                    // else the second; type 8 uses the same array with a limit of 20, so 15 is
                    // first for type 8 but second for type 7.
                    if (d >= 0 && d <= 10) {
                        res = 1;
                    } else {
                        res = 2;
                    }
                    break;
                //气
                case 8:
                    array = context.getResources().getStringArray(R.array.array_gs);
                    d = Float.parseFloat(s);
                    if (d >= 0 && d <= 20) {
                        res = 1;
                    } else {
                        res = 2;
                    }
                    break;
                case 9:
                    // 温度
                    array = context.getResources().getStringArray(R.array.array_tem);
                    float a = Float.parseFloat(s);
                    // Bands are below 5, 5 to under 12, 12 to under 20, 20 to under 28, and 28 or
                    // more, giving res 1 to 5; for example 15 gives res 3 and array_tem[2], and
                    // exactly 12 falls in band 3.
                    if (a < 5) {
                        res = 1;
                    } else if (a >= 5 && a < 12) {
                        res = 2;
                    } else if (a >= 12 && a < 20) {
                        res = 3;
                    } else if (a >= 20 && a < 28) {
                        res = 4;
                    } else {
                        res = 5;
                    }
                    break;
                case 10:
                    // 湿度
                    array = context.getResources().getStringArray(R.array.array_hum);
                    a = Float.parseFloat(s);
                    // Below 30, 30 to under 80, and 80 or more select array_hum entries 0, 1 and
                    // 2; exactly 80 selects the third.
                    if (a < 30) {
                        res = 1;
                    } else if (a >= 30 && a < 80) {
                        res = 2;
                    } else {
                        res = 3;
                    }
                    break;
            }
        } else {
            res = 0;
        }
        String result = "";
        // res is 1-based, so the chosen array must hold at least res entries.
        if (res - 1 >= 0) {
            result = array[res - 1];
        } else {
            result = context.getString(R.string.getting);
        }

        return result;
    }

    /**
     * 空白默认显示
     *
     * @return 值为空时返回正在获得
     */
    public static String getBlankDefalut(Context context, int type, String s) {
        String[] units = context.getResources().getStringArray(R.array.array_unit);
        String result = "";
        // Both null and empty input give the getting text; otherwise s is returned unchanged.
        if (s != null && s.length() > 0) {
            result = s;
        } else {
            result = context.getString(R.string.getting);
        }
        return result;
    }

    /**
     * 获得设备单位
     */
    public static String getUnit(Context context, int type, String s) {
        String[] units = context.getResources().getStringArray(R.array.array_unit);
        String result = "";

        // A unit is returned only for a non-empty value of type 9 (units[0]) or type 10
        // (units[1]); every other case gives an empty string.
        if (s != null && s.length() > 0) {
            switch (type) {
                case 9:
                    result = units[0];
                    break;
                case 10:
                    result = units[1];
                    break;
            }
        }


        return result;
    }

    /**
     * 温度转换
     */
    public static String cstTemperature(float temperature) {

        float section1;// 区间1
        float section2;// 区间2
        float shuttle1;
        float shuttle2;

        // Index 0 means the temperature is at or below -6.58, so the first segment is used and
        // extended downward; the last index likewise covers values above 42.17.
        int devicesTemperature = devicesTemperature(TEMPSECTION, temperature);
        if (devicesTemperature == 0) {
            shuttle1 = ARRAYSHUTTLE[0];
            shuttle2 = ARRAYSHUTTLE[1];
            section1 = TEMPSECTION[0];
            section2 = TEMPSECTION[1];
        } else {
            shuttle1 = ARRAYSHUTTLE[devicesTemperature - 1];
            shuttle2 = ARRAYSHUTTLE[devicesTemperature];

            section1 = TEMPSECTION[devicesTemperature - 1];
            section2 = TEMPSECTION[devicesTemperature];
        }
        // Linear mapping within the segment: for 20, index 6 gives sections 18.02 and 22.96 and
        // shuttles 15 and 20, so (1.98 * 5 / 4.94) + 15 is about 17.0.
        float cst = ((temperature - section1) * (shuttle2 - shuttle1)
                / (section2 - section1)) + shuttle1;

        DecimalFormat df = new DecimalFormat("#.0");
        // The cast truncates toward zero, and results above 20 are lowered by 2: 30 maps to about
        // 27.35, then 27, then 25. Results above 90 show "-", and every result gets a trailing
        // space.
        int mCst = (int) cst;
        if (mCst > 20) {
            mCst -= 2;
        }
        String string = null;
        if (mCst > 90) {
            string = "-";
        } else {
            string = mCst + "";
        }
        return string + " ";
    }

    /**
     * 获得所在区间的下标
     */
    public static int devicesTemperature(float[] arrays, float tempeProportion) {

        // Linear scan that returns the first bound at or above the value, so the array must be
        // ascending; a value above every bound returns the last index, and -1 comes back only for
        // an empty array.
        for (int i = 0; i < arrays.length; i++) {

            if (arrays[i] >= tempeProportion || i == arrays.length - 1) {

                return i;
            }
        }

        return -1;
    }

    /**
     * 湿度转换
     */
    public static String cstHumidity(float humidity) {

        // Values from 0 to 100 inclusive print as the float with a trailing space, for example
        // 55.5 becomes "55.5 "; anything outside prints "- ".
        if (humidity > 100 || humidity < 0) {
            return "-" + " ";
        }
        return humidity + " ";
    }
}
