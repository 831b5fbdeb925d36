/*
 * Holds app-wide constants: the database name, the command-message separator, the permission
 * groups, and two directory paths that stay null until init runs. init prefers external app
 * storage and falls back to internal storage when no external directory is returned.
 */
package com.norbenix.xiaofang.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 全局常量与目录，目录在 init 里按应用的存储位置确定。
 */
public class AppConstants {

    public static final String DATABASE_NAME = "xiaofang.db";

    /** 透传消息里各字段之间的分隔符 */
    public static final String CMD_SEPARATOR = "&&";

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Refers to the same array object as LOCATION_PERMISSIONS, so the two names are
     * interchangeable.
     */
    public static final String[] NEED_PERMISSION = LOCATION_PERMISSIONS;

    public static final String[] PERMISSIONS_MY_INFO = CAMERA_PERMISSIONS;

    /** 拍照、裁剪后的图片目录 */
    public static String imageDir;
    /** 缓存目录 */
    public static String cachePath;

    public static void init(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        cachePath = cache.getAbsolutePath();
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            // The fallback directory is only named here; init does not create it.
            pictures = new File(context.getFilesDir(), "images");
        }
        imageDir = pictures.getAbsolutePath();
    }
}
