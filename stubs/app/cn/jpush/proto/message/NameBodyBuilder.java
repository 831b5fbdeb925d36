// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// builds a NameBody.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

public class NameBodyBuilder {
    private ByteString name;

    public NameBodyBuilder setName(ByteString name) {
        this.name = name;
        return this;
    }

    public NameBody build() {
        return new NameBody(name);
    }
}
