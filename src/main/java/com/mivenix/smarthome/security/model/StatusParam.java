/*
 * Carries one device's status, with each field public, given a matching getter and setter, and
 * given an initial value. A new instance therefore already holds sample strings and numbers rather
 * than null or zero. Anything that builds an instance through the constructor and then overwrites
 * only some fields keeps those initial values for the rest. The accessors read or write the field
 * directly and add no checks or conversion.
 */
package com.mivenix.smarthome.security.model;

public class StatusParam {
    public int result = 0;
    //设备别名
    public String alias = "IPCAM";
    /**
     * Like alias, devtype, mac and wifimac, this starts as a fixed non-empty literal. A check for
     * null or an empty string cannot tell an unfilled value from a real one.
     */
    public String deviceid = "PPRT-012858-FELJY";
    //设备系统版本号
    public String sys_ver = "20160120";
    public int now = 0;
    public int alarm_status = 0;
    public int outlevel_status = 0;
    public int upnp_status = 0;
    /**
     * dnsenable and osdenable start at 1, while the other status ints start at 0.
     */
    public int dnsenable = 1;
    public int osdenable = 1;
    //设备类型
    public String devtype = "2500-ov9712a";
    //设备在线用户数

    public int online_num = 3;
    //设备有线MAC 地址
    public String mac = "C0:9A:1A:50:01:71";
    //设备无线MAC 地址
    public String wifimac = "e8:ab:fa:2d:6f:09";
    public int dns_status = 0;
    public int sdstatus = 0;
    /**
     * This int devicetype is a separate field from the String devtype. Their getters,
     * getDevicetype and getDevtype, differ by only a few letters.
     */
    public int devicetype = 0;
    /**
     * Declared int here but float in MemoryBean, so copying a value between the two needs a cast,
     * which drops any fraction.
     */
    public int sdtotal = 0;
    public int sdlevel = 0;

    public int getAlarm_status() {
        return alarm_status;
    }

    public void setAlarm_status(int alarm_status) {
        this.alarm_status = alarm_status;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public int getDns_status() {
        return dns_status;
    }

    public void setDns_status(int dns_status) {
        this.dns_status = dns_status;
    }

    public int getDnsenable() {
        return dnsenable;
    }

    public void setDnsenable(int dnsenable) {
        this.dnsenable = dnsenable;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public int getOsdenable() {
        return osdenable;
    }

    public void setOsdenable(int osdenable) {
        this.osdenable = osdenable;
    }

    public int getOutlevel_status() {
        return outlevel_status;
    }

    public void setOutlevel_status(int outlevel_status) {
        this.outlevel_status = outlevel_status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSdlevel() {
        return sdlevel;
    }

    public void setSdlevel(int sdlevel) {
        this.sdlevel = sdlevel;
    }

    public int getSdstatus() {
        return sdstatus;
    }

    public void setSdstatus(int sdstatus) {
        this.sdstatus = sdstatus;
    }

    public int getSdtotal() {
        return sdtotal;
    }

    public void setSdtotal(int sdtotal) {
        this.sdtotal = sdtotal;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public int getUpnp_status() {
        return upnp_status;
    }

    public void setUpnp_status(int upnp_status) {
        this.upnp_status = upnp_status;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }
}
