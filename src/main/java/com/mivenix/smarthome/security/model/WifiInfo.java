/*
 * Describes one Wi-Fi access point with public String fields, each also reachable through a getter
 * and setter that add no checks. Numeric-looking values such as the channel and the two signal
 * fields are kept as text, so a caller must parse them before doing arithmetic. It implements
 * Serializable so instances can be written with Java serialization.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

public class WifiInfo implements Serializable {

    public String ap_channel;
    /**
     * Signal values are Strings, so Integer.parseInt("-60") gives -60. The same call throws
     * NumberFormatException on null or non-numeric text.
     */
    public String ap_dbm0;
    public String ap_dbm1;
    public String ap_mac;
    public String ap_mode;
    public String ap_pwd;
    public String ap_security;
    public String ap_ssid;
    public String ap_status;
    /**
     * showName is not filled from ap_ssid or any other field. It changes only through its setter
     * or direct assignment, so it stays null unless a caller sets it.
     */
    public String showName;

    public String getAp_channel() {
        return ap_channel;
    }

    public void setAp_channel(String ap_channel) {
        this.ap_channel = ap_channel;
    }

    public String getAp_dbm0() {
        return ap_dbm0;
    }

    public void setAp_dbm0(String ap_dbm0) {
        this.ap_dbm0 = ap_dbm0;
    }

    public String getAp_dbm1() {
        return ap_dbm1;
    }

    public void setAp_dbm1(String ap_dbm1) {
        this.ap_dbm1 = ap_dbm1;
    }

    public String getAp_mac() {
        return ap_mac;
    }

    public void setAp_mac(String ap_mac) {
        this.ap_mac = ap_mac;
    }

    public String getAp_mode() {
        return ap_mode;
    }

    public void setAp_mode(String ap_mode) {
        this.ap_mode = ap_mode;
    }

    public String getAp_pwd() {
        return ap_pwd;
    }

    public void setAp_pwd(String ap_pwd) {
        this.ap_pwd = ap_pwd;
    }

    public String getAp_security() {
        return ap_security;
    }

    public void setAp_security(String ap_security) {
        this.ap_security = ap_security;
    }

    public String getAp_ssid() {
        return ap_ssid;
    }

    public void setAp_ssid(String ap_ssid) {
        this.ap_ssid = ap_ssid;
    }

    public String getAp_status() {
        return ap_status;
    }

    public void setAp_status(String ap_status) {
        this.ap_status = ap_status;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }


}
