/*
 * Carries only a message, an int code and a success flag, exposed through getters alone, so unset
 * fields read null, 0 and false.
 */
package com.norbenix.xiaofang.entities;

/**
 * 通用结果：只有状态字段
 */
public class BaseEntity {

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
