// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// builds a TagBody.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class TagBodyBuilder {
    private long targetId;
    private ByteString tagName;
    private ByteString tagValue;

    public TagBodyBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public TagBodyBuilder setTagName(ByteString tagName) {
        this.tagName = tagName;
        return this;
    }

    public TagBodyBuilder setTagValue(ByteString tagValue) {
        this.tagValue = tagValue;
        return this;
    }

    public TagBody build() {
        return new TagBody(targetId, tagName, tagValue);
    }
}
