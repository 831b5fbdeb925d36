// Stand-in for the UBIA/TUTK IOTC SDK (not served): little-endian helpers of the SDK's Packet class.
package com.sylato.IOTC;

public class Packet {
    public static int byteArrayToInt_Little(byte[] b) {
        return byteArrayToInt_Little(b, 0);
    }

    /** Reads up to four bytes from offset (fewer when the array ends sooner). */
    public static int byteArrayToInt_Little(byte[] b, int offset) {
        int v = 0;
        for (int i = 0; i < 4 && offset + i < b.length; i++) v |= (b[offset + i] & 0xff) << (8 * i);
        return v;
    }

    public static short byteArrayToShort_Little(byte[] b, int offset) {
        return (short) ((b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8);
    }

    public static byte[] intToByteArray_Little(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static byte[] shortToByteArray_Little(short v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }
}
