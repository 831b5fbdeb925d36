/*
 * Adds an int score to the message, code and success flag; an unfilled score reads 0, the same as
 * a real score of zero.
 */
package com.norbenix.xiaofang.entities;

/**
 * 交卷结果 (userAnswer/sumbUserAnswer.action)
 */
public class ExaminationResultEntity {

    private String msg;
    private int scode;
    private boolean success;
    private int score;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getScore() {
        return score;
    }
}
