/*
 * Shows short toasts through one reused Toast built on the application context. The context
 * argument is overwritten and never used, and each call replaces the text of that same Toast.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;

public class ToastUtils {
    // 复用同一个Toast
    private static Toast mToast;

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param str     显示的内容
     */
    public static void showToast(Context context, String str) {
        context = MyApplication.context;
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(str);
        mToast.show();
    }
}
