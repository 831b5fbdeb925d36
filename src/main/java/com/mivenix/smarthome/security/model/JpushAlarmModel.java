/*
 * ActiveAndroid row for one alarm: each @Column field maps to the named column, the table's id
 * column is MM_ID, and saving, deleting and querying come from Model. Besides the stored fields,
 * it derives date and time strings from datetime for display, formatting them afresh on each call.
 * It is also Serializable, so a row can be put in a Bundle.
 */
package com.mivenix.smarthome.security.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 推送下来的告警（JPush 自定义消息 JSON），存入 ActiveAndroid 表，主键列 MM_ID。
 * event 为告警类型；param 为设备上的抓拍路径（event 1 时即 snappath）；picpath 为下载到本地的图片；
 * status 为图片下载状态（0 无，1 下载中，2 完成，3 已停止）；isread 1 表示已读。
 */
@Table(name = "JpushAlarmModel", id = "MM_ID")
public class JpushAlarmModel extends Model implements Serializable {
    @Column(name = "deviceId")
    private String deviceId;
    @Column(name = "event")
    private int event;
    @Column(name = "param")
    private String param;
    @Column(name = "snappath")
    private String snappath;
    @Column(name = "picpath")
    private String picpath;
    @Column(name = "status")
    private int status;
    /**
     * A new object starts at 0.
     */
    @Column(name = "isread")
    private int isread;
    @Column(name = "accountId")
    private int accountId;
    /**
     * The source for getDate and getTime; when it is null, both return an empty string.
     */
    @Column(name = "datetime")
    private Date datetime;
    /**
     * A string kept separately from datetime; nothing here keeps the two in sync.
     */
    @Column(name = "timestamp")
    private String timestamp;

    /**
     * ActiveAndroid needs a public no-argument constructor to build rows from query results.
     */
    public JpushAlarmModel() {
        super();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSnappath() {
        return snappath;
    }

    public void setSnappath(String snappath) {
        this.snappath = snappath;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 告警日期 yyyy-MM-dd（列表分组用）。
     */
    public String getDate() {
        // A new SimpleDateFormat is created per call, so no formatter instance is shared. It uses
        // the default time zone, so the same Date can fall on a different day on a device set to
        // another zone.
        return datetime == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(datetime);
    }

    /**
     * 告警时刻 HH:mm:ss。
     */
    public String getTime() {
        // Uses a 24-hour clock: 9:05:07 pm formats as 21:05:07.
        return datetime == null ? "" : new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(datetime);
    }

    @Override
    public String toString() {
        // Leaves out picpath, snappath, accountId and datetime.
        return "JpushAlarmModel{deviceId=" + deviceId + ", event=" + event + ", param=" + param
                + ", timestamp=" + timestamp + ", status=" + status + ", isread=" + isread + "}";
    }
}
