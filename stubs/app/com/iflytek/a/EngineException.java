// Stand-in for an iFlytek MSC SDK internal (not served; used by the decompiled com.iflytek.engine files): an engine
// error with iFlytek's numeric code.
package com.iflytek.a;

public class EngineException extends Exception {
    private final int errorCode;

    public EngineException(int errorCode) {
        super("engine error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
