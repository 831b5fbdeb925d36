// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// one subscription item.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class SubscribeItem {
    public final ByteString content;

    SubscribeItem(ByteString content) {
        this.content = content;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ByteString content;

        public Builder setContent(ByteString content) {
            this.content = content;
            return this;
        }

        public SubscribeItem build() {
            return new SubscribeItem(content);
        }
    }
}
