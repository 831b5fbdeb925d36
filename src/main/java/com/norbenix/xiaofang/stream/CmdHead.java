/*
 * Eight-byte command header made of four little-endian shorts (start code, command, payload
 * length, version); getBytes serialises it for CommandSender and setValue parses it for
 * CmdReceiver2.
 */
package com.norbenix.xiaofang.stream;

public class CmdHead {
    /**
     * 0xa01 serialises as the bytes 0x01, 0x0A, and version 0x100 as 0x00, 0x01.
     */
    short startcode = (short) 0xa01;
    short cmd;
    short len;
    short version = 0x100;
    public static int HEAD_SIZE = 8;

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmdByPpcs) {
        this.cmd = cmdByPpcs;
    }

    public short getLen() {
        return len;
    }

    /**
     * The length is a short, so a payload over 32767 bytes wraps negative, and CmdReceiver2 skips
     * headers with a negative length.
     */
    public void setLen(short len) {
        this.len = len;
    }

    public byte[] getBytes() {
        byte[] buf = new byte[8];
        ByteUtils.putShort(buf, startcode, 0);
        ByteUtils.putShort(buf, cmd, 2);
        ByteUtils.putShort(buf, len, 4);
        ByteUtils.putShort(buf, version, 6);
        return buf;
    }

    public void setValue(byte[] data) {
        startcode = ByteUtils.getShort(data, 0);
        cmd = ByteUtils.getShort(data, 2);
        len = ByteUtils.getShort(data, 4);
        version = ByteUtils.getShort(data, 6);
    }

    @Override
    public String toString() {
        return "CmdChannelHead [startcode=" + startcode + ", cmd=" + cmd + ", len=" + len + ", version=" + version
                + "]";
    }
}
