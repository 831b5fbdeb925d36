/*
 * Carries status fields plus six String values, each held through its own getter and setter with
 * no parsing or checks. The three ...ftime fields are kept as text, so any date or time handling
 * is left to the caller. Unset fields read as null, false or 0.
 */
package com.norbenix.xiaofang.entities;

public class FindFireEntity {

    private String msg;
    private boolean sdbnull;
    private int scode;
    /**
     * fireInfo, bugInfo and runInfo are independent Strings; setting one never changes another,
     * and each stays null until set.
     */
    private String fireInfo;
    private String bugInfo;
    private boolean success;
    private String runInfo;
    /**
     * Plain Strings with no format enforced here. A caller comparing them must parse first, since
     * text ordering need not match time ordering.
     */
    private String fftime;
    private String rftime;
    private String bftime;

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

    public String getFireInfo() {
        return fireInfo;
    }

    public void setFireInfo(String fireInfo) {
        this.fireInfo = fireInfo;
    }

    public String getBugInfo() {
        return bugInfo;
    }

    public void setBugInfo(String bugInfo) {
        this.bugInfo = bugInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRunInfo() {
        return runInfo;
    }

    public void setRunInfo(String runInfo) {
        this.runInfo = runInfo;
    }

    public String getFftime() {
        return fftime;
    }

    public void setFftime(String fftime) {
        this.fftime = fftime;
    }

    public String getRftime() {
        return rftime;
    }

    public void setRftime(String rftime) {
        this.rftime = rftime;
    }

    public String getBftime() {
        return bftime;
    }

    public void setBftime(String bftime) {
        this.bftime = bftime;
    }
}
