package com.mivenix.smarthome.security.p2pconnect.interf;

/**
 * Callback that receives one sample as a byte array alongside two integers.
 */
public interface IDeviceAVListener {

    void onSampleAvailable(int i, byte[] bytes, int i1);
}
