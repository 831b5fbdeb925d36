/*
 * Getter-only holder of a message, an int code and a success flag; it has the same three fields as
 * BaseEntity but does not extend it.
 */
package com.norbenix.xiaofang.entities;

/**
 * 删除评论结果 (comment/delete.action)
 */
public class CommentDeleteEntity {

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
