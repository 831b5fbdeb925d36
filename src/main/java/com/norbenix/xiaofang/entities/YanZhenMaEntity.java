/*
 * Mutable holder for a status response: a message, a numeric code and two flags, each exposed by a
 * plain getter and setter with no checks.
 */
package com.norbenix.xiaofang.entities;

public class YanZhenMaEntity {

    private String msg;
    private boolean sdbnull;
    /**
     * Reads 0 until set, the same as a real zero code.
     */
    private int scode;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
