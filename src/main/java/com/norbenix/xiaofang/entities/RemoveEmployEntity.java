/*
 * Holds just a message, an int code and a success flag behind getters; it has no setters or
 * constructor of its own, so it cannot change its own values.
 */
package com.norbenix.xiaofang.entities;

/**
 * 员工状态更新结果 (user/update_istatus.action)
 */
public class RemoveEmployEntity {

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
