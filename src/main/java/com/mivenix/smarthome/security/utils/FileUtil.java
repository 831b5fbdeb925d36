/*
 * Builds paths and files under the directory returned by Environment.getExternalStorageDirectory.
 * Both create methods go through one helper, which makes missing directories first. The helper
 * returns the File even when creating it failed, so the return value alone does not show that the
 * file exists.
 */
package com.mivenix.smarthome.security.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 外部存储上的文件：createFile/updataFilename 的目录相对 SD 卡根目录，createDFile 的目录为完整路径。
 */
public class FileUtil {

    public static String getmSdRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * SD 卡根目录下 dir/name 的完整路径。
     */
    public static String updataFilename(String dir, String name) {
        // Only joins strings; nothing is created or checked on disk.
        return getmSdRootPath() + File.separator + dir + File.separator + name;
    }

    /**
     * 在 SD 卡根目录下的 dir 中建立文件 name（已存在则保留）。
     */
    public static File createFile(String dir, String name) {
        return create(new File(getmSdRootPath(), dir), name, false);
    }

    /**
     * 在完整路径 dir 中建立新文件 name（已存在则先删除）。
     */
    public static File createDFile(String dir, String name) {
        return create(new File(dir), name, true);
    }

    private static File create(File dir, String name, boolean replace) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try {
            // With replace set, an existing file is deleted and created again empty; without it,
            // an existing file keeps its content.
            if (replace && file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // An IOException is only printed and the File is still returned.
            e.printStackTrace();
        }
        return file;
    }
}
