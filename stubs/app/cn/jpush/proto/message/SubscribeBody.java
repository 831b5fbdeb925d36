// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// the subscribe request body.
package cn.jpush.proto.message;

public class SubscribeBody {
    public final long targetId;
    public final SubscribeItem item;

    SubscribeBody(long targetId, SubscribeItem item) {
        this.targetId = targetId;
        this.item = item;
    }

    public static SubscribeBodyBuilder newBuilder() {
        return new SubscribeBodyBuilder();
    }
}
