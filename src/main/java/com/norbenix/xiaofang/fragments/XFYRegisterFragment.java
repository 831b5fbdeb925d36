/*
 * Registration form for the two roles listed in roleNames. The server spinner sets serverUrl and
 * the app-wide base URL, then reloads a user count into a view handed in from outside; the role
 * popup sets spinnerStyle. Tapping the code button validates server and phone, registers for push
 * if needed, and checks whether the phone is already registered. Only then does it start a
 * countdown and request an SMS code. doRegister, called from outside, validates every field and
 * submits, storing the server and closing the activity on success.
 */
package com.norbenix.xiaofang.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.adapter.SpinnerAdapter;
import com.norbenix.xiaofang.adapter.SpinnerArrayAdapter;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseLazyLoadFragment;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.GetCountEntity;
import com.norbenix.xiaofang.entities.PhoneIsNoEntity;
import com.norbenix.xiaofang.entities.RegisterEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.CountDownHelper;
import com.norbenix.xiaofang.utils.PhoneValidator;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.ServerUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.RolePopupWindow;
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 消防员/监督员注册
 */
@SuppressLint("ValidFragment")
public class XFYRegisterFragment extends BaseLazyLoadFragment {
    private View view;
    private Context context;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.tv_hq_yam)
    TextView tvHqYam;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_jiaose)
    TextView tvJiaose;
    @BindView(R.id.iv_jiaose)
    ImageView ivJiaose;
    @BindView(R.id.ll_jiaose)
    LinearLayout llJiaose;
    @BindView(R.id.iv_mima)
    ImageView ivMima;
    @BindView(R.id.spinner_server)
    Spinner spinnerServer;
    /**
     * Display order of roles; the index picked in the role popup is mapped to a role code in
     * initRolePopup.
     */
    private static final String[] roleNames = {"消防员", "监督员"};
    @BindView(R.id.et_xfy_name)
    EditText etRealName;
    private SpinnerAdapter roleAdapter;
    private RolePopupWindow rolePopup;
    private Call<RegisterEntity> registerCall;
    private Call<BaseEntity> smsCall;
    private String[] serverNames;
    private String[] serverUrls;
    private String serverUrl;
    private SpinnerArrayAdapter spinnerAdapter;
    /**
     * Role code sent on register: 0 means none chosen yet, otherwise 1 or 3 as set by the role
     * popup.
     */
    private int spinnerStyle =0;
    private boolean passwordVisible = false;
    private List<String> roleList = new ArrayList<>();
    /**
     * Target for the user count. It is supplied from outside through setTextView and must be set
     * before loadCount runs, because the count is written straight into it.
     */
    TextView countView;
    public void setTextView(TextView tv){
        this.countView = tv;
    }

    //统计人数
    int count = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xfy_register, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        //服务器列表
        serverNames = ServerUtils.getServerNames(context);
        // Server names and URLs must be read before initServerSpinner, because its selection
        // listener indexes serverUrls.
        serverUrls = ServerUtils.getServerUrls(context);
        initServerSpinner();
        initRolePopup();
        return view;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.ll_jiaose})
    public void onClick(View v) {
        // Only the role row is routed here by the binding.
        switch (v.getId()){
            case R.id.ll_jiaose:
                showRolePopup();
                break;
        }
    }


    private void showRolePopup() {
        // The popup is sized to the role row's current width each time it opens, so it lines up
        // under that row.
        rolePopup.setWidth(llJiaose.getWidth());
        rolePopup.showAsDropDown(llJiaose);
    }

    private void initRolePopup() {
        for (int i = 0; i < roleNames.length; i++) {
            roleList.add(roleNames[i]);
        }
        roleAdapter = new SpinnerAdapter(getActivity(), roleList);
        roleAdapter.setItems(roleList,0);
        rolePopup = new RolePopupWindow(getActivity());
        rolePopup.setAdapter(roleAdapter);
        rolePopup.setOnItemClickListener(new SpinnerAdapter.OnSpinnerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tvJiaose.setText(roleNames[position]);
                // Positions map to role codes: position 0 gives 1, and position 1 gives 2, which
                // is bumped to 3, so code 2 is never sent.
                spinnerStyle = position+1;
                if (spinnerStyle==2){
                    spinnerStyle+=1;
                    Log.i("spinnerStyle",""+spinnerStyle);
                }
            }
        });
    }

    @OnClick({R.id.iv_mima,R.id.tv_hq_yam})
    public void showPwd(View view){
        switch (view.getId()){
            case R.id.iv_mima:
                // passwordVisible tracks which state the field is in; each tap swaps the icon and
                // the input type to the other state.
                if (passwordVisible){
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.yincangmima));
                    etMima.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                }else {
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.xianshimima));
                    etMima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = true;
                }
                break;
            case R.id.tv_hq_yam:
                // The server check comes first: an empty URL, or the placeholder entry whose value
                // starts with the prompt text, stops the request with a choose-server toast.
                if (!TextUtils.isEmpty(serverUrl)&&!serverUrl.startsWith("请选择")){
                    if (StringUtils2.isEmpty(etMobile.getText().toString())) {
                        ToastUtils.show(context, "请输入手机号");
                        return;
                    }
                    if (!PhoneValidator.isValidPhone(etMobile.getText().toString())){
                        ToastUtils.show(context, "请输入正确的手机号");
                        return;
                    }
                    //更新baseurl
                    MyApplication.BASE_URL = serverUrl;
                    //注册推送
                    if (StringUtils2.isEmpty(UserSession.getInstance().pushId)){
                        // Push registration runs only when the session has no push id yet; it
                        // completes asynchronously, and on success the token is stored and saved
                        // in the session.
                        XGPushManager.registerPush(context, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                UserSession.getInstance().pushId = data.toString();
                                UserSession.getInstance().save();
                                Log.e("TAG","注册成功，设备token为："+data.toString());
                            }
                            @Override
                            public void onFail(Object data, int errCode, String msg) { }
                        });
                    }
                    //先检测手机号是否注册过
                    ApiManager.getMainApi(context).checkPhoneRegistered(etMobile.getText().toString(), "3", 3)
                            .enqueue(new BaseNetworkCallback() {
                                @Override
                                protected void onSuccess(Object o) {
                                    // The untyped callback hands back a plain object, which is
                                    // cast to the phone-check result here.
                                    onPhoneChecked((PhoneIsNoEntity) o);
                                }

                                protected void onPhoneChecked(PhoneIsNoEntity entity) {
                                    // A successful check starts the resend countdown at once,
                                    // before the SMS request's outcome is known, and then asks the
                                    // server to send the code to the same number.
                                    if (entity.isSuccess()) {
                                        countDown();
                                        smsCall = ApiManager.getMainApi(context).sendSmsCode(etMobile.getText().toString(),UserSession.getInstance().pushId, "3",3);
                                        smsCall.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                            @Override
                                            protected void onSuccess(BaseEntity entity) {
                                                if (entity.isSuccess()) {
                                                    ToastUtils.show(context, entity.getMsg());
                                                } else {
                                                    ToastUtils.show(context,  entity.getMsg());
                                                    closeDialog();
                                                }
                                            }
                                        });
                                    }else {
                                        ToastUtils.show(context,  entity.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                }
                            });
                }else {
                    ToastUtils.show(context, "请选择服务器");
                }
                break;
        }
    }
    /**
     * 倒计时
     */
    private void countDown() {
        // Each call builds a new helper bound to the code button; its finish listener relabels the
        // button for a resend, first checking that the view is still set.
        CountDownHelper countDownHelper = new CountDownHelper(tvHqYam, "发送验证码", 60, 1);
        countDownHelper.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void finish() {
                if (tvHqYam != null) {
                    tvHqYam.setText("再次发送验证码");
                }
            }
        });
        countDownHelper.start();
    }


    /**
     * 初始化服务器spinner
     */
    private void initServerSpinner() {
        // Spinner rows come from the server names resource array while selections index
        // serverUrls, so both arrays must have the same length and order.
        List<String> servers = Arrays.asList(getResources().getStringArray(ServerUtils.getServerNamesArrayId()));
        spinnerAdapter = new SpinnerArrayAdapter<>(context, android.R.layout.simple_spinner_item, servers);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerServer.setAdapter(spinnerAdapter);
        spinnerServer.setOnItemSelectedListener(new ServerSpinnerListener());
        spinnerServer.setSelection(serverUrls.length - 1, true);
    }

    /**
     * 切换服务器spinner
     */
    class ServerSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected view is cast to AppCompatTextView to recolor it: entries starting with
            // the choose-server prompt are drawn in hint color, real servers in black.
            AppCompatTextView tv = (AppCompatTextView) view;
            String content = tv.getText().toString();
            tv.setTextColor(getResources().getColor(!TextUtils.isEmpty(content) && content.startsWith("请选择服务器") ? R.color.edittext_hint : R.color.black));
            serverUrl = serverUrls[position];

            // The app-wide base URL is updated on every selection, before the count is reloaded
            // for it.
            MyApplication.BASE_URL = serverUrl;

            loadCount(countView);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * 切换到所选服务器并刷新人数
     */
    public void applyServer() {
        // Reapplies the current selection; if no server is chosen yet, serverUrl is null and
        // loadCount does nothing.
        MyApplication.BASE_URL = serverUrl;
        loadCount(countView);
    }
    public void loadCount(final TextView tv){
        // No request is made until a server is selected; on success the total from getOutThree is
        // kept in count and shown in the given view.
        if (!TextUtils.isEmpty(serverUrl)) {
            ApiManager.getMainApi(context).getCount("3",3)
                    .enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object o) {
                            onCountLoaded((GetCountEntity) o);
                        }

                        protected void onCountLoaded(GetCountEntity entity) {
                            count = entity.getOutThree().getCount();
                            tv.setText(String.valueOf(count));
                        }
                    });
        }
    }

    /**
     * 注册
     */
    public void doRegister() {
        // Checks run in a fixed order and stop at the first failure: server, phone, code,
        // password, real name, password length, then role. For example, a five-character password
        // passes the empty check but fails the length check.
        if (TextUtils.isEmpty(serverUrl)||serverUrl.startsWith("请选择")){
            ToastUtils.show(context,"请选择服务器");
        }else {
            if (StringUtils2.isEmpty(etMobile.getText().toString())) {
                ToastUtils.show(context, "请输入手机号");
                return;
            }
            if (StringUtils2.isEmpty(etYzm.getText().toString())) {
                ToastUtils.show(context, "请输入验证码");
                return;
            }
            if (StringUtils2.isEmpty(etMima.getText().toString())) {
                ToastUtils.show(context, "请输入密码");
                return;
            }
            if (StringUtils2.isEmpty(etRealName.getText().toString().trim())) {
                ToastUtils.show(context, getString(R.string.please_enter_realname));
                return;
            }
            // The length check counts the raw text, spaces included, and needs at least six
            // characters.
            if (etMima.getText().length()<6){
                ToastUtils.show(context, "密码长度至少为6位数");
                return;
            }
            if (spinnerStyle==0){
                ToastUtils.show(context, "请选择角色");
                return;
            }
            // The real name is sent trimmed, while phone, password and code are sent as typed.
            registerCall = ApiManager.getMainApi(context).register(etMobile.getText().toString(),
                    etMima.getText().toString(), etYzm.getText().toString(),
                    3,null,
                    spinnerStyle, UserSession.getInstance().pushId,"3", 3,
                    etRealName.getText().toString().trim(),
                    "");
            registerCall.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object o) {
                    onRegistered((RegisterEntity) o);
                }

                protected void onRegistered(RegisterEntity entity) {
                    if (entity.isSuccess()) {
                        ToastUtils.show(context, entity.getMsg());
                        // On success the chosen server is stored under ADDRESSSERVER before the
                        // hosting activity is closed.
                        PreferenceHelper.getInstance(context).putString("ADDRESSSERVER", serverUrl);
                        getActivity().finish();
                    } else {
                        ToastUtils.show(context, entity.getMsg());
                    }
                }
            });
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired with the fragment's own lifecycle callbacks.
        AnalyticsAgent.onResume(getActivity()); }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity()); }
}
