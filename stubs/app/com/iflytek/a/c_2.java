// Stand-in for the iFlytek MSC SDK's SpeechError (not served), under its obfuscated name.
package com.iflytek.a;

public class c_2 extends Exception {
    private final int errorCode;

    public c_2(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
