/*
 * Copies a bundled database out of assets into the app's databases directory the first time it is
 * asked for, then opens that copy read-only and caches the handle by file name. One process-wide
 * instance holds the cache; initManager must run first, or getManager returns null.
 * closeAllDatabase closes every cached handle and empties the map, so the next getDatabase reopens
 * the file from disk.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开 assets 中自带的数据库（如 city.db）：第一次使用时复制到应用的 databases 目录，之后只读打开。
 */
public class AssetsDatabaseManager {
    /**
     * Set only once; later initManager calls with another context keep the first instance.
     */
    private static AssetsDatabaseManager mInstance;
    private final Context mContext;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        // Holding the application context lets the single instance outlive the activity that
        // created it.
        this.mContext = context.getApplicationContext();
    }

    public static void initManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * 取得名为 dbfile 的数据库，复制失败返回 null。
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = databases.get(dbfile);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = mContext.getDatabasePath(dbfile);
        // An existing file is never copied again, so a changed asset does not replace an earlier
        // copy; a failed copy returns null and nothing is cached.
        if (!file.exists() && !copyAssetsToFile(dbfile, file)) {
            return null;
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(dbfile, db);
        return db;
    }

    private boolean copyAssetsToFile(String assetsName, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = mContext.getAssets().open(assetsName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            // Deleting the partly written file matters because getDatabase skips the copy whenever
            // the file exists.
            dest.delete();
            return false;
        }
    }

    /**
     * 关闭所有打开过的数据库。
     */
    public static void closeAllDatabase() {
        if (mInstance != null) {
            for (SQLiteDatabase db : mInstance.databases.values()) {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            mInstance.databases.clear();
        }
    }
}
