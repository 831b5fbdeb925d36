/*
 * Turns SENDCMD_ACTION broadcasts into a command-result callback. It reads the device id, the
 * short command number and the result text from the intent extras. It then passes them to the
 * listener set through setmIDeviceCmdResultListner.
 */
package com.mivenix.smarthome.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;

public class CmdBroadcastReceiver extends BroadcastReceiver {
    IDeviceCmdResultListner mIDeviceCmdResultListner;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("SENDCMD_ACTION")) {
            String deviceId = intent.getStringExtra("DEVICEID");
            // A broadcast without a CMD extra yields -50 as the command number.
            short commid = intent.getShortExtra("CMD", (short) -50);
            String json = intent.getStringExtra("RESULT");
            // With no listener set, the broadcast is read and then dropped.
            if (mIDeviceCmdResultListner != null) {
                mIDeviceCmdResultListner.deviceCmdResultSend(deviceId, commid, json);
            }
        }
    }

    public void setmIDeviceCmdResultListner(IDeviceCmdResultListner mIDeviceCmdResultListner) {
        this.mIDeviceCmdResultListner = mIDeviceCmdResultListner;
    }

}
