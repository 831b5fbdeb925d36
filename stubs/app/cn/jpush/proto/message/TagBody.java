// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// the tag request body.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class TagBody {
    public final long targetId;
    public final ByteString tagName;
    public final ByteString tagValue;

    TagBody(long targetId, ByteString tagName, ByteString tagValue) {
        this.targetId = targetId;
        this.tagName = tagName;
        this.tagValue = tagValue;
    }

    public static TagBodyBuilder newBuilder() {
        return new TagBodyBuilder();
    }
}
