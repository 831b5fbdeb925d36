/*
 * Process-wide wrapper over one private SharedPreferences file named fda_shared, offering string
 * get and put that ignore null or empty keys.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static PreferenceHelper instance = null;

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("fda_shared",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PreferenceHelper getInstance(Context context) {

        // If the first call passes a null context, no instance is built and null is returned. Once
        // an instance exists, later contexts are ignored.
        if (instance == null && context != null) {
            instance = new PreferenceHelper(context);
        }

        return instance;
    }

    public String getString(String key) {
        String value = null;

        if ((key == null) || (key.equals(""))) {
            return value;
        }

        // Returns null both for a null or empty key and for a key never stored.
        value = prefs.getString(key, null);

        return value;
    }

    public void putString(String key, String value) {
        if ((key == null) || (key.equals(""))) {
            return;
        }

        editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        editor.commit();
    }

}
