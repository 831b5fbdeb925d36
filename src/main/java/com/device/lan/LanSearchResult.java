/*
 * Plain holder for one camera found on the local network: its UID, IP address and port.
 */
package com.device.lan;

/**
 * 局域网搜索到的一台摄像机（IOTCAPIs.UBIC_Lan_Search2 的结果）。
 */
public class LanSearchResult {
    public String UID;
    public String IP;
    public int port;
}
