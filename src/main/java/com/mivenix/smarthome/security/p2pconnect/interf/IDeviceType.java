/*
 * Device-kind codes held as interface constants, which makes them implicitly public, static and
 * final.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

public interface IDeviceType {

    /**
     * 摄像头
     */
    int DEVICETYPE_CAMERA = 1;
    /**
     * 摄像头(新版本)
     */
    int DEVICETYPE_CAMERA_SIMPLIFY = 2;

    /**
     * 灯泡
     */
    int DEVICETYPE_LAMP = 1;
}
