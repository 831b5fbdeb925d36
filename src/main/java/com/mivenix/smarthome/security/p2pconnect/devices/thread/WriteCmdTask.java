/*
 * Sends a command string to the device on channel 0 as two P2P writes: a CmdChannelHead with
 * command 0 and the body length, then the body bytes. This is the same header-then-body layout
 * that ReadTask reads. SendCmd converts the string with the default charset and is synchronized on
 * the class, so header and body pairs from concurrent SendCmd callers do not interleave.
 */
package com.mivenix.smarthome.security.p2pconnect.devices.thread;

import com.mivenix.smarthome.security.p2pconnect.connect.modle.CmdChannelHead;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;

/**
 * 设备命令写入线程
 */
public class WriteCmdTask extends Thread {

    static WriteCmdTask mWriteCmdTask;

    @Override
    public void run() {
        super.run();
    }

    public static synchronized void SendCmd(String deviceid, IP2PConnect iP2PConnect, int sessionId, String string) {
        byte[] data = string.getBytes();
        sc_SendCmd(deviceid, iP2PConnect, sessionId, data);
    }

    public static void sc_SendCmd(String deviceid, IP2PConnect iP2PConnect, int sessionId, byte[] data) {
        CmdChannelHead mCmdChannelValue = new CmdChannelHead();
        mCmdChannelValue.setCmd((short) 0);
        // The length is cast to short, so bodies over 32767 bytes do not fit: 40000 becomes
        // -25536.
        mCmdChannelValue.setLen((short) data.length);
        byte[] headBytes = mCmdChannelValue.getBytes();
        // With no connection, nothing is sent and no error is raised.
        if (iP2PConnect != null) {
            iP2PConnect.p2pWrite(sessionId, (byte) 0, headBytes, headBytes.length);
            iP2PConnect.p2pWrite(sessionId, (byte) 0, data, data.length);
        }
    }

    public static void onCmdResult(String deviceid, short cmd) {

    }


}
