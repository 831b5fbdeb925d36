/*
 * Template for screens: BaseActivity calls the init methods in a fixed order during onCreate, and
 * the remaining methods provide shared toasts, back navigation and result handling. getContentView
 * is consulted first, so an implementation that returns a non-null View leaves getContentViewRid
 * unused.
 */
package com.mivenix.smarthome.security.app.base.interf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 界面的模板方法：BaseActivity.onCreate 依次调用 initIntentData、getContentView/getContentViewRid、
 * initActionBar、initView、initViewDataOrListener、initViewVisable。
 */
public interface IBaseActivity {
    void initActionBar();

    void initIntentData();

    /**
     * 直接给出的内容 View，null 表示用 getContentViewRid()。
     */
    View getContentView();

    int getContentViewRid();

    void initView();

    void initViewDataOrListener();

    void initViewVisable();

    void goBack();

    void showToastShort(int resId);

    void showToastShort(String message);

    void showToastLong(int resId);

    void showToastLong(String message);

    Activity getContext();

    /**
     * 以 RESULT_OK 返回的结果。
     */
    void activityResultSussce(Intent data, int requestCode);
}
