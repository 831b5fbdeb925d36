// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a protocol frame with its header.
package cn.jpush.connection.protocol.frame;

public class Frame {
    private final Header header;

    public Frame(long messageId) {
        header = new Header(messageId);
    }

    public Header getHeader() {
        return header;
    }

    public static final class Header {
        private final long messageId;

        Header(long messageId) {
            this.messageId = messageId;
        }

        public long getMessageId() {
            return messageId;
        }
    }
}
