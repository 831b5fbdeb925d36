// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a request that builds its packet.
package cn.jpush.connection.protocol.command;

public abstract class BaseRequest {
    abstract Packet build(long rid, String sid);
}
