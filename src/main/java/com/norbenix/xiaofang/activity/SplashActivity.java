/*
 * Shows a splash image, waits three seconds through a weak-reference Handler, then routes to the
 * guide screen on first launch or to the main or login screen otherwise. onResume either defers to
 * a push-notification launch or calls initView, which clears pending messages and posts one
 * delayed message. handleMessage first checks the required permissions and, if any are denied,
 * opens the permissions screen instead of routing. Returning from that screen runs onResume again,
 * so the delay restarts, while result code 1 from it closes the splash. onDestroy drops any
 * pending message so no navigation fires after the activity is gone.
 */
package com.norbenix.xiaofang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.permissions.PermissionChecker;
import com.norbenix.xiaofang.utils.BitmapUtils;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

/**
 * 应用的闪屏界面。
 */
public class SplashActivity extends BaseActivity {

    /**
     * Checked on every handler message and handed to the permissions screen when any of them is
     * denied.
     */
    static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * A SplashHandler holding this activity weakly; it is created in onCreate, before onResume can
     * call initView and post to it.
     */
    private Handler handler;
    private PermissionChecker permissionHelper;
    /**
     * Read from the "first_pref" preferences in initView; it defaults to true when the key has
     * never been written, which selects message 1001 (guide) instead of 1000.
     */
    boolean isFirstIn = false;
    private String lastText = "";

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Log.d(TAG, "onCreate: Splash");
        handler = new SplashHandler(this);
        // Binding must come before setupSplashImage, which writes into ivSplash.
        ButterKnife.bind(this);
        setupSplashImage();
        permissionHelper = new PermissionChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null result means the activity was opened by tapping a push notification; no
        // delayed routing is scheduled in that case.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            // 判断是否来自信鸽的打开方式
            click.getCustomContent();
            // As the task root the activity returns here and stays on screen; otherwise it
            // finishes and reveals the activity below it in the task.
            if (isTaskRoot()) {
                return;
            }
            finish();
        } else {
            initView();
        }
        com.l.a.b_2.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限页面返回结果码1时关闭闪屏
        if (requestCode == 0 && resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initView() {

        SharedPreferences preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // Removing earlier messages keeps repeated onResume calls, such as after returning from
        // the permissions screen, from queuing two navigations.
        handler.removeCallbacksAndMessages(null);

        // Example: on a fresh install isFirstIn is true, so message 1001 arrives after 3000 ms and
        // opens the guide.
        if (false == isFirstIn) {
            // 3秒后发送消息，进入主页面或登录页面
            handler.sendEmptyMessageDelayed(1000, 3000);
        } else {
            // 3秒后发送消息，进入引导页面
            handler.sendEmptyMessageDelayed(1001, 3000);
        }
    }


    private void requestPermissions() {
        // Request code 0 is the value onActivityResult tests for.
        PermissionsActivityOnResume.startActivityForResult(this, 0, requiredPermissions);
    }

    /**
     * 启动MainActivity
     */
    private void openMain() {
        // 跳转到MainActivity
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void openGuide() {
        // 跳转到GuideActivity
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Static nested class, so it carries no implicit reference to the activity; the WeakReference
     * lets a finished activity be collected while a delayed message is still queued.
     */
    private static class SplashHandler extends Handler {

        WeakReference<Activity> activityRef;

        public SplashHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has been collected or the reference does not hold
            // a SplashActivity.
            if (getActivity() == null) {
                return;
            }
            SplashActivity sa = (SplashActivity) activityRef.get();
            // checkPermissions has a side effect: when it returns true it has already launched the
            // permissions screen, and this message is consumed without routing.
            if (sa.checkPermissions()) {
                // request permissions
            } else {
                // Message codes other than 1000 and 1001 are ignored.
                switch (msg.what) {
                    case 1000:
                        sa.routeAfterSplash();
                        break;
                    case 1001:
                        sa.openGuide();
                        break;
                }
                super.handleMessage(msg);
            }
        }

        private SplashActivity getActivity() {
            // Returns null only when no live SplashActivity is behind the reference.
            if (activityRef == null || activityRef.get() == null || !(activityRef.get() instanceof SplashActivity)) {
                return null;
            }

            return (SplashActivity) activityRef.get();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Without this, a message still queued could route to the next screen after the splash
            // has been destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        // Detaches the bitmap so the ImageView no longer references it.
        ivSplash.setImageDrawable(null);
    }

    /**
     * Returns true only after starting the permissions screen because at least one required
     * permission is denied; false means all are granted and routing may go on.
     */
    private boolean checkPermissions() {
        boolean userChoose = false;

        if (permissionHelper.hasDeniedPermission(requiredPermissions)) {
            requestPermissions();
            userChoose = true;
        } else {
            userChoose = false;
        }

        return userChoose;
    }

    /**
     * 根据当前状态，进入主页面或者登录页面
     */
    private void routeAfterSplash() {
        Context mContext = getApplicationContext();
        String mUsernamesServer = null;
        Log.i("token", "====自动登录");
        // A stored server address, when present, replaces MyApplication.BASE_URL before the next
        // screen can issue any request.
        mUsernamesServer = PreferenceHelper.getInstance(mContext).getString("ADDRESSSERVER");
        if (mUsernamesServer != null) {
            MyApplication.BASE_URL = mUsernamesServer;
        }
        // The saved account and password are overwritten with empty strings on every pass through
        // here, before the login state is read.
        PreferenceUtils.put(mContext, "account", "");
        PreferenceUtils.put(mContext, "pwd", "");

        boolean isLogin = LoginStateUtils.isLoggedIn(this);
        if (isLogin) {
            openMain();
        } else {
            openLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(this);
    }

    public void setupSplashImage() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills only the out fields of opts and
        // returns no bitmap, so no pixel memory is allocated for this pass.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.welcome_android, opts);
        int height = opts.outHeight; //获取图片原始高度
        int width = opts.outWidth; //获取图片原始宽度
        String mimeType = opts.outMimeType; //获取图片的类型
        // The displayed bitmap comes from BitmapUtils with a 400 by 800 request, not from the
        // bounds pass above.
        ivSplash.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.welcome_android, 400, 800));
    }
}
