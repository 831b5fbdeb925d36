// Stand-in for the iFlytek auto-update SDK's IFlytekUpdate (not served), under its obfuscated names: bv = getInstance,
// u = setParameter, a(Context, c_2) = autoUpdate, a(Context, d_2) = showUpdateInfo. There is no update server: the
// update side holds a latest version (by default this build's, from the package info; test hook setLatestVersion). A
// check compares it with the installed version and answers on the main thread with code 0 and UpdateType.NoNeed, or,
// when it is newer, UpdateType.Update naming it; showUpdateInfo shows a plain dialog naming the new version.
package com.iflytek.autoupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static b_2 instance;
    private static String latestVersion;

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

    /** Test hook: the latest version on the update side; null = this build's version. */
    public static synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void u(String key, String value) {
        params.put(key, value);
    }

    public void a(Context context, final c_2 listener) {
        final String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String latest;
        synchronized (b_2.class) {
            latest = latestVersion != null ? latestVersion : installed;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(0, newer(latest, installed) ? new d_2(e_2.Update, latest) : new d_2(e_2.NoNeed, installed));
            }
        });
    }

    /** showUpdateInfo: a plain dialog naming the new version. */
    public void a(Context context, d_2 info) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本：" + info.getUpdateVersion())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Whether dotted version a is newer than b ("1.10" after "1.9"; a missing part counts as 0). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
