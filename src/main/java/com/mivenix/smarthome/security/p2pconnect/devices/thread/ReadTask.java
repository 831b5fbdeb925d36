/*
 * Reads command replies from the device channel as pairs: an 8-byte CmdChannelHead, then a body of
 * the header's length. The header's length is kept in msgLen for the next read. The body is turned
 * into a string, logged, and passed to the listener with the device id and the header's command
 * code.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.thread;

import android.text.TextUtils;
import android.util.Log;

import com.mivenix.smarthome.security.p2pconnect.connect.modle.CmdChannelHead;
import com.mivenix.smarthome.security.p2pconnect.devices.base.BaseTask;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;

public class ReadTask extends BaseTask {


    IDeviceCmdResultListner mIDeviceCmdResult;

    String mDeviceId;

    public ReadTask(IDevices devices, byte channel, String deviceId) {
        super(devices, channel);
        mDeviceId = deviceId;
    }

    public void setDeviceCmdResultListner(IDeviceCmdResultListner listner) {
        mIDeviceCmdResult = listner;
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getSectionLength(int section) {
        int len = 0;
        switch (section) {
            case 0:
                len = 8;
                break;
            default:
                len = msgLen;
                break;
        }
        return len;
    }

    /**
     * Body length from the latest header, 0 until the first header is read.
     */
    int msgLen;
    private CmdChannelHead cmdChannelHead;

    @Override
    public void onResult(int section, byte[] result) {
        switch (section) {
            case 0:
                if (cmdChannelHead == null) {
                    cmdChannelHead = new CmdChannelHead();
                }
                cmdChannelHead.setValue(result);
                msgLen = cmdChannelHead.getLen();
                break;
            case 1:
                if (mIDeviceCmdResult != null) {
                    // Decodes only msgLen bytes with the platform default charset, since the
                    // buffer can be longer than this reply.
                    String str = new String(result, 0, msgLen);
                    Log.d("CMD_RESULT", "cmd result : " + str + ", len : " + msgLen);
                    // Empty replies are not forwarded, and without a listener a reply is neither
                    // logged nor forwarded.
                    if (cmdChannelHead != null && !TextUtils.isEmpty(str)) {
                        mIDeviceCmdResult.deviceCmdResultSend(mDeviceId, cmdChannelHead.getCmd(), str);
                    }
                }
                break;
        }

    }

}
