// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// the name request body.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class NameBody {
    public final ByteString name;

    NameBody(ByteString name) {
        this.name = name;
    }

    public static NameBodyBuilder newBuilder() {
        return new NameBodyBuilder();
    }
}
