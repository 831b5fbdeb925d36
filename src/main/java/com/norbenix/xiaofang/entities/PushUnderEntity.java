/*
 * Holds only the shared status reply: msg, sdbnull, scode and success, each behind a plain getter
 * and setter.
 */
package com.norbenix.xiaofang.entities;

public class PushUnderEntity {

    /**
     * msg : SUCCESS
     * sdbnull : false
     * scode : 0
     * success : true
     */

    private String msg;
    private boolean sdbnull;
    /**
     * Defaults to 0, and success defaults to false, so an instance that was never filled reports
     * success as false.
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
