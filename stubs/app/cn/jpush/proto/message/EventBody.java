// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// an event pushed by the server.
package cn.jpush.proto.message;

public class EventBody {
    private final long id;
    private final int type;
    private final long sourceId;
    private final long targetId;

    EventBody(long id, int type, long sourceId, long targetId) {
        this.id = id;
        this.type = type;
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private long id;
        private int type;
        private long sourceId;
        private long targetId;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSourceId(long sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setTargetId(long targetId) {
            this.targetId = targetId;
            return this;
        }

        public EventBody build() {
            return new EventBody(id, type, sourceId, targetId);
        }
    }
}
