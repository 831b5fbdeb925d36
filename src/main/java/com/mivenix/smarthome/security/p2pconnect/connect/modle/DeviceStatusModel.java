/*
 * Mutable pair of connection status and P2P error code for one device, with an empty constructor
 * for building an instance field by field and toString for logging.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

/**
 * 设备连接状态（按设备 id 存在 CACHE_KEY_STATUS_BASE 中）：status 0 连接中，1 在线，2 离线/失败；
 * result 为 P2P 返回的错误码。
 */
public class DeviceStatusModel {
    private int status;
    private int result;

    /**
     * Leaves both fields at 0, so a new instance reads as connecting with result 0.
     */
    public DeviceStatusModel() {
    }

    public DeviceStatusModel(int status, int result) {
        this.status = status;
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DeviceStatusModel{status=" + status + ", result=" + result + "}";
    }
}
