/*
 * Android Handler base that must also implement the device listener callbacks; its own message
 * handling does nothing.
 */
package com.mivenix.smarthome.security.p2pconnect.hanlder;

import android.os.Handler;
import android.os.Message;

import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceListner;

public abstract class BaseDeviceHanlder extends Handler implements IDeviceListner {


    @Override
    public void handleMessage(Message msg) {
    }


}
