// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a packet handed on to the push handler with its message id.
package cn.jpush.connection.protocol.frame;

import cn.jpush.connection.protocol.command.Packet;

public class ReceivedPacket {
    public final long messageId;
    public final Packet packet;

    public ReceivedPacket(long messageId, Packet packet) {
        this.messageId = messageId;
        this.packet = packet;
    }
}
