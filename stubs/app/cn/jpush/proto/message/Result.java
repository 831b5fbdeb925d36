// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a response result code.
package cn.jpush.proto.message;

public class Result {
    private final int code;

    public Result(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
