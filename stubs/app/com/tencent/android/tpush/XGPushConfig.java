// Stand-in for the Tencent XG push SDK (not served): the device token this stand-in handed out, kept in the app's
// preferences (null before registerPush).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    static void setToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
