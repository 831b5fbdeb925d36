package com.norbenix.xiaofang.entities;

public class PushUpdateEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
