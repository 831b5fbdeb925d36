/*
 * ActiveAndroid-persisted record of a saved photo or recording: each annotated field maps to a
 * column of the MediaModel table, and saving and loading come from the inherited Model. The date
 * column is normally derived inside setDatetime so that rows can be grouped by day, while setDate
 * overwrites it directly. isHead has no Column annotation, so it is never stored and only marks
 * in-memory header rows.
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
 * 本地保存的照片/录像（ActiveAndroid 表）。type 0 照片，1 录像；location 为 true 表示本地文件。
 * isHead 只用于列表中的日期分组行，不入库。
 */
@Table(name = "MediaModel")
public class MediaModel extends Model implements Serializable {
    @Column(name = "path")
    private String path;
    @Column(name = "type")
    private int type;
    @Column(name = "name")
    private String name;
    @Column(name = "deviceId")
    private String deviceId;
    @Column(name = "author")
    private String author;
    @Column(name = "accountid")
    private int accountid;
    @Column(name = "location")
    private boolean location;
    @Column(name = "datetime")
    private Date datetime;
    @Column(name = "date")
    private String date;

    /**
     * Public and unannotated, so ActiveAndroid skips it; a row loaded from the table always starts
     * with it false.
     */
    public boolean isHead;

    /**
     * ActiveAndroid needs this no-argument constructor to build instances when it loads rows.
     */
    public MediaModel() {
        super();
    }

    /**
     * Sets only name and path; type stays 0, which means photo, and datetime and date stay null
     * until set.
     */
    public MediaModel(String name, String path) {
        super();
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAccountid() {
        return accountid;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public Date getDatetime() {
        return datetime;
    }

    /**
     * 同时记下日期（yyyy-MM-dd），列表按它分组。
     */
    public void setDatetime(Date datetime) {
        this.datetime = datetime;
        // A null datetime leaves the previous date untouched, so date can still hold the day of an
        // earlier value.
        if (datetime != null) {
            // A new SimpleDateFormat per call, because that class is not thread-safe and must not
            // be shared between threads.
            this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(datetime);
        }
    }

    public String getDate() {
        return date;
    }

    /**
     * Writes the grouping key without touching datetime, so the two can disagree after this call.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
