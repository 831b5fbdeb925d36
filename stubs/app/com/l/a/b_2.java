// Stand-in for the analytics agent SDK (not served) under its obfuscated name com.l.a.b_2: calls are no-ops
// (b = reportError).
package com.l.a;

import android.content.Context;

public class b_2 {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void b(Context context, Throwable error) {
    }
}
