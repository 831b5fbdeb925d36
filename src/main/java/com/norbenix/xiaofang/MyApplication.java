/*
 * Sets up process-wide state when the app starts. Unless it is running in LeakCanary's analyzer
 * process, onCreate installs leak detection, initialises configuration and libraries, stores the
 * application context in a static field, registers with WeChat, builds the sand table map and sets
 * a VM policy. Push registration is posted to run one second later, and the stored login state and
 * user info are copied into the UserSession singleton. Other code reaches this shared state
 * through the static fields, so they stay empty or null until onCreate has run.
 */
package com.norbenix.xiaofang;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.norbenix.xiaofang.entities.SandTableInfo;
import com.norbenix.xiaofang.hx.ActivityCollector;
import com.norbenix.xiaofang.utils.AppConfig;
import com.norbenix.xiaofang.utils.AppConstants;
import com.norbenix.xiaofang.utils.ServerUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.xiaofang.R;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.net.LibraryInitializer;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends SecurityApplication {

    /**
     * Assigned in onCreate before any helper that uses it; initChat, registerWeChat and
     * registerPush all read it and depend on that order.
     */
    public static Context context;
    /**
     * Keyed by server string and filled by loadSandTables. If a server string repeats, only the
     * last SandTableInfo put for it is kept.
     */
    public final static Map<String, SandTableInfo> sandTableInfos = new HashMap<>();
    public static String latitude = null;
    public static boolean appReady = false;
    public static String BASE_URL;
    public static String longitude = null;
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The analyzer process runs this same Application class, so returning here keeps it from
        // initialising the SDKs and registering push a second time.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this );
        AppConfig.init();
        // Must be set before SDKInitializer and the private helpers below, which all read the
        // static context.
        context = getApplicationContext();
        SDKInitializer.initialize(context);
        LibraryInitializer.init(context);
        AppConstants.init(context);
        initChat();
        registerWeChat();
        loadSandTables();
        enableStrictMode();
        //推送
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPush();
            }
        }, 1000);
        //判断本地登录状态
        UserSession.getInstance().loggedIn = com.norbenix.xiaofang.utils.LoginStateUtils.isLoggedIn(getApplicationContext());
        UserSession.getInstance().userInfo = com.norbenix.xiaofang.utils.LoginStateUtils.getUserInfo(getApplicationContext());

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void registerWeChat() {
        // The instance is kept in the static wxApi so other screens can use it once registerApp
        // has run here.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded by the startup code.
        MultiDex.install(this);
    }

    private void registerPush() {
        // The push service is started explicitly before registering with XGPushManager.
        Intent service = new Intent(context, XGPushServiceV3.class);
        context.startService(service);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                // On success the token becomes the session's pushId and is persisted with save().
                // On failure the callback only logs, so pushId keeps its previous value.
                UserSession.getInstance().pushId = token.toString();
                UserSession.getInstance().save();
                Log.e("aaaa", "注册成功，设备token为：" + token.toString());
                Log.e("aaaa", "token : " + UserSession.getInstance().pushId);
            }

            @Override
            public void onFail(Object token, int flag, String msg) {
                Log.i("aaaa", "====o:" + token + "====i：" + flag + "====s:" + msg);
            }
        });
    }

    private void initChat() {
        ActivityCollector.getInstance().init(context);
    }

    /**
     * Picks the sand table resource by array position, not by server value: indexes 0, 1 and 2
     * each have their own array, and every index from 3 up uses sandtable_info_csxf. Empty entries
     * are skipped but still use up their index. For example, servers a, empty, c, d map a from
     * index 0, c from index 2 and d from index 3 (csxf).
     */
    private void loadSandTables() {
        final String[] servers = getResources().getStringArray(ServerUtils.getServerArrayId());
        for (int i = 0; i < servers.length; i++) {
            if (!TextUtils.isEmpty(servers[i])) {
                SandTableInfo sandTableInfo;
                if (i == 0) {
                    sandTableInfo = SandTableInfo.createSandTableInfo(getResources().getStringArray(R.array.sandtable_info_xhxf));
                } else if (i == 1) {
                    sandTableInfo = SandTableInfo.createSandTableInfo(getResources().getStringArray(R.array.sandtable_info_shxf));
                } else if (i == 2) {
                    sandTableInfo = SandTableInfo.createSandTableInfo(getResources().getStringArray(R.array.sandtable_info_dxcxf));
                } else {
                    sandTableInfo = SandTableInfo.createSandTableInfo(getResources().getStringArray(R.array.sandtable_info_csxf));
                }

                sandTableInfos.put(servers[i], sandTableInfo);
            }
        }
    }

    private void enableStrictMode() {
        // Below Android N the existing VM policy is left alone. From N on it is replaced by one
        // built with no detect or penalty options.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }
}
