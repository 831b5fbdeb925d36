/*
 * Keeps a status and disable pair per device as JSON entries under the single key
 * CACHE_KEY_STATUS_BASE, indexed by device id. modifyDeviceStatus replaces an entry,
 * getDeviceStatus reads it back as a DeviceStatusModel, and the overload without an id drops every
 * device's entry at once.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.config;

import android.content.Context;

import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.tools.StorePrferences;

public class DeviceStatus {

    // 添加或修改
    public static void modifyDeviceStatus(Context context, String deviceid, int status, int disable) {
        // The old entry is removed first, so the save starts from no entry for this device.
        removeDeviceStatus(context, deviceid);
        // 保存设备状态
        StorePrferences.saveToJson(context, "CACHE_KEY_STATUS_BASE", deviceid, new DeviceStatusModel(status, disable));
    }

    //获取某一个设备的状态
    public static DeviceStatusModel getDeviceStatus(Context context, String deviceid) {
        return StorePrferences.getFromJson(context, "CACHE_KEY_STATUS_BASE", deviceid, DeviceStatusModel.class);
    }

    //移除掉某一个设备的状态
    public static void removeDeviceStatus(Context context, String deviceid) {
        StorePrferences.removeSubKey(context, "CACHE_KEY_STATUS_BASE", deviceid);
    }

    public static void removeDeviceStatus(Context context) {
        StorePrferences.removeKey(context, "CACHE_KEY_STATUS_BASE");
    }

}
