/*
 * Pairs the inherited result code with one ApkBean, which stays null unless set.
 */
package com.mivenix.smarthome.security.model;

/**
 * 版本检查应答 {result, data}。
 */
public class ApkModel extends BaseAccountBean {
    private ApkBean data;

    public ApkBean getData() {
        return data;
    }

    public void setData(ApkBean data) {
        this.data = data;
    }
}
