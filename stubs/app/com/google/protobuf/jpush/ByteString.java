// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// JPush's repackaged protobuf ByteString (immutable bytes).
package com.google.protobuf.jpush;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ByteString {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(UTF_8));
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    public String toStringUtf8() {
        return new String(bytes, UTF_8);
    }
}
