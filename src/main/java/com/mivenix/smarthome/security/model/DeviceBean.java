/*
 * Serializable device record; Gson reads the JSON key sku into id, and the other fields keep their
 * own names. status and result are public as well as having accessors, so other code can write
 * them directly. bitmap is transient, so both Java serialization and Gson skip it, and it must be
 * set again afterwards.
 */
package com.mivenix.smarthome.security.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 绑定的设备（设备列表接口的一行）。status/result 是 P2P 连接状态，由设备服务写回。
 * istatus: 1 自己的设备，2 别人分享给我的设备。
 * 设备列表接口里设备编号（UID）的字段名为 sku，App 内统一叫 id。
 */
public class DeviceBean implements Serializable {
    @SerializedName("sku")
    private String id;
    private String name;
    private String address;
    private String linkname;
    private String password;
    private int type;
    /**
     * Gson builds the object through the no-argument constructor, so a missing istatus stays 1.
     */
    private int istatus = 1;
    /**
     * -1 marks that no status has been written yet; result starts at 0.
     */
    public int status = -1;
    public int result;
    private transient Bitmap bitmap;

    public DeviceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
