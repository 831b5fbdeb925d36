/*
 * Connection-state callbacks for a device, each keyed by its device id string, together with
 * integer state codes.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

/**
 * Each callback takes only the device id, except the command result, which also carries an untyped
 * Object.
 */
public interface IDeviceListner  {

    /**
     * States 0, 1 and 2 follow the connection sequence, and -1 sits apart from these non-negative
     * values.
     */
    public static final int CONNECTING = 0;// 连接中
    public static final int CONNECTED = 1;// 收到设备的连接
    public static final int CONNECTFAIL = 2;//设备断网了
    public static final int DEVICENOCONNECT = -1;// 设备断网了

    /**
     * 连接中
     */
    void onConnecting(String deviceId);

    /**
     * 收到设备的连接
     */
    void onConnected(String deviceId);

    //断开连接
    void onDisconnect(String deviceId);
    /**
     * 设备断网了
     */
    void onDeviceIdError(String deviceId);

    /**
     * 设备指令回调
     */
    void onDeviceCommandResult(String deviceId,Object o);

    /**
     * 设备未在线
     */
    void onDeviceNotOnline(String deviceId);

    /**
     * 用户验证失败
     */
    void onUserCheckFailed(String deviceId);

    /**
     * 连接超时
     */
    void onConnectionTimeOut(String deviceId);
}
