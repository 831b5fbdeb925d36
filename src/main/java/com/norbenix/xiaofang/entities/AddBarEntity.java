/*
 * Read-only holder of a message, an int code and a success flag; with no setters, unfilled fields
 * read null, 0 and false.
 */
package com.norbenix.xiaofang.entities;

/**
 * 发帖结果 (bar/add.action)
 */
public class AddBarEntity {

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
