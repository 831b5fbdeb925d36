/*
 * Splash screen that waits three seconds and then decides where the user goes next. If the saved
 * app version equals the installed version name, it tries an automatic login with the saved
 * credentials; otherwise it opens the guide screen. A successful server login caches the raw
 * response and sets the application's login bean before opening the device main screen. A request
 * error falls back to the cached response, and any other outcome opens the login screen. Every
 * path calls finish so this screen is not left on the back stack.
 */
package com.mivenix.smarthome.security.app.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.LoginModel;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.NumberUtil;
import com.mivenix.smarthome.security.utils.PackageUtil;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the layout extends under the status bar; clearing the translucent
        // flag and adding the bar-background flag are both needed for the transparent color to
        // apply.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_loading);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // A missing version, or one that differs from the installed version name, sends
                // the user to the guide instead of attempting auto-login.
                String version = StorePrferences.getFromText(LoadingActivity.this,"CACHE_KEY_ACCOUNT"
                        ,"CACHE_KEY_ACCOUNT_VERSION");
                if (!TextUtils.isEmpty(version) && PackageUtil.getAPPVersionNameFromAPP(LoadingActivity.this).equals(version))
                    setLogin();
                else {
                    startActivity(new Intent(LoadingActivity.this,GuideAcitivity.class));
                    finish();
                }
            }
        }, 3000);
    }

    //自动登录
    public void setLogin(){
        String userName = StorePrferences.getFromText(LoadingActivity.this,"CACHE_KEY_ACCOUNT",
                "CACHE_KEY_ACCOUNT_USENAME");
        String pwd = StorePrferences.getFromText(LoadingActivity.this,"CACHE_KEY_ACCOUNT",
                "CACHE_KEY_ACCOUNT_PWD");
        // If either saved value is empty, no request is sent and the login screen opens instead.
        if (TextUtils.isEmpty(userName)||TextUtils.isEmpty(pwd)){
            startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            finish();
        }else
            login(userName,pwd,"3");
    }

    //无网络登录
    public boolean LoginNONetwork(){
        // Returns true only after it has opened the main screen from the cached response; on false
        // the caller must still route the user elsewhere.
        boolean isSuccess;
        String weblogin = StorePrferences.getFromText(LoadingActivity.this,"CACHE_KEY_ACCOUNT",
                "CACHE_KEY_ACCOUNT_LOGIN");
        if (TextUtils.isEmpty(weblogin))
            isSuccess = false;
        else{
            LoginModel loginModel = JSON.parseObject(weblogin,LoginModel.class);
            // A cached response whose data is null counts as no usable login.
            if (loginModel.getData() == null)
                isSuccess = false;
            else {
                SecurityApplication.getInstance().setLoginBean(loginModel.getData());
                startActivity(new Intent(LoadingActivity.this, DeviceMainActivity.class));
                finish();
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * 执行登录
     */
    public void login(String phoneNumber, String password, String type) {
        // The account goes under the phoneNumber key when it passes the mobile-number check and
        // under email otherwise; the type argument is sent under the imei key.
        String json = VolleyUtil.toJson(NumberUtil.isMobileNO(phoneNumber) ? "phoneNumber" : "email", phoneNumber, "password", password, "imei", type);
        // Cancels earlier requests tagged with this activity, matching the tag set below, so only
        // one login is in flight.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(1, Api.ACCOUNT, json, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LoginModel loginModel = JSON.parseObject(s,LoginModel.class);
                //存储登录信息
                if (loginModel.getResult() == 1000) {
                    // This raw string is what LoginNONetwork later parses when the server cannot
                    // be reached.
                    StorePrferences.saveToText(LoadingActivity.this,"CACHE_KEY_ACCOUNT","CACHE_KEY_ACCOUNT_LOGIN",s);
                    SecurityApplication.getInstance().setLoginBean(loginModel.getData());
                    //添加Alias
                    SecurityApplication.setAlias(loginModel.getData().getId() + "");
                    startActivity(new Intent(LoadingActivity.this, DeviceMainActivity.class));
                    finish();
                } else{
                    startActivity(new Intent(LoadingActivity.this,LoginActivity.class));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any Volley error, the cached login is tried before falling back to the login
                // screen.
                if(!LoginNONetwork()) {
                    startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);
    }
}
