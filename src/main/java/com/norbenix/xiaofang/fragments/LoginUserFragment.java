package com.norbenix.xiaofang.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.LoginActivity;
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
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * Registration screen for a user account: pick a server, verify the phone by SMS code, then
 * submit. The chosen server is kept in serverAddress and written to MyApplication.BASE_URL.
 */
public class LoginUserFragment extends BaseLazyLoadFragment {
    @BindView(R.id.et_phome)
    EditText etPhome;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.et_user_name)
    EditText etRealName;
    @BindView(R.id.spinner_server)
    Spinner spinnerServer;
    @BindView(R.id.et_remark)
    EditText etRemarks;

    private boolean passwordVisible = false;
    private Call<BaseEntity> smsCall;
    private Call<RegisterEntity> registerCall;
    private String[] serverNames;
    private String[] serverAddresses;
    private SpinnerArrayAdapter serverAdapter;
    private String serverAddress;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_user, container, false);
        ButterKnife.bind(this,view);
        context = getActivity();
        // 获得服务器地址
        serverNames = ServerUtils.getServerNames(context);
        serverAddresses = ServerUtils.getServerUrls(context);
        initServerSpinner();
        return view;
    }

    private void initServerSpinner() {
        // Labels come from this string array, while addresses come from ServerUtils.getServerUrls.
        // onItemSelected indexes serverAddresses by spinner position, so both must have the same
        // length and order.
        List<String> serverNameList = Arrays.asList(getResources().getStringArray(ServerUtils.getServerNamesArrayId()));
        serverAdapter = new SpinnerArrayAdapter<String>(context, android.R.layout.simple_spinner_item, serverNameList);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down vieww
        spinnerServer.setAdapter(serverAdapter);
        spinnerServer.setOnItemSelectedListener(new ServerSelectedListener());
        // Preselects the last entry. Selecting fires onItemSelected, which sets the server and
        // requests the user count, so countTextView should already be set.
        spinnerServer.setSelection(serverAddresses.length - 1, true);
    }

    class ServerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Assumes the row view is an AppCompatTextView; another item layout would throw
            // ClassCastException here.
            android.support.v7.widget.AppCompatTextView textView = (android.support.v7.widget.AppCompatTextView) view;
            String hint = textView.getText().toString();
            // The placeholder entry, whose label starts with 请选择服务器, is drawn in the hint colour;
            // real servers are drawn in black.
            textView.setTextColor(getResources().getColor(
                    !TextUtils.isEmpty(hint) && hint.startsWith("请选择服务器") ? R.color.edittext_hint
                            : R.color.black));
            serverAddress = serverAddresses[position];
            // Written before loadUserCount so the count request that follows is made after the new
            // base URL is in place.
            MyApplication.BASE_URL = serverAddress;
            loadUserCount(countTextView);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    /**
     * Re-applies the current selection to BASE_URL and reloads the count without waiting for a
     * spinner event.
     */
    public void selectServer() {
        MyApplication.BASE_URL = serverAddress;
        loadUserCount(countTextView);
    }


    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_code, R.id.iv_show})
    public void showPwd(View view) {
        switch (view.getId()){
            case R.id.tv_code:
                // Checks run in this order and stop at the first failure: server chosen, phone
                // entered, phone format valid.
                if(TextUtils.isEmpty(serverAddress) || serverAddress.startsWith("请选择")) {
                    ToastUtils.show(context, "请选择服务器");
                    return;
                }
                if(StringUtils2.isEmpty(etPhome.getText().toString())){
                    ToastUtils.show(context,"请输入手机号");
                    return;
                }
                if (!PhoneValidator.isValidPhone(etPhome.getText().toString())) {
                    ToastUtils.show(context, "请输入正确的手机号");
                    return;
                }
                // Push registration is asynchronous and not awaited, so the SMS request below may
                // carry an empty pushId on the first tap. A failed registration leaves pushId
                // empty, so the next tap retries it.
                if(StringUtils2.isEmpty(UserSession.getInstance().pushId)) {
                    // 注册push服务，注册成功会返回 deviceToken
                    XGPushManager.registerPush(context, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            UserSession.getInstance().pushId = data.toString();
                            UserSession.getInstance().save();
                            Log.e("TAG","注册成功，设备token为：" + data.toString());
                        }
                        @Override
                        public void onFail(Object data, int flag, String msg) {}
                    });
                }

                // An SMS code is requested only once the server accepts the number. Otherwise the
                // server's message is shown.
                ApiManager.getMainApi(context).checkPhoneRegistered(etPhome.getText().toString(), "3", 3).enqueue(new BaseNetworkCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSuccess((PhoneIsNoEntity)data);
                    }

                    protected void handleSuccess(PhoneIsNoEntity entity){
                        if(entity.isSuccess()) {
                            // The countdown starts before the SMS response arrives, so the button
                            // stays blocked even if sending fails. A failed send shows no message.
                            countDown();
                            smsCall = ApiManager.getMainApi(context).sendSmsCode(etPhome.getText().toString(), UserSession.getInstance().pushId, "3", 3);
                            smsCall.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                @Override
                                protected void onSuccess(BaseEntity data) {
                                    if (data.isSuccess()) {
                                        ToastUtils.show(context, data.getMsg());
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(context,entity.getMsg());
                            closeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
                break;
            case R.id.iv_show:
                if(passwordVisible){
                    ivShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xianshimima));
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    ivShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yincangmima));
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = true;
                }
                break;
        }
    }

    private void countDown() {
        final CountDownHelper countDownHelper = new CountDownHelper(tvCode, "发送验证码", 60, 1);
        countDownHelper.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void finish() {
                // tvCode is null once the bindings are cleared, and the countdown can finish after
                // that.
                if (tvCode != null) {
                    tvCode.setText("再次发送验证码");
                }
            }
        });
        countDownHelper.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    int userCount = 0;
    TextView countTextView;
    public void setTextView(TextView textView){

        this.countTextView = textView;
    }

    /**
     * Only an empty address is skipped; the placeholder address is still requested. textView is
     * used when the response arrives, so it must not be null. The count is shown as decimal text,
     * e.g. 42 becomes "42".
     */
    public void loadUserCount(final TextView textView) {
        if(!TextUtils.isEmpty(serverAddress)) {
            ApiManager.getMainApi(context).getCount("3", 3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object data) {
                    handleSuccess((GetCountEntity) data);
                }

                protected void handleSuccess(GetCountEntity entity) {
                    userCount = entity.getOutTwo().getCount();
                    textView.setText(userCount + "");
                }
            });
        }
    }

    public void submitRegister() {
        if(TextUtils.isEmpty(serverAddress) || serverAddress.startsWith("请选择")) {
            ToastUtils.show(context, "请选择服务器");
            return;
        }

        // Only the first failing check shows a toast. Name and address are trimmed first, so
        // whitespace alone is rejected; the password is not trimmed.
        if(StringUtils2.isEmpty(etPhome.getText().toString())){
            ToastUtils.show(context,"请输入手机号");
        } else if(StringUtils2.isEmpty(etPhoneCode.getText().toString())) {
            ToastUtils.show(context, "请输入验证码");
        } else if(StringUtils2.isEmpty(etPwd.getText().toString())) {
            ToastUtils.show(context, "请输入密码");
        } else if(StringUtils2.isEmpty(etRealName.getText().toString().trim())) {
            ToastUtils.show(context, getString(R.string.please_enter_realname));
        } else if(etPwd.getText().length() < 6) {
            ToastUtils.show(context, "密码长度至少为6位数");
        } else if (etRemarks.getText().toString().trim().length() <= 0) {
            ToastUtils.show(context, "请输入小区地址");
        } else {
            // The phone format is checked only on the code request, not here. The name is sent
            // trimmed; the address is sent as typed.
            registerCall = ApiManager.getMainApi(context).register(etPhome.getText().toString(), etPwd.getText().toString(),
                    etPhoneCode.getText().toString(), 1, null, null, UserSession.getInstance().pushId, "3", 3, etRealName.getText().toString().trim(), etRemarks.getText().toString());
            registerCall.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object data) {
                    handleSuccess((RegisterEntity) data);
                }

                protected void handleSuccess(RegisterEntity entity) {
                    if (entity.isSuccess()) {
                        ToastUtils.show(context,entity.getMsg());
                        // The server used for registration is stored under "ADDRESSSERVER" before
                        // the login screen opens. The current activity is not finished here.
                        PreferenceHelper.getInstance(context).putString("ADDRESSSERVER", serverAddress);
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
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
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }

}
