/*
 * Drives the enterprise sign-up form: the user picks a server from a spinner, requests an SMS code
 * for a phone number, picks an enterprise in a search screen, and the host calls submitRegister to
 * send the registration. Choosing a server writes its URL into serverAddress and the shared
 * MyApplication.BASE_URL, and triggers loadCount to fill the TextView that the host supplies
 * through setTextView. The code button first checks the phone against the server and only then
 * asks for the SMS code, starting a resend countdown. The search screen returns the enterprise
 * name and id through onActivityResult, and submitRegister validates every field before sending
 * them.
 */
package com.norbenix.xiaofang.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.stat.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.SeachEnterpriseActivity;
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

@SuppressLint("ValidFragment")
public class EnterpriseRegisterFragment extends BaseLazyLoadFragment {

    private View rootView;
    /**
     * Starts true and is flipped by each tap on iv_eye, which also swaps the icon and the password
     * field's input type to match.
     */
    boolean isPasswordHidden = true;
    /**
     * Stays 0 until a search result arrives. It becomes -1 if that result lacks the extra. It is
     * sent to register as a decimal string.
     */
    private int enterprise_id = 0;
    @BindView(R.id.et_enterprise_phone)
    EditText etEnterprisePhone;
    @BindView(R.id.et_enterprise_pwd)
    EditText etEnterprisePwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @BindView(R.id.tv_enterprise_2)
    TextView tvEnterprise2;
    @BindView(R.id.et_enterprise_verfication_code)
    EditText etEnterpriseVerficationCode;
    @BindView(R.id.tv_emterprise_get_verfication_code)
    TextView tvEmterpriseGetVerficationCode;
    @BindView(R.id.spinner_server)
    Spinner spinnerServer;
    @BindView(R.id.tv_emterprise_verfication_code)
    TextView tvEmterpriseVerficationCode;
    @BindView(R.id.tv_emterprise_pwd)
    TextView tvEmterprisePwd;
    @BindView(R.id.tv_emterprise_name)
    TextView tvEmterpriseName;
    @BindView(R.id.tv_emterprise_1)
    TextView tvEmterprise1;
    @BindView(R.id.tv_emterprise_phone)
    TextView tvEmterprisePhone;
    @BindView(R.id.iv_enterprise)
    ImageView ivEnterprise;
    /**
     * Read from ServerUtils in onCreateView; the spinner itself shows the resource array named by
     * ServerUtils.getServerNamesArrayId rather than this field.
     */
    private String[] serverNames;
    /**
     * Indexed by spinner position in onItemSelected, so it needs an entry for every row the
     * spinner shows, in the same order; initSpinner also uses its length to choose the initial
     * row.
     */
    private String[] serverUrls;
    /**
     * URL of the chosen server; the code button, the enterprise icon and submitRegister refuse to
     * continue while it is empty or starts with the prompt prefix, and a successful registration
     * saves it to preferences.
     */
    private String serverAddress;
    private SpinnerArrayAdapter spinnerAdapter;
    boolean isFirst = true;
    /**
     * Supplied by the host through setTextView; onItemSelected and applyServer pass it to
     * loadCount, which writes the fetched count into it.
     */
    TextView countView;
    /**
     * Reassigned on each SMS-code request, so it holds only the latest one.
     */
    private Call<BaseEntity> registerCall;
    public void setTextView(TextView countView) {
        this.countView = countView;
    }

    /**
     * Last count returned by getCount, kept after loadCount shows it.
     */
    int count = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enterprise_register, container, false);
        ButterKnife.bind(this,rootView);

        // The server arrays are loaded before initSpinner because the spinner's initial selection
        // and its listener both index into serverUrls.
        serverNames = ServerUtils.getServerNames(getActivity());
        serverUrls = ServerUtils.getServerUrls(getActivity());
        initSpinner();
        return rootView;
    }
    private void initSpinner() {
        // Row i of this list is paired with serverUrls[i] when an item is selected.
        List<String> list = Arrays.asList(getResources().getStringArray(ServerUtils.getServerNamesArrayId()));
        spinnerAdapter = new SpinnerArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerServer.setAdapter(spinnerAdapter);
        // The listener is attached before the preselection below so that this first selection also
        // reaches it.
        spinnerServer.setOnItemSelectedListener(new ServerSpinnerListener());
        // preselect the last server entry
        spinnerServer.setSelection(serverUrls.length - 1, true);
    }
    /**
     * Applies each spinner choice: it colours the row, stores the URL, makes it the shared base
     * URL, and refreshes the count when the URL is not empty.
     */
    class ServerSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The cast relies on the row view inflated from simple_spinner_item being an
            // AppCompatTextView; any other view type would throw here.
            AppCompatTextView itemView = (AppCompatTextView) view;
            String s = itemView.getText().toString();
            int colorResId;
            // A row whose text starts with the prompt string is the placeholder, so it keeps the
            // hint colour while real servers are shown in black.
            if (!TextUtils.isEmpty(s) && s.startsWith("请选择服务器")) {
                colorResId = R.color.edittext_hint;
            } else {
                colorResId = R.color.black;
            }
            itemView.setTextColor(getResources().getColor(colorResId));
            serverAddress = serverUrls[position];
            // Writing the shared MyApplication.BASE_URL makes this choice global state rather than
            // something local to this fragment.
            MyApplication.BASE_URL = serverAddress;
            if (!TextUtils.isEmpty(serverAddress)){
                loadCount(countView);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
    /**
     * Lets the host push the stored server back into BASE_URL and refresh the count; loadCount
     * skips the request while serverAddress is empty.
     */
    public void applyServer() {

        MyApplication.BASE_URL = serverAddress;
        loadCount(countView);
    }
    /**
     * The binding class routes clicks on the code button, the enterprise icon and the eye icon to
     * this method.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_emterprise_get_verfication_code:
                // A missing server, or the prompt entry's value, blocks the request; the phone is
                // then checked for emptiness and format, and each break leaves the switch before
                // any network call.
                if (TextUtils.isEmpty(serverAddress) || serverAddress.startsWith("请选择"))
                {
                    ToastUtils.show(MyApplication.context, "请选择服务器");
                }
                else {
                    if (StringUtils2.isEmpty(etEnterprisePhone.getText().toString())) {
                        ToastUtils.show(MyApplication.context, "请输入手机号");
                        break;
                    }
                    if (!PhoneValidator.isValidPhone(etEnterprisePhone.getText().toString())) {
                        ToastUtils.show(MyApplication.context, "请输入正确的手机号");
                        break;
                    }else{
                        // The chosen server is written back to BASE_URL just before the requests
                        // below.
                        MyApplication.BASE_URL = serverAddress;
                        UserSession session = UserSession.getInstance();
                        // Push registration runs asynchronously, and only when no token is stored.
                        // Its success callback saves the token into UserSession, which the SMS
                        // request reads later, so that request carries the token only if
                        // registration finished first; on failure the token stays empty.
                        if (StringUtils2.isEmpty(session.pushId)) {
                            XGPushManager.registerPush(MyApplication.context, new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    UserSession session = UserSession.getInstance();
                                    session.pushId = data.toString();
                                    session.save();
                                    Log.e("TAG", "注册成功，设备token为：" + data.toString());
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                }
                            });

                        }
                        // The SMS code is requested only from this check's success callback, so
                        // the two calls always run in sequence.
                        Call<PhoneIsNoEntity> phoneCall = ApiManager.getMainApi(getActivity()).checkPhoneRegistered(etEnterprisePhone.getText().toString(), "3", 3);
                        phoneCall.enqueue(new BaseNetworkCallback() {
                            @Override
                            protected void onSuccess(Object data) {
                                checkPhoneResult((PhoneIsNoEntity) data);
                            }

                            protected void checkPhoneResult(PhoneIsNoEntity res) {
                                if (res.isSuccess()) {
                                    // The countdown starts as soon as the check passes, before the
                                    // SMS reply arrives; that reply's message is shown only when
                                    // it reports success.
                                    countDown();
                                    registerCall = ApiManager.getMainApi(getActivity()).sendSmsCode(etEnterprisePhone.getText().toString(), UserSession.getInstance().pushId, "3", 3);
                                    registerCall.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                        @Override
                                        protected void onSuccess(BaseEntity res) {
                                            if (res.isSuccess()) {
                                                ToastUtils.show(MyApplication.context, res.getMsg());
                                            }
                                        }
                                    });
                                } else {
                                    // A failed check shows the server's message and calls
                                    // closeDialog instead of sending a code.
                                    ToastUtils.show(MyApplication.context, res.getMsg());
                                    closeDialog();
                                }
                            }
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);

                            }
                        });

                    }


                }
                break;
            case R.id.iv_enterprise:
                if (TextUtils.isEmpty(serverAddress) || serverAddress.startsWith("请选择"))
                {
                    ToastUtils.show(MyApplication.context, "请选择服务器");
                } else {
                    // Request code 11 is the value onActivityResult matches to read the chosen
                    // enterprise.
                    startActivityForResult(new Intent(getActivity(), SeachEnterpriseActivity.class), 11);
                }
                break;
            case R.id.iv_eye:
                // Each tap swaps the eye image, resets the password field's input type and flips
                // isPasswordHidden, so the two branches alternate.
                if (isPasswordHidden) {
                    ivEye.setImageResource(R.mipmap.yincangmima);
                    etEnterprisePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isPasswordHidden = false;
                } else {
                    ivEye.setImageResource(R.mipmap.xianshimima);
                    etEnterprisePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isPasswordHidden = true;
                }
                break;
        }
    }

    /**
     * Turns the code button into a countdown through CountDownHelper; when it ends, the button is
     * relabelled to offer a resend, and the null check keeps that callback from throwing if the
     * field is null by then.
     */
    private void countDown() {
        CountDownHelper helper = new CountDownHelper(tvEmterpriseGetVerficationCode, "发送验证码", 60, 1);
        helper.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void finish() {
                if (tvEmterpriseGetVerficationCode != null) {
                    tvEmterpriseGetVerficationCode.setText("再次发送验证码");
                }
            }
        });
        helper.start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == getActivity().RESULT_OK) {
                tvEnterprise2.setText(data.getStringExtra("entercationName"));
                enterprise_id = data.getIntExtra("enterprise_id", -1);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field of the same name, so the count goes to the view passed in.
     * The request is skipped while serverAddress is empty; on success the value from getOutOne is
     * stored in count and shown as text, so 25 becomes "25".
     */
    public void loadCount(TextView countView) {
        if (!TextUtils.isEmpty(serverAddress)) {
            Call<GetCountEntity> countCall = ApiManager.getMainApi(getActivity()).getCount("3", 3);
            countCall.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object data) {
                    handleCount((GetCountEntity) data);
                }

                protected void handleCount(GetCountEntity result) {
                    count = result.getOutOne().getCount();
                    countView.setText(String.valueOf(count));
                }
            });
        }
    }

    public void submitRegister() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // server, phone, code, name, enterprise, empty password, then length, so a password such
        // as "12345" is refused for having five characters.
        if (TextUtils.isEmpty(serverAddress) || serverAddress.startsWith("请选择"))
        {
            ToastUtils.show(MyApplication.context, "请选择服务器");
            return;
        }
        if (StringUtils2.isEmpty(etEnterprisePhone.getText().toString())) {
            ToastUtils.show(MyApplication.context, "请输入手机号");
            return;
        }
        if (StringUtils2.isEmpty(etEnterpriseVerficationCode.getText().toString())) {
            ToastUtils.show(MyApplication.context, "请输入验证码");
        } else if (StringUtils2.isEmpty(etEnterpriseName.getText().toString())) {
            ToastUtils.show(MyApplication.context, "请输入姓名");
        } else if (("").equals(tvEnterprise2.getText().toString())) {
            ToastUtils.show(MyApplication.context, "请选择企业");
        } else if (StringUtils2.isEmpty(etEnterprisePwd.getText().toString())) {
            ToastUtils.show(MyApplication.context, "请输入密码");
        } else if (etEnterprisePwd.getText().length() < 6) {
            ToastUtils.show(MyApplication.context, "密码长度至少为6位数");
        } else {
            // enterprise_id is sent as decimal text, so 42 becomes "42"; the pushId read here is
            // still empty if push registration has not succeeded.
            Call<RegisterEntity> call = ApiManager.getMainApi(getActivity()).register(etEnterprisePhone.getText().toString(), etEnterprisePwd.getText().toString(),
                    etEnterpriseVerficationCode.getText().toString(), 2, enterprise_id + "", 1, UserSession.getInstance().pushId,
                    "3", 3, etEnterpriseName.getText().toString(), "");
            call.enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object data) {
                    handleRegister((RegisterEntity) data);
                }

                protected void handleRegister(RegisterEntity res) {
                    // On success the chosen server is saved under ADDRESSSERVER and the host
                    // activity is closed; otherwise the server's message is shown and the form
                    // stays open.
                    if (res.isSuccess()) {
                        ToastUtils.show(MyApplication.context, "注册成功！审核中，请耐心等待");
                        PreferenceHelper.getInstance(MyApplication.context).putString("ADDRESSSERVER", serverAddress);
                        getActivity().finish();
                    } else {
                        ToastUtils.show(MyApplication.context, res.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to AnalyticsAgent; onPause below reports the matching end.
        AnalyticsAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(getActivity());
    }
}
