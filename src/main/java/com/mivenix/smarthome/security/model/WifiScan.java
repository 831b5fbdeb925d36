/*
 * Public fields filled directly; data stays null until assigned and result defaults to 0.
 */
package com.mivenix.smarthome.security.model;

import java.util.List;

/**
 * wifi_scan.cgi 的应答（0x602A）：设备扫描到的热点列表。
 */
public class WifiScan {
    public List<WifiInfo> data;
    public int result;
}
