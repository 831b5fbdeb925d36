/*
 * Builds log tags with a "P2P_" prefix and forwards debug and info messages to Android's Log.
 */
package com.mivenix.p2p.session.api.base;

import android.util.Log;

public final class LogUtil {
    public static String tag(String moduleName) {
        String tag = "P2P_" + moduleName;
        // Older Android releases limit log tags to 23 characters, so longer tags are cut. A
        // 20-letter class name gives 24 characters and loses its last letter.
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return tag;
    }

    public static String tagFor(Class<?> cls) {
        return tag(cls.getSimpleName());
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
