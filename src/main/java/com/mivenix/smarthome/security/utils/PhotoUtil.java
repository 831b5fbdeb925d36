/*
 * Saves a Bitmap as a PNG file and returns the file's absolute path, or null on failure. It first
 * tries a folder under external storage named by the logged-in user's phone number from
 * SecurityApplication. It falls back to the app cache directory when external storage is not
 * mounted or the file cannot be created there. File names are the current time in milliseconds.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.mivenix.smarthome.security.application.SecurityApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {
    public static String takePic(Context context, Bitmap bm) {
        File vFile = null;
        BufferedOutputStream os = null;
        String picPath = null;
        String fileName = null;
        try {
            // One timestamp names the file in both locations, so the cache fallback keeps the same
            // file name.
            final long dataTake = System.currentTimeMillis();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                final String vCameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/security/pic/" + SecurityApplication.getInstance().getLoginBean().getPhoneNumber()+"/";
                File dir = new File(vCameraDir);
                fileName = vCameraDir + dataTake + ".png";
                if (!dir.exists())
                    dir.mkdirs();
                vFile = new File(fileName);
                try {
                    vFile.createNewFile();
                } catch (IOException e) {
                    // Clearing vFile is what routes control into the cache-directory fallback
                    // below.
                    vFile = null;
                }
            }
            // 外部存储不可用时写入缓存目录
            if (null == vFile) {
                fileName = dataTake + ".png";
                vFile = new File(context.getCacheDir(), fileName);
                try {
                    vFile.createNewFile();
                } catch (IOException e) {
                    return null;
                }
            }
            os = new BufferedOutputStream(new FileOutputStream(vFile));
            // PNG is lossless, so Bitmap.compress ignores the quality value 80.
            bm.compress(Bitmap.CompressFormat.PNG, 80, os);
            os.flush();
            // The bitmap is recycled only after a successful write, so callers must not draw or
            // reuse bm afterwards. If compress throws, it is left unrecycled.
            bm.recycle();
            picPath = vFile.getAbsolutePath();
        } catch (Exception e) {
            // Any exception while building the path or writing yields null, and the finally block
            // still closes the stream.
            return null;
        } finally {
            try {
                if (null != os)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return picPath;
    }
}
