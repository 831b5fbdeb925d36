/*
 * Converts between primitives and little-endian bytes at a given offset, for building and parsing
 * the command and frame headers. Reading or writing past the end of the array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norbenix.xiaofang.stream;

public class ByteUtils {
    public static void putShort(byte[] buf, short data, int offset) {
        buf[offset + 0] = (byte) (data >> 0);
        buf[offset + 1] = (byte) (data >> 8);
    }

    public static short getShort(byte[] buf, int offset) {
        // The low byte is masked to stay unsigned while the high byte keeps its sign; for example,
        // the bytes 0x01, 0x0A give 0x0A01.
        return (short) (((buf[offset + 1] << 8) | buf[offset + 0] & 0xff));
    }

    public static int getInt(byte[] buf, int offset) {
        return (((buf[offset + 0] & 0xff) << 0) | ((buf[offset + 1] & 0xff) << 8)
                | ((buf[offset + 2] & 0xff) << 16)
                | ((buf[offset + 3] & 0xff) << 24));

    }

    public static long getLong(byte[] buf, int offset) {
        // Each byte is masked with 0xffL so it is widened to long before shifting; shifts of 32 or
        // more need a long operand.
        return (((buf[offset + 0] & 0xffL) << 0) | ((buf[offset + 1] & 0xffL) << 8)
                | ((buf[offset + 2] & 0xffL) << 16) | ((buf[offset + 3] & 0xffL) << 24)
                | ((buf[offset + 4] & 0xffL) << 32) | ((buf[offset + 5] & 0xffL) << 40)
                | ((buf[offset + 6] & 0xffL) << 48) | ((buf[offset + 7] & 0xffL) << 56));
    }

    public static char getChar(byte[] data, int off) {
        int ret = 0;
        // Adding 256 turns a negative byte into its unsigned value, so -1 becomes 255; the result
        // is data[off+1] * 256 + data[off].
        if (data[off + 1] >= 0) {
            ret += data[off + 1];
        } else {
            ret += (data[off + 1] + 256);
        }
        ret *= 256;

        if (data[off + 0] >= 0) {
            ret += data[off + 0];
        } else {
            ret += (data[off + 0] + 256);
        }

        return (char) ret;
    }
}
