package com.norbenix.xiaofang.entities;

public class UpdateGPSEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
