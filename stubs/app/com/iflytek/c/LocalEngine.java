// Stand-in for an iFlytek SDK internal (not served; used by the decompiled com.iflytek.engine files): there is no
// local (offline) speech engine here.
package com.iflytek.c;

public class LocalEngine {
    public boolean isAvailable() {
        return false;
    }
}
