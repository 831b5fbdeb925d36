/*
 * Lazily created singleton whose AppExit closes the caller's task when it can and then kills the
 * current process.
 */
package com.mivenix.smarthome.security.tools;

import android.app.Activity;
import android.content.Context;

/**
 * 应用退出（拒绝强制更新时使用）。
 */
public class AppManager {
    private static AppManager instance;

    public static synchronized AppManager getAppManager() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 关闭当前任务中的所有界面并结束进程。
     */
    public void AppExit(Context context) {
        // A non-Activity context skips finishing screens and goes straight to killing the process.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
