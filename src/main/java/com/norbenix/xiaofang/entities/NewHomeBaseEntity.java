/*
 * Wraps a payload of type T in rows beside the message, code and success flag; T is erased at
 * runtime, so the class itself does not record which payload type rows holds.
 */
package com.norbenix.xiaofang.entities;

/**
 * 设备接口的通用外壳，rows 为数据
 */
public class NewHomeBaseEntity<T> {

    private String msg;
    private int scode;
    private boolean success;
    private T rows;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getRows() {
        return rows;
    }
}
