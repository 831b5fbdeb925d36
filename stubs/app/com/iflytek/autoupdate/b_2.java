// Stand-in for the iFlytek auto-update SDK's IFlytekUpdate (not served), under its obfuscated names: bv = getInstance,
// u = setParameter, a(Context, c_2) = autoUpdate, a(Context, d_2) = showUpdateInfo. There is no update server and
// this build is the newest one, so a check answers "no update" (code 0, UpdateType.NoNeed) on the main thread.
package com.iflytek.autoupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static b_2 instance;

    private final Map<String, String> params = new HashMap<>();
    private boolean debugMode;

    private b_2() {
    }

    public static synchronized b_2 bv(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void u(String key, String value) {
        params.put(key, value);
    }

    public void a(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(0, new d_2(e_2.NoNeed));
            }
        });
    }

    /** Nothing to show: there is never a newer version here. */
    public void a(Context context, d_2 info) {
    }
}
