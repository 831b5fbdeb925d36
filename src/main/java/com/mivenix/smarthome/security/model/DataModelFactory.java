package com.mivenix.smarthome.security.model;

/**
 * 数据模型工厂
 */
public class DataModelFactory {
    
    /**
     * 根据设备的ID，修改设备名称
     * @param deviceId 设备ID
     * @param strDeviceName 设备名称
     */
    public void modifyDeviceNameByDeviceID(String deviceId, String strDeviceName) {

    }
}
