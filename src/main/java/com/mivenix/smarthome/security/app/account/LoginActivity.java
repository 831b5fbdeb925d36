/*
 * Lets a user sign in with a phone number or email and a password, then opens DeviceMainActivity.
 * onCreate builds the screen and pre-fills the account cached under CACHE_KEY_ACCOUNT. onClick
 * validates the fields, shows a progress dialog and calls login, which posts a JSON body through
 * the shared Volley queue, tagged with this activity. When the result is 1000, the response is
 * parsed into a LoginBean, the account, password and raw response are cached, and the bean is
 * handed to SecurityApplication. LoginNONetwork reuses that cached response without any request,
 * and onDestroy cancels the tagged requests and clears BaseActivity.context.
 */
package com.mivenix.smarthome.security.app.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norbenix.xiaofang.base.BaseActivity;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.model.LoginModel;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.NumberUtil;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.TextatWatch;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 登陆界面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mphoneEdt;
    private EditText mpwdEdt;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity.context points at this activity from the
        // start; onDestroy sets it back to null.
        BaseActivity.context = this;
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends behind a transparent status bar; older versions
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = LoginActivity.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        ((CardView) findViewById(R.id.back_card)).setAlpha(0.95f);
        mphoneEdt = (EditText) findViewById(R.id.login_account);
        mpwdEdt = (EditText) findViewById(R.id.login_password);
        mpwdEdt.addTextChangedListener(new TextatWatch(mpwdEdt));
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forgetPassword).setOnClickListener(this);
        findViewById(R.id.login_btn_login).setOnClickListener(this);

        // Reads the account saved by an earlier successful login. If one is present it is filled
        // in and the cursor is placed after its last character, so an 11-character number puts the
        // selection at 11.
        String usename = StorePrferences.getFromText(this, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_USENAME");
        if (!TextUtils.isEmpty(usename)) {
            mphoneEdt.setText(usename);
            mphoneEdt.setSelection(usename.length());
        }

    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Register and forgot-password both open AccountMangerActivity and are told apart only by
        // the "type" extra, 1 or 2.
        switch (view.getId()) {
            case R.id.login_register:
                intent = new Intent(LoginActivity.this, AccountMangerActivity.class);
                startActivity(intent.putExtra("type", 1));

                break;
            case R.id.login_btn_login:
                // The checks run in order and stop at the first failure: empty account, then empty
                // password, then an account that NumberUtil accepts as neither a mobile number nor
                // an email.
                if (TextUtils.isEmpty(mphoneEdt.getText().toString())) {
                    Toast.makeText(this, getString(R.string.toast_input_account), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mpwdEdt.getText().toString())) {
                    Toast.makeText(this, getString(R.string.toast_input_password), Toast.LENGTH_SHORT).show();
                } else if (!NumberUtil.isMobileNO(mphoneEdt.getText().toString()) && !NumberUtil.isEmail(mphoneEdt.getText().toString())) {
                    Toast.makeText(this, getString(R.string.toast_input_correcnt_number_email), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is built once and reused on later taps; both login callbacks
                    // dismiss it.
                    if (dialog == null) {
                        dialog = new MaterialDialog.Builder(this).title(R.string.logining).content(R.string.watting).
                                progress(true, 0).progressIndeterminateStyle(true).build();
                    }

                    dialog.show();
                    // The literal "3" is sent as the imei field.
                    login(mphoneEdt.getText().toString(), mpwdEdt.getText().toString(),"3");
                }

                break;
            case R.id.login_forgetPassword:
                intent = new Intent(LoginActivity.this, AccountMangerActivity.class);
                startActivity(intent.putExtra("type", 2));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this tag stops a pending login from delivering its callbacks after the
        // activity is gone.
        VolleyUtil.getQueue(this).cancelAll(this);
        BaseActivity.context = null;
    }

    /**
     * 登录接口
     *
     * @param userId   手机号/邮箱
     * @param password 密码
     * @param imei     设备标识
     */
    public void login(String userId, String password,String imei) {
        // The JSON key depends on the account's form: a value NumberUtil accepts as a mobile
        // number goes under "phoneNumber", and anything else goes under "email".
        String userType;
        if (NumberUtil.isMobileNO(userId)) {
            userType = "phoneNumber";
        } else {
            userType = "email";
        }
        // The arguments come as key, value pairs: the account key and its value, then password,
        // then imei.
        final String partmes = VolleyUtil.toJson(userType, userId, "password", password,"imei",imei);

        // Any earlier request tagged with this activity is cancelled first, so only the latest
        // login's callbacks arrive.
        VolleyUtil.getQueue(this).cancelAll(this);
        // 1 = POST
        NetworkRequest networkRequest = new NetworkRequest(
                1, Api.ACCOUNT, partmes, new Response.Listener<String>() {
            @Override
            public void onResponse(String datas) {
                // The dialog is dismissed before parsing, so it closes on every outcome, including
                // a JSON failure.
                dialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(datas);
                    // getInt throws JSONException when "result" is missing or not a number, which
                    // leads to the data-anomaly toast.
                    final int rt = jsonObject.getInt("result");
                    // Only 1000 takes the success path; any other code is turned into a message by
                    // ReturnCode.resultCode, then logged and shown.
                    if (rt == 1000) {
                        String loginData = jsonObject.getString("data");
                        LoginBean loginBean = JSON.parseObject(loginData, LoginBean.class);
                        // The typed account and password are stored, not values from the server,
                        // together with the whole response text that LoginNONetwork later parses
                        // as a LoginModel.
                        StorePrferences.saveToText(LoginActivity.this, "CACHE_KEY_ACCOUNT",
                                "CACHE_KEY_ACCOUNT_USENAME", mphoneEdt.getText().toString());
                        StorePrferences.saveToText(LoginActivity.this, "CACHE_KEY_ACCOUNT",
                                "CACHE_KEY_ACCOUNT_PWD", mpwdEdt.getText().toString());
                        StorePrferences.saveToText(LoginActivity.this, "CACHE_KEY_ACCOUNT",
                                "CACHE_KEY_ACCOUNT_LOGIN", datas);
                        SecurityApplication.getInstance().setLoginBean(loginBean);

                        //设置别名
                        SecurityApplication.setAlias(loginBean.getId() + "");

                        //进入首页。。
                        Intent intent = new Intent(LoginActivity.this, DeviceMainActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so pressing Back on the main screen does not
                        // return to the login form.
                        finish();
                    } else {
                        String errorText = ReturnCode.resultCode(LoginActivity.this, rt);
                        Log.e("ssss", "error:" + errorText + ";loginBean.getResult():" + rt);
                        Toast.makeText(LoginActivity.this, errorText, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(LoginActivity.this, R.string.toast_data_anomaly, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, such as no connection or a server error, shows the same
                // network-anomaly toast.
                Toast.makeText(LoginActivity.this, R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // The tag lets onDestroy and the next login call cancel this request through
        // cancelAll(this).
        networkRequest.setTag(this);
        VolleyUtil.getQueue(this).add(networkRequest);
    }

    /***
     * 无网络登陆,读取上次登陆信息
     */
    public void LoginNONetwork() {

        // Reads the full response cached by login's success branch; if it is empty, nothing
        // happens.
        String loginJson = StorePrferences.getFromText(this, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_LOGIN");
        if (!TextUtils.isEmpty(loginJson)) {
            LoginModel loginModel = JSON.parseObject(loginJson, LoginModel.class);
            // When the cached response has no data, no bean is set and the user stays on this
            // screen.
            if (loginModel.getData() != null) {
                SecurityApplication.getInstance().setLoginBean(loginModel.getData());
                Intent intent = new Intent(this, DeviceMainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
