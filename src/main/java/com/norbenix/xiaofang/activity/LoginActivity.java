/*
 * Runs the login screen: a server picker, phone and password login, and QQ and WeChat sign-in,
 * where the QQ, WeChat and login-API paths only run once a server is chosen. The server choice
 * goes from ServerSpinnerListener into selectedServerUrl and MyApplication.BASE_URL, and is saved
 * under ADDRESSSERVER and ADDRESSSERVERNAME. Phone login calls the login API with the push token.
 * QQ login passes through QqLoginCallback, WeixinBindCallback and LoginCallback in turn. Every
 * successful path ends in completeLogin, which stores the session, starts location and chat, and
 * opens MainActivity, while QQ profile data reaches the UI through MessageHandler.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.service.LocationService;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.PhoneValidator;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.norbenix.xiaofang.utils.ServerUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.wxapi.WXEntryActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import com.norbenix.xiaofang.base.BaseSlidingActivity;

public class LoginActivity extends BaseSlidingActivity implements View.OnClickListener {
    /**
     * Log tag used in onStart; it takes MainActivity's class name, so these entries are logged
     * under that name.
     */
    private static final String TAG = MainActivity.class.getName();

    @BindView(R.id.iv_mima)
    ImageView ivMima;   //明密码切换
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd; //忘记密码
    @BindView(R.id.tv_mobile)
    TextView tvMobile;//注册
    @BindView(R.id.et_mobile)
    EditText etMobile; //手机号
    @BindView(R.id.et_mima)
    EditText etMima; // 密码
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ib_qq)
    ImageView ibQq;  //QQ登录
    @BindView(R.id.ib_wx)
    ImageView ibWx;  //微信登录
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_userinfo)
    TextView mUserInfo;
    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.title_view)
    TitleView titleView;  //注册

    @BindView(R.id.spinner_server)
    Spinner spinnerServer;

    /**
     * Created in onCreate on the main thread, so messages posted from the QQ callback and the
     * avatar thread are handled on the UI thread.
     */
    Handler mHandler;
    private final String APP_ID = "YOUR_QQ_APP_ID";//appId
    /**
     * Static and rebuilt in every onStart; onClickLogin and updateQqLoginState read its session
     * state to choose between login and logout.
     */
    public static QQAuth mQQAuth;   //QQ
    public static String mAppid;    //appid
    private Tencent tencentApi;
    private UserInfo qqUserInfo;

    List<LoginEntity.SessionEntity> sessionEntities = new ArrayList<>(); //会话id
    List<LoginEntity.UserinfoEntity> userinfoEntities = new ArrayList<>();  //用户信息
    List<LoginEntity.EnterpriseEntity> enterpriseEntities = new ArrayList<>();  //企业信息

    //获取推送的token
    private String pushToken = "";
    private boolean loginFlag = false;

    private ArrayAdapter serverAdapter;
    /**
     * serverNames and serverUrls are parallel arrays: one index gives a server's display name and
     * its base URL, which applyServerSelection and the login callback rely on.
     */
    private String[] serverNames;
    private String[] serverUrls;
    /**
     * Only ServerSpinnerListener assigns it, so it stays null until the spinner reports a
     * selection; the QQ and WeChat paths treat empty as no server chosen.
     */
    private String selectedServerUrl;
    /**
     * Null when ServerUtils.indexOf finds no match for the URL.
     */
    private Integer selectedServerIndex;

    @Override
    protected void onDestroy() {//销毁的时候也要销毁handler
        super.onDestroy();
        mHandler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // initData binds the views first, so every later step can use the @BindView fields.
        initData();
        mHandler = new MessageHandler();
        serverNames = ServerUtils.getServerNames(getApplicationContext());
        serverUrls = ServerUtils.getServerUrls(getApplicationContext());
        // Runs after serverUrls is loaded, because it looks up the saved URL in that array.
        initView();
        //添加返回按钮的监听事件
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new BackClickListener(this));
        //添加返回按钮的监听事件
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WeChat API object is a static on WXEntryActivity, so it is created and registered
        // only while it is still null.
        if (WXEntryActivity.wxApi == null) {
            WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
            WXEntryActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The right title button asks for a user type, and the chosen position and label go to
        // RegisterActivity as TYPEINDEX and TYPENAME. autoDismiss(false) keeps the dialog open
        // after a tap, so onSelection dismisses it itself.
        titleView.findViewById(R.id.title_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(LoginActivity.this)
                        .title("温馨提示")
                        .iconRes(R.mipmap.ic_launcher)
                        .titleColor(getResources().getColor(R.color.black))
                        .content("请选择您要注册的用户类型")
                        .contentColor(getResources().getColor(R.color.text_sel))
                        .items(R.array.user_types)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                intent.putExtra("TYPEINDEX", position);
                                intent.putExtra("TYPENAME", text);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .autoDismiss(false)
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        pushToken = "";
        pushToken = UserSession.getInstance().pushId;
        // The id saved in UserSession is used when it is non-empty; only a null or empty id starts
        // push registration. Registration finishes later, and while pushToken is still empty the
        // login button asks XGPushConfig for the token instead.
        if (!"".equals(pushToken) && pushToken != null) {
            pushToken = UserSession.getInstance().pushId;
        } else {
            // 获取token
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                                           @Override
                                           public void onSuccess(Object data, int flag) {
                                               // Runs when registration completes and updates both
                                               // this field and the shared UserSession, so both
                                               // hold the same id.
                                               pushToken = data.toString();
                                               UserSession.getInstance().pushId = data.toString();
                                               Log.e("aaaa", "注册成功，设备token为：" + data.toString());
                                               Log.e("aaaa", "token : " + pushToken);
                                           }

                                           @Override
                                           public void onFail(Object data, int errCode, String msg) {
                                               Log.i("aaaa", "====o:" + data + "====i：" + errCode + "====s:" + msg);
                                           }
                                       }
            );
        }
    }

    @Override
    protected void initView() {
        // The spinner's names come from the array resource given by getServerNamesArrayId, while
        // ServerSpinnerListener indexes serverUrls by the same position, so both lists must be in
        // the same order.
        serverAdapter = ArrayAdapter.createFromResource(this, ServerUtils.getServerNamesArrayId(), android.R.layout.simple_spinner_item);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerServer.setAdapter(serverAdapter);
        spinnerServer.setOnItemSelectedListener(new ServerSpinnerListener());

        // 同步服务器选择
        String baseUrl = PreferenceHelper.getInstance(getApplicationContext()).getString("ADDRESSSERVER");
        if (baseUrl != null) {
            selectedServerIndex = ServerUtils.indexOf(serverUrls, baseUrl);
            if (selectedServerIndex != null) {
                spinnerServer.setSelection(selectedServerIndex);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "-->onStart");
        Context aapP = getApplicationContext();
        // QQAuth and Tencent are rebuilt from the same app id on every start; mQQAuth is static,
        // so the newest instance replaces any earlier one.
        mAppid = APP_ID;
        mQQAuth = QQAuth.createInstance(mAppid, aapP);
        tencentApi = Tencent.createInstance(mAppid, LoginActivity.this);
    }

    /**
     * Shows QQ profile data only while the QQ session is valid; otherwise it blanks and hides the
     * nickname and avatar views. onClickLogin calls it right after logout, so the views are
     * cleared then.
     */
    private void updateQqLoginState() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            fetchQqUserInfo();
        } else {
            mUserInfo.setText("");
            mUserInfo.setVisibility(View.GONE);
            mUserLogo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取qq用户信息
     */
    public void fetchQqUserInfo() {
        // The listener works in two stages: the whole profile JSON goes to MessageHandler as what
        // 0 for the nickname, and a worker thread downloads the avatar and posts it as what 1.
        IUiListener qqUserInfoListener = new IUiListener() {
            @Override
            public void onComplete(final Object response) {
                //UI操作方法禁止在子线程做
                //子线程只能做耗时操作
                //所以由子线程来执行网络请求操作
                //然后由主线程去修改UI控件
                Message msg = new Message();
                msg.obj = response;
                msg.what = 0;
                mHandler.sendMessage(msg);
                //因此使用到Handler，
                // 然后在使用 Handler的子线程去执行网络请求操作
                new Thread() {
                    @Override
                    public void run() {
                        JSONObject json = (JSONObject) response;
                        if (json.has("figureurl")) {
                            Bitmap bitmap = null;
                            // The download only happens when figureurl is present, but the URL
                            // read is figureurl_qq_2; a JSONException is swallowed and the null
                            // bitmap is still posted.
                            try {
                                bitmap = PhoneValidator
                                        .getbitmap(json.getString("figureurl_qq_2"));
                            } catch (JSONException e) {
                            }
                            Message msg = new Message();
                            msg.obj = bitmap;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                }.start();
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        };
        //通过UserInfo.getUserInfo()来获取用户头像、昵称等
        qqUserInfo = new UserInfo(getApplicationContext(), mQQAuth.getQQToken());
        // The request uses the QQ token held by mQQAuth, so the profile it returns belongs to the
        // current QQ session.
        qqUserInfo.getUserInfo(qqUserInfoListener);
    }

    /**
     * 事件
     */
    @OnClick
    public void onClickLogin() {
        // Acts as a toggle once a server is chosen: an invalid QQ session starts login, and a
        // valid one logs out and hides the profile views.
        if (!applyServerSelection()) {
            ToastUtils.show(getApplicationContext(), "请选择服务器");
        } else {
            if (!mQQAuth.isSessionValid()) {
                // The same QqLoginCallback goes to both the QQAuth and Tencent login calls; its
                // parseJson reads the openid and starts the bind check.
                QqLoginListener listener = new QqLoginCallback(this);
                mQQAuth.login(LoginActivity.this, "all", listener);
                tencentApi.login(LoginActivity.this, "all", listener);
            } else {
                mQQAuth.logout(LoginActivity.this);
                updateQqLoginState();
            }
        }
    }

    private boolean applyServerSelection() {
        // An empty or null URL means the spinner has not reported a selection, so the caller shows
        // the choose-server toast.
        if (TextUtils.isEmpty(selectedServerUrl)) {
            return false;
        } else {
            Log.e("setBaseUrl", "setBaseUrl:" + selectedServerUrl);
            MyApplication.BASE_URL = selectedServerUrl;
            PreferenceHelper.getInstance(getApplicationContext()).putString("ADDRESSSERVER", selectedServerUrl);
            // The name is taken at the URL's index in serverUrls; for example, with serverUrls
            // {u0, u1} and URL u1, pos is 1 and serverNames[1] is saved as ADDRESSSERVERNAME.
            Integer pos = ServerUtils.indexOf(serverUrls, selectedServerUrl);
            PreferenceHelper.getInstance(getApplicationContext()).putString("ADDRESSSERVERNAME", serverNames[pos]);
            Log.e("aaa", spinnerServer.getSelectedItem().toString());
            return true;
        }
    }

    /**
     * 微信登陆
     */
    @OnClick
    public void ib_wx() {
        if (!applyServerSelection()) {
            ToastUtils.show(getApplicationContext(), "请选择服务器");
        } else {
            // WeChat login needs the WeChat app installed; otherwise the method stops after a
            // toast.
            if (!MyApplication.wxApi.isWXAppInstalled()) {
                ToastUtils.show(getApplicationContext(), "没有安装微信,请先安装微信!");
                return;
            }
            MyApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Sends an authorization request with the snsapi_userinfo scope; nothing in this
            // method waits for the answer.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            MyApplication.wxApi.sendReq(req);
        }
    }

    private boolean passwordVisible = false;

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mima:
                // Each click swaps the icon and the input type and then flips passwordVisible, so
                // the icon and the flag stay in step.
                if (passwordVisible) {
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yincangmima));
                    etMima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //密码
                    passwordVisible = false;
                } else {
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xianshimima));
                    etMima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD); //明文
                    passwordVisible = true;
                }
                break;
            case R.id.btn_login:
                // Both mobile and password must be non-empty before any network call, and each
                // missing field has its own toast.
                if (StringUtils2.isEmpty(etMobile.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), "请输入手机号");
                } else if (StringUtils2.isEmpty(etMima.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), "请输入密码");
                } else {
                    // Uses the registered push token when there is one, else the token from
                    // XGPushConfig; either way it is saved under token and copied to UserSession,
                    // so the request and later screens use the same value.
                    if (pushToken.length() > 0) {
                        PreferenceHelper.getInstance(getApplicationContext()).putString("token", pushToken);
                        UserSession.getInstance().pushId = pushToken;
                    } else {
                        pushToken = XGPushConfig.getToken(getApplicationContext());
                        PreferenceHelper.getInstance(getApplicationContext()).putString("token", pushToken);
                        UserSession.getInstance().pushId = pushToken;

                    }
                    Log.i("token", "====存放本地:" + PreferenceHelper.getInstance(getApplicationContext()).getString("token"));
                    // Unlike the QQ and WeChat paths, this path does not call
                    // applyServerSelection; it sets BASE_URL directly and saves the server only
                    // after a successful login.
                    MyApplication.BASE_URL = selectedServerUrl;
                    loginCall = ApiManager.getMainApi(this).login(etMobile.getText().toString(),
                            etMima.getText().toString(), pushToken, "3", 3);
                    loginCall.enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object response) {
                            handleLoginResponse((LoginEntity) response);
                        }

                        // The server's message is shown in every case. Only on success does it run
                        // completeLogin with flag 0, so account and password are stored. The
                        // server preferences are written after that call, even though it may
                        // already have finished the activity.
                        protected void handleLoginResponse(LoginEntity loginEntity) {
                            ToastUtils.show(getApplicationContext(), loginEntity.getMsg());
                            if (loginEntity.isSuccess()) {
                                completeLogin(loginEntity, 0);
                                PreferenceHelper.getInstance(getApplicationContext()).putString("ADDRESSSERVER", selectedServerUrl);
                                Integer pos = ServerUtils.indexOf(serverUrls, selectedServerUrl);
                                PreferenceHelper.getInstance(getApplicationContext()).putString("ADDRESSSERVERNAME", serverNames[pos]);
                                Log.e("aaa", spinnerServer.getSelectedItem().toString());
                            }
                        }
                    });
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, VerificationPhoneActivity.class));
                break;
            default:
                break;
        }
    }

    private Call<LoginEntity> loginCall;

    /**
     * 用户登陆访问网络完成等必要操作
     *
     * @param loginEntity
     */
    public void completeLogin(final LoginEntity loginEntity, int flag) {
        // Shared end of every login path, with flag 0 for phone and password and 1 for QQ: it
        // writes login data to preferences and UserSession, then starts location and chat and
        // moves to MainActivity.
        PreferenceUtils.saveLoginInfo(getApplicationContext(), loginEntity);
        // The push nickname update runs on its own thread, so this method does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().pushManager().updatePushNickname(loginEntity.getUserinfo().getRealname());
            }
        }).start();
        UserSession.getInstance().loggedIn = true;
        Context cxt = getApplicationContext();
        LoginStateUtils.setLoginState(cxt, true);
        UserSession.getInstance().setUserInfo(loginEntity.getUserinfo());
        UserSession.getInstance().setEnterpriseInfo(loginEntity.getEnterprise());
        // Account and password come from the input fields, so they are stored only on the phone
        // path; the QQ path leaves any earlier stored values.
        if (flag != 1) {
            UserSession.getInstance().account = etMobile.getText().toString();
            UserSession.getInstance().pwd = etMima.getText().toString();
            PreferenceUtils.putString(cxt, "account", etMobile.getText().toString());
            PreferenceUtils.putString(cxt, "pwd", etMima.getText().toString());
            PreferenceUtils.putBoolean(cxt, "isLogin", true);
        }
        PreferenceUtils.putString(cxt, "sessionid", loginEntity.getSession().getSessionId());
        PreferenceUtils.putString(cxt, "sessionpwd", loginEntity.getSession().getSessionPwd());
        // enterpriseid is rewritten only when a non-zero value is already stored and the user's
        // itypeNum is 2; a stored 0 stays 0.
        if (PreferenceUtils.getInt(cxt, "enterpriseid", 0) == 0) {
        } else {
            if (loginEntity.getUserinfo().getItypeNum() == 2) {
                PreferenceUtils.putInt(cxt, "enterpriseid", loginEntity.getUserinfo().getEnterprise_id());
            }
        }
        //保存用户的类型
        PreferenceUtils.putInt(cxt, "itypeNum", loginEntity.getUserinfo().getItypeNum());

        // Saved after every UserSession field above has been set, so the saved copy includes user,
        // enterprise and push data.
        UserSession.getInstance().save();

        //接入环信并登录
        UserEntity userEntity = new UserEntity(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getRealname(), loginEntity
                .getUserinfo().getPic_img());
        UserValues.getInstance().setUser(userEntity);
        // Any exception here is printed and swallowed; because startActivity and finish come last,
        // a failure leaves the user on the login screen.
        try {
            startLocationService();
            MyApplication.appReady = true;
            Log.e("TAG", loginEntity.getUserinfo().toString());
            // hx_id is passed as both user name and password. The chat login is asynchronous, and
            // its result does not hold back the move to MainActivity.
            loginChatServer(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getHx_id());
            HxEntity hxEntity = new HxEntity(loginEntity.getUserinfo().getHx_id(), loginEntity.getUserinfo().getRealname(), loginEntity
                    .getUserinfo().getPic_img());
            PersonChatDao dao = new PersonChatDao(getApplicationContext());
            dao.insertPerson(hxEntity);
            dao.closeDB();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//用户登陆访问网络完成等必要操作

    /**
     * 登陆环信
     *
     * @param username
     * @param password
     */
    public void loginChatServer(String username, String password) {
        //登陆环信
        EMClient.getInstance().login(username, password, new EMCallBack() {//回调
            // Groups and conversations are loaded only after the chat login succeeds; failures are
            // only logged, and nothing retries.
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        //登陆成功后，获取群组跟会话列表
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("hx", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("TAG", "登录聊天服务器onProgress（）！");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.e("TAG", "登录聊天服务器失败(" + code + ")！" + message);
            }
        });
    }

    /**
     * 打开定位服务
     */
    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
    }

    /**
     * 点击返回键，退出程序
     */
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        try {
            // Leaving takes two presses within two seconds: the first only sets the flag and shows
            // a toast, and every press posts a reset after 2000 ms. For example, presses at 0 s
            // and 1.5 s exit, while a second press at 2.5 s only shows the toast again.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AnalyticsAgent.reportError(MyApplication.getInstance().getApplicationContext(), e);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the current server when the screen comes back. If its URL is not in
        // serverUrls the method returns here, which also skips the password clearing and
        // AnalyticsAgent.onResume below.
        if (selectedServerUrl != null && spinnerServer != null) {
            selectedServerIndex = ServerUtils.indexOf(serverUrls, selectedServerUrl);
            if (selectedServerIndex == null) {
                return;
            }
            spinnerServer.setSelection(selectedServerIndex);
        }
        // Set by onNewIntent, so the password field is emptied once on the resume that follows a
        // new intent.
        if (clearPwdOnResume) {
            etMima.setText("");
            clearPwdOnResume = false;
        }
        AnalyticsAgent.onResume(this);
    }

    private boolean clearPwdOnResume = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        clearPwdOnResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    /**
     * Base QQ login listener: onComplete hands the response JSON to parseJson, which is empty here
     * and overridden by QqLoginCallback. Errors and cancels show a message and dismiss the
     * progress shown through PhoneValidator.
     */
    class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject jso = (JSONObject) response;
            parseJson(jso);
        }

        protected void parseJson(JSONObject jsonObject) {
        }

        @Override
        public void onError(UiError e) {
            PhoneValidator.showMessage(LoginActivity.this, "onError: " + e.errorDetail);
            PhoneValidator.dismissProgress();
        }

        @Override
        public void onCancel() {
            PhoneValidator.showMessage(LoginActivity.this, "取消登陆");
            PhoneValidator.dismissProgress();
        }
    }
    //    ========================工具代码=====================
    class ServerSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes serverUrls directly, and BASE_URL changes at once, before any
            // login button is pressed.
            selectedServerUrl = serverUrls[position];
            MyApplication.BASE_URL = selectedServerUrl;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    /**
     * what 0 carries the QQ profile JSON and shows the nickname if it is there; what 1 carries the
     * avatar bitmap, which may be null, and makes the logo visible.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject json = (JSONObject) msg.obj;
                Log.e("TAG", json.toString());
                if (json.has("nickname")) {
                    try {
                        mUserInfo.setVisibility(View.VISIBLE);
                        mUserInfo.setText(json.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                mUserLogo.setImageBitmap(bitmap);
                mUserLogo.setVisibility(View.VISIBLE);
            }
        }
    }
}
