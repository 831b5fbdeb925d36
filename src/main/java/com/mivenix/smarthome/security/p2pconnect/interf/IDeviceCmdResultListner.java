package com.mivenix.smarthome.security.p2pconnect.interf;

/**
 * 指令发送后结果返回
 */
public interface IDeviceCmdResultListner {


    /**
     * 设备回传数据
     */
    void deviceCmdResultSend(String DeviceId, short mess, String s);
}
