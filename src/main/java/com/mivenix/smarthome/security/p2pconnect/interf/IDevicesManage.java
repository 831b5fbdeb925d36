/*
 * Registry of device objects keyed by id string. It supports lookup, registration of one device or
 * a whole HashMap, removal of one or all, and a presence check.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

import java.util.HashMap;

public interface IDevicesManage {

    /**
     * 获取设备类
     */
    IDevices getDevices(String rTCID);

    /**
     * 注册设备类
     */
    void registDevices(String rTCID, IDevices devices);

    void registAllDevices(HashMap<String, IDevices> devices);

    void unRegistDevices(String rTCID);

    void unRegistAllDevices();

    boolean isHaveDevices(String rTCID);

}
