package com.mivenix.smarthome.security.tools;

import java.io.File;

/**
 * 文件操作。
 */
public class FileFactory {

    /**
     * 删除文件，目录则连同其内容一起删除。
     */
    public static boolean deleteFile(File file) {
        // Null or non-existent input returns false and touches nothing.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete fails on a non-empty directory; their
                    // results are ignored, so only the last delete is reported.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
