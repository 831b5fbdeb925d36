// Stand-in for an iFlytek SDK internal (not served) that the decompiled com.iflytek.engine files call: logging.
package com.iflytek.engine;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "iflytek";

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
