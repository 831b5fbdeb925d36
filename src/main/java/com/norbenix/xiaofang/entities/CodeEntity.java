/*
 * Adds an int id to the message, code and success flag; all are getter-only, so an id that was
 * never filled reads 0, which getId cannot tell apart from a real id of 0.
 */
package com.norbenix.xiaofang.entities;

/**
 * 扫码查询结果 (enterprise/show-code.action)：msg 为 "操作成功" 时 id 为企业 id
 */
public class CodeEntity {

    private String msg;
    private int scode;
    private boolean success;
    private int id;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getId() {
        return id;
    }
}
