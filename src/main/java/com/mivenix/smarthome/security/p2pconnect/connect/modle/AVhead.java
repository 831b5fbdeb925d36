/*
 * Holds a 32-byte audio/video frame header. setValue fills the fields from fixed byte offsets and
 * getBytes writes them back at the same offsets, both through ByteUtil. The layout is: int at 0,
 * one-byte chars at 4 and 5, short at 6, ints at 8, 12 and 16, one-byte chars at 20 through 23,
 * and a long at 24. Byte order and the exact conversion depend on ByteUtil. The setters and
 * getters only store and return fields, so getBytes reflects whatever was last set or decoded.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

import com.mivenix.smarthome.security.tools.ByteUtil;

public class AVhead {
    int startcode; //开始码
    char type; // A,V
    char streamid; // 通道id
    short militime; // 时间
    int sectime; // 时间
    int frameno; // 报文索引
    int len; // 长度
    char version;//1字节 ; 版本号
    char sessid; // 1字节 ;会话号 AV 会话句柄 Handle
    /**
     * Two reserved one-byte slots at offsets 22 and 23; getBytes reads both entries, so a
     * replacement array needs at least length 2.
     */
    char[] other = new char[2]; // 2字节 ; 保留
    long timestamp; // 时间戳

    /**
     * Reads only the first 32 bytes of value, so the array must hold at least 32 bytes from index
     * 0; each call overwrites every field.
     */
    public void setValue(byte[] value) {
        this.startcode = ByteUtil.getInt(value, 0);
        this.type = ByteUtil.getChar(value, 4);
        this.streamid = ByteUtil.getChar(value, 5);
        this.militime = ByteUtil.getShort(value, 6);
        this.sectime = ByteUtil.getInt(value, 8);
        this.frameno = ByteUtil.getInt(value, 12);
        this.len = ByteUtil.getInt(value, 16);
        this.version = ByteUtil.getChar(value, 20);
        this.sessid = ByteUtil.getChar(value, 21);
        this.other[0] = ByteUtil.getChar(value, 22);
        this.other[1] = ByteUtil.getChar(value, 23);
        // The 8-byte long at offset 24 ends at byte 32, which is exactly the header size that
        // getBytes allocates.
        this.timestamp = ByteUtil.getLong(value, 24);
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[32];	
        ByteUtil.putInt(bytes, startcode, 0);
        ByteUtil.putChar(bytes, type, 4);
        ByteUtil.putChar(bytes, streamid, 5);
        ByteUtil.putShort(bytes, militime, 6);
        ByteUtil.putInt(bytes, sectime, 8);
        ByteUtil.putInt(bytes, frameno, 12);
        ByteUtil.putInt(bytes, len, 16);
        ByteUtil.putChar(bytes, version, 20);
        ByteUtil.putChar(bytes, sessid, 21);
        ByteUtil.putChar(bytes, other[0], 22);
        ByteUtil.putChar(bytes, other[1], 23);
        ByteUtil.putLong(bytes, timestamp, 24);
        return bytes;
    }

	public int getStartcode() {
		return startcode;
	}

	public void setStartcode(int startcode) {
		this.startcode = startcode;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public char getStreamid() {
		return streamid;
	}

	public void setStreamid(char streamid) {
		this.streamid = streamid;
	}

	public short getMilitime() {
		return militime;
	}

	public void setMilitime(short militime) {
		this.militime = militime;
	}

	public int getSectime() {
		return sectime;
	}

	public void setSectime(int sectime) {
		this.sectime = sectime;
	}

	public int getFrameno() {
		return frameno;
	}

	public void setFrameno(int frameno) {
		this.frameno = frameno;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public char getVersion() {
		return version;
	}

	public void setVersion(char version) {
		this.version = version;
	}

	public char getSessid() {
		return sessid;
	}

	public void setSessid(char sessid) {
		this.sessid = sessid;
	}

	/**
	 * Returns the stored array itself, so the caller's edits change the reserved bytes that
	 * getBytes writes.
	 */
	public char[] getOther() {
		return other;
	}

	public void setOther(char[] other) {
		this.other = other;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "AVhead [startcode=" + startcode + ", type=" + type + ", streamid=" + streamid + ", militime=" + militime
				+ ", sectime=" + sectime + ", frameno=" + frameno + ", len=" + len + ", version=" + version
				+ ", sessid=" + sessid + ", other=" + other + ", timestamp=" + timestamp + "]";
	}

    

}
