// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// builds a SubscribeBody.
package cn.jpush.proto.message;

public class SubscribeBodyBuilder {
    private long targetId;
    private SubscribeItem item;

    public SubscribeBodyBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public SubscribeBodyBuilder setItem(SubscribeItem item) {
        this.item = item;
        return this;
    }

    public SubscribeBody build() {
        return new SubscribeBody(targetId, item);
    }
}
