/*
 * Holds the header of a picture transfer, decoded from a raw byte buffer by setValue through
 * ByteUtil, with accessors and toString over the parsed fields.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

import com.mivenix.smarthome.security.tools.ByteUtil;

import java.util.Arrays;

public class Picturehead {
	long filesize;
	char flag;

	@Override
	public String toString() {
		return "Picturehead{" +
				"filesize=" + filesize +
				", flag=" + flag +
				", type=" + type +
				", len=" + len +
				", reserver=" + Arrays.toString(reserver) +
				'}';
	}

	char type;
	int len;
	char[] reserver = new char[2];

	/**
	 * Reads fixed offsets: flag at 0, type at 1, len at 4, the two reserved chars at 8 and 9, and
	 * filesize at 16. Bytes 2-3 and 10-15 are not read. The buffer must be long enough to hold the
	 * long that starts at offset 16.
	 */
	public void setValue(byte[] buffer) {
		this.flag = ByteUtil.getChar(buffer, 0);
		this.type = ByteUtil.getChar(buffer, 1);
		this.len = ByteUtil.getInt(buffer, 4);
		reserver[0] = ByteUtil.getChar(buffer, 8);
		this.reserver[1] = ByteUtil.getChar(buffer, 9);
		this.filesize = ByteUtil.getLong(buffer, 16);
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public char getFlag() {
		return flag;
	}

	public void setFlag(char flag) {
		this.flag = flag;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	/**
	 * Returns the internal array, so edits made by the caller change this header.
	 */
	public char[] getReserver() {
		return reserver;
	}

	public void setReserver(char[] reserver) {
		this.reserver = reserver;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

}
