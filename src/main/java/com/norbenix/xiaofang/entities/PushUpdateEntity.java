/*
 * Getter-only holder of a message, an int code and a success flag; the fields keep null, 0 and
 * false until something outside the class sets them.
 */
package com.norbenix.xiaofang.entities;

/**
 * 推送状态更新结果 (push/update.action)
 */
public class PushUpdateEntity {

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
