// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a response frame carrying a packet.
package cn.jpush.connection.protocol.frame;

import cn.jpush.connection.protocol.command.Packet;

public class ResponseFrame extends Frame {
    private final Packet packet;

    public ResponseFrame(long messageId, Packet packet) {
        super(messageId);
        this.packet = packet;
    }

    public Packet getPacket() {
        return packet;
    }
}
