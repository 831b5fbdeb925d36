/*
 * Collects a phone number, SMS code and password to finish registering an account tied to an
 * openid or unionid from the launching intent, then logs that account in. Two static flags,
 * openidLogin and unionidLogin, must be set before the activity starts. onCreate reads the
 * matching intent extra, and register() uses the same flags to choose which id goes to
 * registerUser. The code button checks the phone with the server before it requests an SMS code.
 * The register button validates the form, calls registerUser, and on success calls login, stores
 * the session, signs in to the Hyphenate chat client, saves the user through PersonChatDao and
 * opens MainActivity.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.PhoneIsNoEntity;
import com.norbenix.xiaofang.entities.RegisterEntity;
import com.norbenix.xiaofang.service.LocationService;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.CountDownHelper;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.PhoneValidator;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import retrofit2.Call;

/**
 * Screen on which both network flows run as nested Retrofit callbacks; every callback reads the
 * EditTexts and context of this instance at the moment its reply arrives.
 */
public class PreferctDataActivity extends BaseSlidingActivity {

    /**
     * ButterKnife fills these views in onCreate, so they are null until ButterKnife.bind has run;
     * no click handler can fire before that.
     */
    @BindView(R.id.et_phome)
    EditText etPhome;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwshow)
    ImageView ivShow;
    /**
     * Holds the activity itself, set in onCreate, and serves as the Context for toasts, API calls
     * and preferences inside the anonymous callbacks.
     */
    private Context context;
    /**
     * Each new request replaces the previous value; the phone-check call in the code flow is never
     * kept in a field.
     */
    private Call<RegisterEntity> registerCall;
    private Call<BaseEntity> sendCodeCall;
    /**
     * Filled only when openidLogin is true at onCreate, and unionid only when unionidLogin is; the
     * other stays null.
     */
    private String openid;
    private String unionid;

    /**
     * Static, so both flags outlive this activity and are shared by every instance. Because
     * onCreate and register() use else-if, openidLogin wins when both are true. When neither is
     * true, register() validates the form and then sends nothing. A flag is cleared only after its
     * registration succeeds.
     */
    public static boolean openidLogin = false;
    public static boolean unionidLogin = false;

    /**
     * Both base-class hooks are left empty; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind below, because binding looks the
        // views up in it.
        setContentView(R.layout.activity_preferct_data);
        Intent intent = getIntent();
        // Example: with openidLogin true, openid = getStringExtra("openid") and unionid stays
        // null, even if unionidLogin is also true.
        if (openidLogin) {
            openid = intent.getStringExtra("openid");
        } else if (unionidLogin) {
            unionid = intent.getStringExtra("unionid");
        }
        ButterKnife.bind(this);
        context = this;

    }

    /**
     * One handler serves four view ids and switches on the clicked id.
     */
    @OnClick({R.id.tv_code, R.id.btn_register, R.id.title_iv_left,R.id.iv_pwshow})
    public void showPwd(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            // Toggles the password field between two input types and two icons; pwdVisible records
            // the current state, and the first tap takes the else branch because it starts false.
            case R.id.iv_pwshow:
                //显示或隐藏密码
                if (pwdVisible) {
                    ivShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xianshimima));
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdVisible = false;
                } else {
                    ivShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yincangmima));
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdVisible = true;
                }
                break;
            // Checks run in order and stop at the first failure: an empty phone gives one toast,
            // and a non-empty but invalid phone gives another.
            case R.id.tv_code:
                if (StringUtils2.isEmpty(etPhome.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                } else if (!PhoneValidator.isValidPhone(etPhome.getText().toString())) {
                    ToastUtils.show(context, "请输入正确的手机号");
                } else {
                    // With no saved push token, this tap only asks XGPushManager for one. No phone
                    // check or SMS request is sent, so the user has to tap again after onSuccess
                    // stores the token. onFail does nothing, which leaves pushId empty.
                    if (StringUtils2.isEmpty(UserSession.getInstance().pushId)) { //如果信鸽token为空，就再次获取一次信鸽的token.
                        XGPushManager.registerPush(context, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object o, int i) {
                                // The token is written to the session and persisted with save(),
                                // so later sendSmsCode, registerUser and login calls pass it.
                                UserSession.getInstance().pushId = o.toString();  //保存推送token
                                UserSession.getInstance().save();
                                Log.e("TAG", "注册成功，设备token为：" + o.toString());
                            }

                            @Override
                            public void onFail(Object o, int i, String s) {

                            }
                        });
                    } else {
                        // Asks the server about the phone first, and only a successful answer
                        // leads to an SMS request. The raw callback type is why the response is
                        // cast to PhoneIsNoEntity.
                        ApiManager.getMainApi(context).checkPhoneRegistered(etPhome.getText().toString(), "3", 3)
                                .enqueue(new BaseNetworkCallback() {


                                    @Override
                                    protected void onSuccess(Object response) {
                                        PhoneIsNoEntity entity = (PhoneIsNoEntity) response;
                                        handlePhoneCheck(entity);
                                    }

                                    protected void handlePhoneCheck(PhoneIsNoEntity entity) {
                                        // Success triggers both the SMS request and the countdown
                                        // on tvCode; otherwise the server message is shown and
                                        // closeDialog is called.
                                        if (entity.isSuccess()) {
                                            // 发送验证码
                                            sendCodeCall = ApiManager.getMainApi(context).sendSmsCode(etPhome.getText().toString(), UserSession.getInstance().pushId, "3", 3);
                                            // Only a successful reply shows a toast; a failed SMS
                                            // reply is silent here.
                                            sendCodeCall.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                                @Override
                                                protected void onSuccess(BaseEntity entity) {
                                                    if (entity.isSuccess()) {
                                                        ToastUtils.show(context, entity.getMsg());
                                                    }
                                                }
                                            });
                                            // The countdown starts as soon as the SMS request is
                                            // queued, without waiting for its reply.
                                            CountDownHelper countDown = new CountDownHelper(tvCode, "发送验证码", 60, 1);
                                            countDown.setCountDownListener(new CountDownHelper.CountDownListener() {
                                                @Override
                                                public void finish() {
                                                    // finish() fires later, after the countdown ends, so
                                                    // tvCode is checked before its label is replaced.
                                                    if (tvCode != null) {
                                                        tvCode.setText("再次发送验证码");
                                                    }
                                                }
                                            });
                                            countDown.start();
                                        } else {
                                            ToastUtils.show(context, entity.getMsg());
                                            closeDialog();
                                        }
                                    }

                                    // Adds nothing beyond the base callback's error handling.
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Read and flipped only by the iv_pwshow branch of showPwd; false means the first toggle runs
     * the else branch.
     */
    private boolean pwdVisible = false;

    /**
     * Shows exactly one toast for the first failed check, in this order: phone empty, phone
     * invalid, code empty, password empty, password too short. Only a fully valid form reaches the
     * network.
     */
    private void register() {
        if (StringUtils2.isEmpty(etPhome.getText().toString())) {
            ToastUtils.show(context, "请输入手机号");
        } else if (!PhoneValidator.isValidPhone(etPhome.getText().toString())) {
            ToastUtils.show(context, "请输入正确的手机号");
        } else if (StringUtils2.isEmpty(etPhoneCode.getText().toString())) {
            ToastUtils.show(context, "请输入验证码");
        } else {
            String s_pwd = etPwd.getText().toString();
            if (StringUtils2.isEmpty(s_pwd)) {
                ToastUtils.show(context, "请输入密码");
            } else if (s_pwd.length() < 6) {
                Toast.makeText(context, R.string.page1_password_format_err, Toast.LENGTH_SHORT).show();
            } else {

                // The two branches build the same registerUser call and differ only in the id
                // argument: openid goes last, and unionid goes in the slot before it.
                if (openidLogin) {
                    registerCall = ApiManager.getMainApi(context).registerUser(etPhome.getText().toString(),
                            etPwd.getText().toString(), etPhoneCode.getText().toString(),
                            1,
                            null
                            , null,
                            UserSession.getInstance().pushId,
                            "3", 3, null, null, openid);
                    registerCall.enqueue(new BaseNetworkCallback() {


                        @Override
                        protected void onSuccess(Object response) {
                            RegisterEntity entity = (RegisterEntity) response;
                            handleRegister(entity);
                        }

                        protected void handleRegister(RegisterEntity registerEntity) {
                            // The flag is cleared before login is sent, so even if login later
                            // fails, a second register tap in this screen sends no request.
                            if (registerEntity.isSuccess()) {
                                // 注册成功后自动登录；失败时标志保留，可改正后再次注册
                                openidLogin = false;
                                // Logs in with the phone and password just registered, read again
                                // from the EditTexts when the register reply arrives.
                                ApiManager.getMainApi(context).login(etPhome.getText().toString(), etPwd.getText().toString(), UserSession.getInstance().pushId, "3", 3)
                                        .enqueue(new BaseNetworkCallback() {
                                            @Override
                                            protected void onSuccess(Object response) {
                                                LoginEntity loginEntity = (LoginEntity) response;
                                                handleLogin(loginEntity);
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t) {
                                                super.onFailure(call, t);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                Log.e("onError", e.getMessage());
                                            }

                                            // The server message is shown as a toast whether login
                                            // succeeded or not; all the steps below run only on
                                            // success.
                                            protected void handleLogin(LoginEntity loginEntity) {
                                                ToastUtils.show(context, loginEntity.getMsg());
                                                if (loginEntity.isSuccess()) {
                                                    // The user info and login state are set before the
                                                    // preferences are written and the session is
                                                    // persisted with save().
                                                    UserSession.getInstance().setUserInfo(loginEntity.getUserinfo());
                                                    UserSession.getInstance().loggedIn = true;
                                                    LoginStateUtils.setLoginState(context,true);
                                                    PreferenceUtils.putString(context, "account", etPhome.getText().toString());
                                                    PreferenceUtils.putString(context, "pwd", etPwd.getText().toString());
                                                    PreferenceUtils.putString(context, "sessionid", loginEntity.getSession().getSessionId());
                                                    PreferenceUtils.putString(context, "sessionpwd", loginEntity.getSession().getSessionPwd());
                                                    // enterpriseid is rewritten only when a nonzero int
                                                    // is already stored under that key; with the default
                                                    // 0 it is left as it is.
                                                    if (PreferenceUtils.getInt(context, "enterpriseid", 0) != 0) {
                                                        PreferenceUtils.updateString(context, "enterpriseid", loginEntity.getUserinfo().getEnterprise_id());
                                                    }
                                                    PreferenceUtils.putBoolean(context, "isLogin", true);
                                                    UserSession.getInstance().save();
                                                    // LocationService is started only after the session
                                                    // has been saved.
                                                    startService(new Intent(context, LocationService.class));

                                                    MyApplication.appReady = true;
                                                    Log.e("TAG", loginEntity.getUserinfo().toString());
                                                    //登录到环信服务器
                                                    loginIM(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getHx_id());

                                                    // The chat profile is built from hx_id, username and
                                                    // pic_img; the DAO is opened, written once and
                                                    // closed right away.
                                                    HxEntity hxEntity = new HxEntity(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getUsername(), loginEntity.getUserinfo().getPic_img());
                                                    PersonChatDao dao = new PersonChatDao(context);
                                                    dao.insertPerson(hxEntity);
                                                    dao.closeDB();
                                                    Intent intent = new Intent(context, MainActivity.class);
                                                    startActivity(intent);
                                                    // Finishing here drops this screen from the back
                                                    // stack once MainActivity is shown.
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                ToastUtils.show(context, registerEntity.getMsg());
                            }
                        }
                    });
                } else if (unionidLogin) {
                    // Same request as the openid branch, with unionid in the second-to-last
                    // argument and null in the last.
                    registerCall = ApiManager.getMainApi(context).registerUser(etPhome.getText().toString(),
                            etPwd.getText().toString(), etPhoneCode.getText().toString(),
                            1,
                            null
                            , null,
                            UserSession.getInstance().pushId,
                            "3", 3, null, unionid, null);
                    registerCall.enqueue(new BaseNetworkCallback() {


                        @Override
                        protected void onSuccess(Object response) {
                            RegisterEntity entity = (RegisterEntity) response;
                            handleRegister(entity);
                        }

                        protected void handleRegister(RegisterEntity registerEntity) {
                            if (registerEntity.isSuccess()) {
                                // 注册成功后自动登录；失败时标志保留，可改正后再次注册
                                unionidLogin = false;
                                ApiManager.getMainApi(context).login(etPhome.getText().toString(), etPwd.getText().toString(), UserSession.getInstance().pushId, "3", 3)
                                        .enqueue(new BaseNetworkCallback() {
                                            @Override
                                            protected void onSuccess(Object response) {
                                                LoginEntity loginEntity = (LoginEntity) response;
                                                handleLogin(loginEntity);
                                            }



                                            // Performs the same success steps as the openid
                                            // branch, except that loggedIn and the login state are
                                            // set before setUserInfo. This login callback also has
                                            // no onFailure or onError override, so the base
                                            // callback handles those.
                                            protected void handleLogin(LoginEntity loginEntity) {
                                                ToastUtils.show(context, loginEntity.getMsg());
                                                if (loginEntity.isSuccess()) {
                                                    UserSession.getInstance().loggedIn = true;
                                                    LoginStateUtils.setLoginState(context,true);
                                                    UserSession.getInstance().setUserInfo(loginEntity.getUserinfo());
                                                    PreferenceUtils.putString(context, "account", etPhome.getText().toString());
                                                    PreferenceUtils.putString(context, "pwd", etPwd.getText().toString());
                                                    PreferenceUtils.putString(context, "sessionid", loginEntity.getSession().getSessionId());
                                                    PreferenceUtils.putString(context, "sessionpwd", loginEntity.getSession().getSessionPwd());
                                                    if (PreferenceUtils.getInt(context, "enterpriseid", 0) != 0) {
                                                        PreferenceUtils.updateString(context, "enterpriseid", loginEntity.getUserinfo().getEnterprise_id());
                                                    }
                                                    PreferenceUtils.putBoolean(context, "isLogin", true);
                                                    UserSession.getInstance().save();
                                                    startService(new Intent(context, LocationService.class));
                                                    MyApplication.appReady = true;
                                                    Log.e("TAG", loginEntity.getUserinfo().toString());
                                                    //登录到环信服务器
                                                    loginIM(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getHx_id());

                                                    HxEntity hxEntity = new HxEntity(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getUsername(), loginEntity.getUserinfo().getPic_img());
                                                    PersonChatDao dao = new PersonChatDao(context);
                                                    dao.insertPerson(hxEntity);
                                                    dao.closeDB();
                                                    Intent intent = new Intent(context, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                // A failed registration keeps unionidLogin set, so the user can
                                // correct the form and tap register again.
                                ToastUtils.show(context, registerEntity.getMsg());
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Signs in to the Hyphenate chat client with the given credentials. Nothing waits on the
     * result, and errors are only logged.
     */
    public void loginIM(String username, String password) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The post-login loading is posted to the UI thread with runOnUiThread rather than
                // run inside the callback.
                PreferctDataActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载所有会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("hx", "登录聊天服务器成功！");
                    }
                });
            }

            // Progress updates are only logged, and the progress value is ignored.
            @Override
            public void onProgress(int progress, String status) {
                Log.e("TAG", "登录聊天服务器onProgress（）！");
            }

            // Failure is logged with its code and message; there is no retry and nothing is shown
            // to the user.
            @Override
            public void onError(int code, final String message) {
                Log.e("TAG", "登录聊天服务器失败(" + code + ")！" + message);
            }
        });

    }

    /**
     * Each lifecycle hook calls super first and then passes this activity to com.l.a.b_2: once on
     * resume here and once on pause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.l.a.b_2.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        com.l.a.b_2.onPause(this);
    }

}
