/*
 * Reads and writes 16- and 32-bit values in little-endian order at a byte-array offset, and swaps
 * byte order by writing, reversing and reading back.
 */
package cn.sylato.util;

public class ByteUtils {
    public static void putShort(byte bb[], short s, int index) {
        bb[index + 1] = (byte) (s >> 8);
        bb[index + 0] = (byte) (s >> 0);
    }

    public static short getShort(byte[] bytes, int index) {
        // The high byte is sign-extended and shifted, and the low byte is masked to 0..255, so the
        // cast keeps just the intended 16 bits.
        return (short) ((((short)bytes[index + 1])<<8) |
                (bytes[index + 0] & 0xff));
    }

    public static void putInt(byte bb[], int i, int index) {
        bb[index + 3] = (byte) (i >> 24);
        bb[index + 2] = (byte) (i >> 16);
        bb[index + 1] = (byte) (i >> 8);
        bb[index + 0] = (byte) (i >> 0);
    }

    public static int getInt(byte[] bytes, int index) {
        return ((((int)bytes[index + 3]) & 0xff)<<24) |
                ((((int)bytes[index + 2]) & 0xff)<<16) |
                ((((int)bytes[index + 1]) & 0xff)<<8 ) |
                ((((int)bytes[index + 0]) & 0xff)<<0 );
    }

    public static byte[] copyBytes(byte[] src, int len, boolean bNoReverse) {
        byte[] dst = new byte[len];

        for(int i = 0; i < len; i++) {
            dst[i] = src[i];
        }

        // With bNoReverse false the first len bytes end up in reverse order; src must hold at
        // least len bytes.
        if(!bNoReverse) {
            for(int i = 0; i < len; i++) {
                dst[len - i - 1] = src[i];
            }
        }

        return dst;
    }

    public static short swapShort(short v) {
        byte[] tmp = new byte[2];
        ByteUtils.putShort(tmp, v, 0);
        // E.g. 0x1234 is stored as {0x34, 0x12}, reversed to {0x12, 0x34}, and read back as
        // 0x3412.
        tmp = ByteUtils.copyBytes(tmp, 2, false);

        return ByteUtils.getShort(tmp, 0);
    }

    public static int swapInt(int v) {
        byte[] tmp = new byte[4];
        ByteUtils.putInt(tmp, v, 0);
        tmp = ByteUtils.copyBytes(tmp, 4, false);

        return ByteUtils.getInt(tmp, 0);
    }
}
