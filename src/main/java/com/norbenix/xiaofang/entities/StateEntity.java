/*
 * Status holder with a message, an int code and a success flag, readable only through getters;
 * unfilled fields read null, 0 and false.
 */
package com.norbenix.xiaofang.entities;

/**
 * 审核结果 (enterprise/judge.action)
 */
public class StateEntity {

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
