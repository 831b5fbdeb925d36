/*
 * Base for the app's fragment activities. onCreate loads the shared server address from
 * preferences while it is still null, stores the activity in the static context, hides the title,
 * locks portrait orientation and replaces mHandler with a MessageHandler that forwards every
 * message to dispatchMessage. onResume and onPause push and pop the activity on the
 * ActivityCollector, and setImmerseStatue lets content draw under translucent system bars.
 */
package com.norbenix.xiaofang.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.hx.ActivityCollector;
import com.norbenix.xiaofang.utils.PreferenceHelper;

/**
 * 基Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * BaseSlidingActivity writes this field too: the latest onCreate sets it, and any onDestroy
     * sets it back to null.
     */
    public static Context context;
    public static final String TAG = BaseActivity.class.getSimpleName();
    public Toast mToast = null;
    protected Handler mHandler = new Handler();
    private int pendingCount = 0;



    /**
     * 沉浸式状态栏代码：
     */


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 先把服务器地址拿到静态变量中
         */
        if (MyApplication.BASE_URL == null) {
            String srring = PreferenceHelper.getInstance(this).getString("ADDRESSSERVER");
            // A missing preference leaves the address null, and the next onCreate tries again.
            if (srring != null)
            MyApplication.BASE_URL = srring;
        }

        context = this;

        /**
         * 隐藏title
         */
        try {
            // requestWindowFeature throws once content has been added, and the empty catch absorbs
            // that.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }

        Log.d(TAG, "当前的Activity:"+getLocalClassName());
        //设置activity方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Until this point mHandler is a plain Handler, which runs posted Runnables but ignores
        // messages.
        mHandler = new MessageHandler();
    }

    /**
     * No-op hook for subclasses; MessageHandler calls it on the main thread for each message sent
     * to mHandler.
     */
    public void dispatchMessage(Message msg) {

    }

    public class MessageHandler extends Handler {
        public MessageHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            dispatchMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        context = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pop pairs with the push in onResume, so the activity is registered only while it is
        // resumed.
        ActivityCollector.getInstance().popActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCollector.getInstance().pushActivity(this);

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //--------------------------------------------------修改沉浸式-----------------------------------------

    public void setImmerseStatue(View view){
        //大于等于4.4版本
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            //沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

           // Moves the view's content below the status bar, which the translucent flag would
           // otherwise let it overlap; below KitKat nothing changes.
           view.setPadding(0,getStatusBarHeight(getBaseContext()),0,0);

        }
    }

}
