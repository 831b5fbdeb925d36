/*
 * Parses the 32-byte little-endian header that precedes each frame on an audio or video channel;
 * FrameReceiver fills it with setValue and reads the payload length, frame type and timestamp from
 * it.
 */
package com.norbenix.xiaofang.stream;

public class AvHead {
    int startcode;
    char type;
    char streamid;
    short militime;
    int sectime;
    int frameno;
    int len;
    char version;
    char sessid;
    char[] other = new char[2];
    long timestamp;

    public static int getSize() {
        // This value must cover every byte setValue reads: the 8-byte timestamp starts at offset
        // 24 and ends at byte 31.
        return 32;
    }

    public void setValue(byte[] data) {
        // data must hold at least 32 bytes from index 0; fields sit at fixed offsets and no start
        // code is checked.
        startcode = ByteUtils.getInt(data, 0);
        type = ByteUtils.getChar(data, 4);
        streamid = ByteUtils.getChar(data, 5);
        militime = ByteUtils.getShort(data, 6);
        sectime = ByteUtils.getInt(data, 8);
        frameno = ByteUtils.getInt(data, 12);
        len = ByteUtils.getInt(data, 16);
        version = ByteUtils.getChar(data, 20);
        sessid = ByteUtils.getChar(data, 21);
        other[0] = ByteUtils.getChar(data, 22);
        other[1] = ByteUtils.getChar(data, 23);
        timestamp = ByteUtils.getLong(data, 24);
    }

    public char getType() {
        return type;
    }

    public int getLen() {
        return len;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "AVhead [startcode=" + startcode + ", type=" + type + ", streamid=" + streamid + ", militime="
                + militime + ", sectime=" + sectime + ", frameno=" + frameno + ", len=" + len + ", version=" + version
                + ", sessid=" + sessid + ", other=" + other + ", timestamp=" + timestamp + "]";
    }
}
