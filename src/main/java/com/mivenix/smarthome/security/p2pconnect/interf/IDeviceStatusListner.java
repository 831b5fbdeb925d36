/*
 * Callback that reports a device's status and its on/off-line type as two integers.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

public interface IDeviceStatusListner {

    void setDevicesStatus(String deviceId, int devicesStatus, int devicesoffonLineType);

}
