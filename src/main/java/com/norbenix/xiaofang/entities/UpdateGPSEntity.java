/*
 * Holds the reply to a location upload: a message, a numeric code and a success flag, read only
 * through getters.
 */
package com.norbenix.xiaofang.entities;

/**
 * 上报位置结果 (user/updateinfo.action)
 */
public class UpdateGPSEntity {

    private String msg;
    private int scode;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }
}
