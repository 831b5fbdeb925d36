package com.norbenix.xiaofang.entities;

public class MyInfoUpdateImgEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }
}
