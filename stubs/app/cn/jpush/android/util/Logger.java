// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// logging (the argument-less calls carry no text).
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {
    public static void d() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e() {
    }

    public static void v() {
    }
}
