/*
 * Adds a string src to the message, code and success flag; like the other holders it has getters
 * only, so getSrc returns null when no src was filled in.
 */
package com.norbenix.xiaofang.entities;

/**
 * 逃生楼层平面图 (escapeBuild/look.action)
 */
public class EscapeBuildDesEntity {

    private String msg;
    private int scode;
    private boolean success;
    private String src;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSrc() {
        return src;
    }
}
