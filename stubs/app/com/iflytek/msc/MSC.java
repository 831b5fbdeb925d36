// Stand-in for the iFlytek MSC native bridge (not served; used by the decompiled com.iflytek.engine files): the
// native library is never loaded here.
package com.iflytek.msc;

public class MSC {
    public static boolean isLoaded() {
        return false;
    }
}
