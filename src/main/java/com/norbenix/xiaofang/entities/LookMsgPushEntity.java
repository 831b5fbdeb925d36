package com.norbenix.xiaofang.entities;

public class LookMsgPushEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
