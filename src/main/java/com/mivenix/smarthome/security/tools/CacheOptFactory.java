/*
 * Thin static layer over StorePrferences that keeps update state as text in one preferences file
 * named KEY. The force flag is stored as true or false text and read back with
 * Boolean.parseBoolean; version and path are saved together and cleared together, and
 * ApkUpdateReceiver reads them to decide whether to prompt an install.
 */
package com.mivenix.smarthome.security.tools;

import android.content.Context;

/**
 * 更新状态的缓存（CACHE_KEY_UPDATE）：是否强制更新、待安装的版本与文件、上次提示更新的时间。
 */
public class CacheOptFactory {
    public static final String KEY = "CACHE_KEY_UPDATE";
    public static final String FORCE = "force";
    public static final String VERSION = "version";
    public static final String PATH = "path";
    public static final String AUTOCHECK = "autocheck";

    public static void saveForce(Context context, boolean isForce) {
        StorePrferences.saveToText(context, KEY, FORCE, String.valueOf(isForce));
    }

    public static boolean isForce(Context context) {
        // Missing or unparsable text gives false.
        return Boolean.parseBoolean(StorePrferences.getFromText(context, KEY, FORCE, "false"));
    }

    /**
     * 记下新版本号和它的位置（下载前为地址，下载后为本地文件）。
     */
    public static void saveDownloadUpdateData(Context context, String version, String path) {
        StorePrferences.saveToText(context, KEY, VERSION, version);
        StorePrferences.saveToText(context, KEY, PATH, path);
    }

    public static String getDownloadVersion(Context context) {
        // Null when nothing has been saved.
        return StorePrferences.getFromText(context, KEY, VERSION);
    }

    public static String getDownloadPath(Context context) {
        return StorePrferences.getFromText(context, KEY, PATH);
    }

    public static void removeDownloadUpdateData(Context context) {
        StorePrferences.removeSubKey(context, KEY, VERSION);
        StorePrferences.removeSubKey(context, KEY, PATH);
    }

    public static void saveAutoCheckUpdate(Context context) {
        // Stored as the current epoch milliseconds in text form.
        StorePrferences.saveToText(context, KEY, AUTOCHECK, String.valueOf(System.currentTimeMillis()));
    }
}
