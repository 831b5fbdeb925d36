// Stand-in for the analytics agent SDK (Umeng-style, not served), under the package name the app uses: calls are no-ops.
package com.analytics.stat;

import android.content.Context;

public class AnalyticsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
