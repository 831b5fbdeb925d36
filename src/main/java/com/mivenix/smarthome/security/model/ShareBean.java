/*
 * Serializable row of a device-sharing list, holding the phone, a numeric user id kept as long,
 * and the sku, all through plain accessors.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

/**
 * 设备分享列表的一行：被分享人的手机号、用户 id 与设备 sku。
 */
public class ShareBean implements Serializable {
    private String phone;
    private long user_id;
    private String sku;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
