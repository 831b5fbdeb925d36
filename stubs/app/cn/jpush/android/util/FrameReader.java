// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// reads a 2-byte length and bytes from a frame buffer.
package cn.jpush.android.util;

import cn.jpush.connection.protocol.frame.Frame;

import java.nio.ByteBuffer;

public final class FrameReader {
    public static int readLength(ByteBuffer buffer, Frame frame) {
        return buffer.getShort() & 0xffff;
    }

    public static void readFully(ByteBuffer buffer, byte[] target, Frame frame) {
        buffer.get(target);
    }
}
