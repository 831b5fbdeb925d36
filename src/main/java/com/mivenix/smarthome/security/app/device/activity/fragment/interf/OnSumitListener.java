/*
 * Callbacks for submitting Wi-Fi settings with a count, cancelling, or giving a name.
 */
package com.mivenix.smarthome.security.app.device.activity.fragment.interf;

import com.mivenix.smarthome.security.model.WifiInfo;

public interface OnSumitListener {
    void onSetWifiSumit(WifiInfo wifiInfo, int wifiPwTimes);
    void onCancel();
    void onTheName(String name);
}
