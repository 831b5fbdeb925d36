package com.norbenix.xiaofang.entities;

public class EnterpriseListXYEntity {

    private int scode;

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public static class RowsEntity {

    }
}
