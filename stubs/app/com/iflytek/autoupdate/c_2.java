// Stand-in for the iFlytek auto-update SDK's IFlytekUpdateListener (not served), under its obfuscated name:
// a = onResult(errorCode, info).
package com.iflytek.autoupdate;

public interface c_2 {
    void a(int errorCode, d_2 info);
}
