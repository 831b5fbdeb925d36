// Stand-in for the old WeChat SDK's log helper (not served): writes to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
