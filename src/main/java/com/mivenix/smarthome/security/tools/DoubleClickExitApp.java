/*
 * Holds the Activity it was created for; the class has no other state or behaviour.
 */
package com.mivenix.smarthome.security.tools;

import android.app.Activity;

/**
 * 连按两次返回键退出的帮助类，每个界面一个（BaseActivity 创建）。
 */
public class DoubleClickExitApp {
    private final Activity mActivity;

    public DoubleClickExitApp(Activity activity) {
        this.mActivity = activity;
    }
}
