/*
 * Holds a reply with the shared msg, sdbnull, scode and success status fields plus two text
 * values, spray and fireHydrants, each behind a plain getter and setter with no checks.
 */
package com.norbenix.xiaofang.entities;

public class PressureEntity {

    /**
     * msg : SUCCESS
     * sdbnull : false
     * scode : 0
     * spray : 2
     * success : true
     */

    private String msg;
    private boolean sdbnull;
    private int scode;
    /**
     * Declared as String although the sample shows 2, so numeric use needs Integer.parseInt, which
     * throws NumberFormatException on null or non-digit text.
     */
    private String spray;
    private boolean success;
    /**
     * Not in the sample reply, and stays null when never set.
     */
    private String fireHydrants;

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

    public String getSpray() {
        return spray;
    }

    public void setSpray(String spray) {
        this.spray = spray;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFireHydrants() {
        return fireHydrants;
    }

    public void setFireHydrants(String fireHydrants) {
        this.fireHydrants = fireHydrants;
    }
}
