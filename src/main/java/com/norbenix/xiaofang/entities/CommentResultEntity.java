/*
 * Holds a message, an int code and a success flag behind getters only; it repeats BaseEntity's
 * fields rather than extending it, so neither type can stand in for the other.
 */
package com.norbenix.xiaofang.entities;

/**
 * 发表评论结果 (comment/add.action)
 */
public class CommentResultEntity {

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
