// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// one entry of a pushed list.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class Entry {
    private final long id;
    private final int type;
    private final ByteString value;
    private final ByteString extra;

    Entry(long id, int type, ByteString value, ByteString extra) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public ByteString getValue() {
        return value;
    }

    public ByteString getExtra() {
        return extra;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private long id;
        private int type;
        private ByteString value;
        private ByteString extra;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setValue(ByteString value) {
            this.value = value;
            return this;
        }

        public Builder setExtra(ByteString extra) {
            this.extra = extra;
            return this;
        }

        public Entry build() {
            return new Entry(id, type, value, extra);
        }
    }
}
