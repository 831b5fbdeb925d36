package com.norbenix.xiaofang.stream;

import android.util.Log;

import com.mivenix.p2p.session.api.Connection;

/**
 * Sends one text command over channel 0: an 8-byte CmdHead with command code 0 and the command's
 * byte count as its length, followed by the command bytes.
 */
public class CommandSender {

    private Connection connection;

    public CommandSender(Connection connection) {
        this.connection = connection;
    }

    public void sendCmd(String cmd) {
        if (connection == null)
            return;
        CmdHead header = new CmdHead();
        header.setCmd((short) 0);
        // Both the length and the payload use the platform default charset, so the header length
        // matches the bytes written.
        short cmdLen = (short) cmd.getBytes().length;
        header.setLen(cmdLen);
        byte[] head = header.getBytes();
        boolean sendHeadResult = false;
        if (connection != null) {
            // channel 0 carries commands: header first, then the command text
            sendHeadResult = connection.write((byte) 0, head, head.length);
            connection.write((byte) 0, cmd.getBytes(), cmd.getBytes().length);
        }
        // Only the header write result is logged; the result of the payload write is not kept.
        Log.i("P2PSender", "p2p  write cmd : " + cmd + ", result : " + sendHeadResult);
    }
}
