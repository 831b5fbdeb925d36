/*
 * Describes one remote record whose name n begins with a timestamp before the first underscore,
 * and turns that prefix into display strings. Every date method reads n through getN, so n must be
 * set before any of them is called or split throws a NullPointerException. The time formats come
 * from TimeFactory, and the head flag decides whether getHeadShowTime returns a label or null.
 */
package com.mivenix.smarthome.security.model;

import android.content.Context;

import com.mivenix.smarthome.security.tools.TimeFactory;
import com.mivenix.xiaofang.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class RemoteViewModel implements Serializable {
    String n;
    Long s;
    Long timesp;
    int t = 0;
    int tt = 0;

    public Long getTimesp() {
        return timesp;
    }

    public void setTimesp(Long timesp) {
        this.timesp = timesp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    String deviceName;
    String deviceId;

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    private boolean isHead;

    /**
     * Uses the same parsing path as getHeadShowTime but never swaps in the today or yesterday
     * labels.
     */
    public String getDate() {
        return TimeFactory.parseToYYYYMMDD(TimeFactory.parseToDateyyyyMMddHHmmss(getN().split("_")[0]));
    }

    /**
     * Returns null for any row that is not a head. For a head row, the formatted day is replaced
     * by the nowday or beforeday string resource when it equals today's or yesterday's formatted
     * date.
     */
    public String getHeadShowTime(Context ctx) {
        String time = null;
        if (isHead) {//如果是头需要显示日期
            String timeNow = getN().split("_")[0];
            Date dateNow = new Date();
            Date dateBefore = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateNow);
            // Calendar.add carries over month and year boundaries, so the first of a month
            // correctly yields the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);//日期减一
            dateBefore = calendar.getTime();   //得到前一天的时间
            String dateStrNow = TimeFactory.parseToYYYYMMDD(dateNow);
            String dateStrBefore = TimeFactory.parseToYYYYMMDD(dateBefore);
            time = TimeFactory.parseToYYYYMMDD(TimeFactory.parseToDateyyyyMMddHHmmss(timeNow));
            if (dateStrNow.equals(time)) {
                time = ctx.getString(R.string.nowday);
            } else if (dateStrBefore.equals(time)) {
                time = ctx.getString(R.string.beforeday);
            }
        }
        return time;
    }

    public String getShowTime(Context ctx) {
        // Takes the first eight characters of the prefix and inserts dashes after the fourth and
        // sixth, so "12345678_x" gives "1234-56-78". A prefix shorter than eight characters throws
        // StringIndexOutOfBoundsException.
        String time = getN().split("_")[0].substring(0, 8);
        return time.substring(0, 4).concat("-").concat(time.substring(4, 6)).concat("-").concat(time.substring(6, 8));
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public Long getS() {
        return s;
    }

    public void setS(Long s) {
        this.s = s;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getTt() {
        return tt;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }
}
