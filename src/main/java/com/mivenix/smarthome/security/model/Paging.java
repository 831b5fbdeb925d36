/*
 * Request and reply state for one device's remote recording list: the device id and display name,
 * the page number and page size that were asked for, and the total the device reports. All values
 * are plain mutable fields with no range checks, and page, size and total start at 0.
 */
package com.mivenix.smarthome.security.model;

/**
 * 远程录像分页：向哪台设备要了第几页、每页几条，以及设备报告的总条数。
 */
public class Paging {
    private String deviceid;
    private String deviceName;
    private int page;
    private int size;
    private int total;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
