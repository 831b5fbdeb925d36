/*
 * Status-only holder of a message, an int code and a success flag, readable through getters;
 * unfilled fields read null, 0 and false.
 */
package com.norbenix.xiaofang.entities;

/**
 * 添加巡查记录结果 (checkRecord/addList.action)
 */
public class CompanyXunChaEntity {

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
