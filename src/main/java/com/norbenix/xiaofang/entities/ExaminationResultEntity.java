package com.norbenix.xiaofang.entities;

public class ExaminationResultEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
