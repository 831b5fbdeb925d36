// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// the alias request body.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class AliasBody {
    public final long targetId;
    public final ByteString alias;
    public final ByteString tags;

    AliasBody(long targetId, ByteString alias, ByteString tags) {
        this.targetId = targetId;
        this.alias = alias;
        this.tags = tags;
    }

    public static AliasBodyBuilder newBuilder() {
        return new AliasBodyBuilder();
    }
}
