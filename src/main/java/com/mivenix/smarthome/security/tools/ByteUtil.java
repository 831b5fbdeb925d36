/*
 * Converts Java primitives to and from raw bytes in little-endian order: each put method writes
 * the least significant byte at index and higher bytes after it, and the matching get rebuilds the
 * value from the same positions, so put and get at one index round-trip. Methods work in place on
 * the caller's array and keep no state. The array needs room for the full width (2, 4, 8 or 16
 * bytes) from index, or Java throws ArrayIndexOutOfBoundsException.
 */
package com.mivenix.smarthome.security.tools;

/**
 * byte[] 与基本类型的互相转换工具类
 */
public class ByteUtil {

    /**
     * 写入两字节的short到byte数组中,写入方式为先低后高。
     * @param buf
     * @param value
     * @param index
     */
    public static void putShort(byte[] buf, short value, int index) {
        // The cast keeps only bits 8 to 15, so a negative short's sign extension does not matter;
        // 0x1234 stores 0x34 at index and 0x12 after it.
        buf[index + 1] = (byte) (value >> 8);
        buf[index + 0] = (byte) (value >> 0);
    }

    /**
     * 将byte数组中的两字节还原为short,读取方式为先低后高。
     * @param buf
     * @param index
     * @return
     */
    public static short getShort(byte[] buf, int index) {
        // Only the low byte needs the 0xff mask, since & binds tighter than |: the high byte's
        // sign bits land above bit 15 and the short cast drops them, so {0xFF, 0x7F} gives 0x7FFF
        // = 32767.
        return (short) (((buf[index + 1] << 8) | buf[index + 0] & 0xff));
    }

    /**
     * 写入四字节的int到到byte数组中,写入方式为先低后高。
     *
     * @param buf
     * @param value
     * @param index
     */
    public static void putInt(byte[] buf, int value, int index) {
        buf[index + 3] = (byte) (value >> 24);
        buf[index + 2] = (byte) (value >> 16);
        buf[index + 1] = (byte) (value >> 8);
        buf[index + 0] = (byte) (value >> 0);
    }

    /**
     * 将byte数组中的四字节还原为int,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static int getInt(byte[] buf, int index) {
        // Masking each byte stops a negative byte from filling the upper bits with ones; {0x78,
        // 0x56, 0x34, 0x12} gives 0x12345678.
        return (buf[index + 3] & 0xff) << 24 | (buf[index + 2] & 0xff) << 16 | (buf[index + 1] & 0xff) << 8
                | (buf[index + 0] & 0xff) << 0;
    }

    /**
     * 写入八字节的long到到byte数组中,写入方式为先低后高。
     * @param buf
     * @param value
     * @param index
     */
    public static void putLong(byte[] buf, long value, int index) {
        buf[index + 7] = (byte) (value >> 56);
        buf[index + 6] = (byte) (value >> 48);
        buf[index + 5] = (byte) (value >> 40);
        buf[index + 4] = (byte) (value >> 32);
        buf[index + 3] = (byte) (value >> 24);
        buf[index + 2] = (byte) (value >> 16);
        buf[index + 1] = (byte) (value >> 8);
        buf[index + 0] = (byte) (value >> 0);
    }

    /**
     * 将byte数组中的八字节还原为long,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static long getLong(byte[] buf, int index) {
        // The 0xffL mask widens each byte to long before shifting; with an int mask, shifts of 32
        // or more would wrap modulo 32.
        long v = (buf[index + 7] & 0xffL) << 56 | (buf[index + 6] & 0xffL) << 48 | (buf[index + 5] & 0xffL) << 40
                | (buf[index + 4] & 0xffL) << 32 | (buf[index + 3] & 0xffL) << 24 | (buf[index + 2] & 0xffL) << 16
                | (buf[index + 1] & 0xffL) << 8 | (buf[index + 0] & 0xffL) << 0;
        return v;
    }

    /**
     * 写入十六字节的longlong到到byte数组中,写入方式为先低后高。
     *
     * @param buf
     * @param value
     * @param index
     */
    public static void putLongLong(byte[] buf, long value, int index) {
        for (int i = 15; i >= 0; i--) {
            // A long shift count uses only its low six bits, so 64 or more would wrap; capping at
            // 63 makes bytes 8 to 15 pure sign fill, so 5 writes 05 then fifteen 0x00 bytes and -1
            // writes sixteen 0xFF bytes.
            buf[index + i] = (byte) (value >> Math.min(8 * i, 63));
        }
    }

    /**
     * 将byte数组中的十六字节还原为long,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static long getLongLong(byte[] buf, int index) {
        long v = 0;
        // Only bytes index to index + 7 are read, so the result equals getLong and the sign-fill
        // half is not consulted.
        for (int j = 7; j >= 0; j--) {
            v = v | (buf[index + j] & 0xffL) << (8 * j);
        }
        return v;
    }

    /**
     * 写入两字节的char到到byte数组中,写入方式为先低后高。
     *
     * @param buf
     * @param value
     * @param index
     */
    public static void putChar(byte[] buf, char value, int index) {
        int temp = value;
        for (int i = 0; i < 2; i++) {
            // byteValue keeps the low 8 bits and the shift exposes the next byte; 'A' (0x41) is
            // written as 0x41, 0x00.
            buf[index + i] = new Integer(temp & 0xff).byteValue();
            temp = temp >> 8;
        }
    }

    /**
     * 将byte数组中的两字节还原为char,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static char getChar(byte[] buf, int index) {
        int firstByte = 0;
        // Adding 256 to a negative byte gives its unsigned 0 to 255 value, the same as masking
        // with 0xff.
        if (buf[index + 1] >= 0)
            firstByte = firstByte + buf[index + 1];
        else
            firstByte = firstByte + (buf[index + 1] + 256);
        // Multiplying by 256 moves the high byte into bits 8 to 15 before the low byte is added;
        // {0x00, 0xFF} yields 255 * 256 = 0xFF00.
        firstByte = firstByte * 256;
        if (buf[index + 0] >= 0)
            firstByte = firstByte + buf[index + 0];
        else
            firstByte = firstByte + (buf[index + 0] + 256);
        return (char) (firstByte);
    }

    /**
     * 写入四字节的float到到byte数组中,写入方式为先低后高。
     *
     * @param buf
     * @param value
     * @param index
     */
    public static void putFloat(byte[] buf, float value, int index) {
        // Stores the IEEE 754 bit pattern, not a numeric conversion; 1.0f is 0x3F800000, written
        // as 00 00 80 3F.
        int data = Float.floatToIntBits(value);
        for (int i = 0; i < 4; i++) {
            buf[index + i] = new Integer(data).byteValue();
            data = data >> 8;
        }
    }

    /**
     * 将byte数组中的四字节还原为float,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static float getFloat(byte[] buf, int index) {
        int data = 0;
        data = (buf[index + 0] & 0xff | (buf[index + 1] & 0xff) << 8 | (buf[index + 2] & 0xff) << 16 | (buf[index + 3] & 0xff) << 24);
        return Float.intBitsToFloat(data);
    }

    /**
     * 写入八字节的double到到byte数组中,写入方式为先低后高。
     *
     * @param buf
     * @param value
     * @param index
     */
    public static void putDouble(byte[] buf, double value, int index) {
        // 1.0 has bits 0x3FF0000000000000, so the loop writes six 0x00 bytes, then 0xF0 and 0x3F.
        long data = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            buf[index + i] = new Long(data).byteValue();
            data = data >> 8;
        }
    }

    /**
     * 将byte数组中的八字节还原为double,读取方式为先低后高。
     *
     * @param buf
     * @param index
     * @return
     */
    public static double getDouble(byte[] buf, int index) {
        long s = 0;
        s = (buf[index + 0] & 0xffl | (buf[index + 1] & 0xffl) << 8 | (buf[index + 2] & 0xffl) << 16 | (buf[index + 3] & 0xffl) << 24
                | (buf[index + 4] & 0xffl) << 32 | (buf[index + 5] & 0xffl) << 40 | (buf[index + 6] & 0xffl) << 48 | (buf[index + 7] & 0xffl) << 56);
        return Double.longBitsToDouble(s);
    }

}
