/*
 * Pairs the inherited result code with the device list, which stays null unless set; callers
 * should check it before iterating.
 */
package com.mivenix.smarthome.security.model;

import java.util.List;

/**
 * 设备列表应答 {result, data}。
 */
public class DeviceModel extends BaseAccountBean {
    private List<DeviceBean> data;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }
}
