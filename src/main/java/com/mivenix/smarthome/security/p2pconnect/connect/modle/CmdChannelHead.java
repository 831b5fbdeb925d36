/*
 * Represents an 8-byte command channel header made of four shorts: start code, command, payload
 * length and version. getBytes writes them at offsets 0, 2, 4 and 6 through ByteUtil, and setValue
 * reads them back from the same offsets. Start code and version get defaults when the object is
 * created. setValue overwrites all four, including those defaults.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

import com.mivenix.smarthome.security.tools.ByteUtil;

//通道头
public class CmdChannelHead {
    short startcode = (short) 0xA01;
    short cmd;
    short len;
    short version = (short) 0x100;

    /**
     * Puts the high byte first: 0x0A01 gives {0x0A, 0x01}.
     */
    private static byte[] shortToByteArray(short s) {
        byte[] shortBuf = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }

    /**
     * Same high-byte-first order as shortToByteArray, but using a signed shift, which gives the
     * same two bytes once each is masked.
     */
    public static byte[] toByta(short res) {
        byte[] targets = new byte[2];
        targets[0] = (byte) (res >> 8 & 0xff);
        targets[1] = (byte) (res >> 0 & 0xff);
        return targets;

    }


    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public int getLen() {
        // Masks to an unsigned value, so a stored (short)0x8000, which is -32768, is returned as
        // 32768.
        return len & 0xffff;
    }

    public void setLen(short len) {
        this.len = len;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[8];
        ByteUtil.putShort(bytes, startcode, 0);
        ByteUtil.putShort(bytes, cmd, 2);
        ByteUtil.putShort(bytes, len, 4);
        ByteUtil.putShort(bytes, version, 6);
        return bytes;
    }

    /**
     * Needs at least 8 bytes; the defaults for start code and version are replaced by whatever the
     * input holds.
     */
    public void setValue(byte[] value) {
        startcode = ByteUtil.getShort(value, 0);
        cmd = ByteUtil.getShort(value, 2);
        len = ByteUtil.getShort(value, 4);
        version = ByteUtil.getShort(value, 6);
    }

    @Override
    public String toString() {
        return "CmdChannelHead [startcode=" + startcode + ", cmd=" + cmd + ", len=" + len + ", version=" + version
                + "]";
    }


}
