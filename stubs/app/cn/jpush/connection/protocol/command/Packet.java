// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a typed protocol packet (request body, or response result/payload).
package cn.jpush.connection.protocol.command;

import cn.jpush.proto.message.Result;

public class Packet {
    public final int type;
    public final int version;
    public final long rid;
    public final String sid;
    public Object payload;
    public Result result;

    public Packet(int type, int version, long rid, String sid, Object payload) {
        this.type = type;
        this.version = version;
        this.rid = rid;
        this.sid = sid;
        this.payload = payload;
    }
}
