/*
 * Groups phone number validation with helpers used by login callbacks: a toast posted to the UI
 * thread, closing the shared progress dialog, and a blocking image download.
 */
package com.norbenix.xiaofang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 手机号校验，以及第三方登录回调里用到的提示、取头像方法。
 */
public class PhoneValidator {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        // Leading and trailing spaces are trimmed before matching; a number starting with 12 fails
        // because the second digit must be 3 to 9.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static void showMessage(final Activity activity, final String message) {
        // runOnUiThread lets callers on background threads show the toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 关闭共用的加载框（若正在显示） */
    public static void dismissProgress() {
        BaseNetworkCallback.closeDialog();
    }

    /** 同步下载图片，失败返回 null。不要在主线程调用 */
    public static Bitmap getbitmap(String url) {
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            // decodeStream returns null for data that is not an image, and that null is passed on
            // to the caller.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Closing happens on every path, and a failure to close is ignored so it cannot
            // replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
