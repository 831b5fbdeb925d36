// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// builds an AliasBody.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class AliasBodyBuilder {
    private long targetId;
    private ByteString alias;
    private ByteString tags;

    public AliasBodyBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public AliasBodyBuilder setAlias(ByteString alias) {
        this.alias = alias;
        return this;
    }

    public AliasBodyBuilder setTags(ByteString tags) {
        this.tags = tags;
        return this;
    }

    public AliasBody build() {
        return new AliasBody(targetId, alias, tags);
    }
}
