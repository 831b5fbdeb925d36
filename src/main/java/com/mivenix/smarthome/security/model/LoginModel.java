/*
 * Adds the typed account payload to BaseAccountBean; getData returns null until setData runs.
 */
package com.mivenix.smarthome.security.model;

/**
 * 登录应答 {result, data}。
 */
public class LoginModel extends BaseAccountBean {
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
