/*
 * Serializable holder for the logged-in account's id, phone number, email, nickname and image id,
 * set and read only through plain getters and setters, so an instance can be put into an Intent or
 * Bundle extra.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

/**
 * 登录账号信息（登录接口返回的 data，也缓存在 CACHE_KEY_ACCOUNT/CACHE_KEY_ACCOUNT_LOGIN）。
 */
public class LoginBean implements Serializable {
    /**
     * A primitive int, so an account that was never filled in reads as 0 rather than null.
     */
    private int id;
    private String phoneNumber;
    private String email;
    private String nickName;
    private String image_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
