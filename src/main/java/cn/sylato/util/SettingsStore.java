/*
 * Process-wide, lazily created holder for the private "profile" preferences; init must run before
 * any get or put, since those use prefs directly.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    private static SettingsStore instance;
    private Context mContext;
    private SharedPreferences prefs;

    private SettingsStore() {
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Only the first context and preferences are kept; later calls change nothing.
     */
    public void init(Context context) {
        if (mContext == null) {
            this.mContext = context;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences("profile", Activity.MODE_PRIVATE);
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        // commit writes synchronously before returning; its success result is ignored.
        ed.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public String getString(String key) {
        // A missing key reads back the same as a stored empty value.
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key, boolean _default) {
        return prefs.getBoolean(key, _default);
    }
}
