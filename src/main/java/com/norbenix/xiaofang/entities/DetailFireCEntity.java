package com.norbenix.xiaofang.entities;

public class DetailFireCEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
