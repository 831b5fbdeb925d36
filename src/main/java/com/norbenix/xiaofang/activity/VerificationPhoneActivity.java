/*
 * Verifies a phone number by SMS before a password change: the user enters a number, requests a
 * code, then submits it, and on success the number is handed to ChangePasswordActivity and this
 * screen closes. Requesting a code runs two chained network calls. The first is a registration
 * check, and only if that check reports no success does the second call send the SMS while a
 * CountDownHelper starts on the request label. The next button is disabled in onCreate and enabled
 * only on that branch, so verification can't start until a code has been requested for a
 * registered number.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.PhoneIsNoEntity;
import com.norbenix.xiaofang.entities.YanZhenMaEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.CountDownHelper;
import com.norbenix.xiaofang.utils.UserSession;
import com.stats.analytics.AnalyticsAgent;
import com.mivenix.xiaofang.R;
import com.utils.StringUtils2;
import com.norbenix.xiaofang.utils.ToastUtils;

import retrofit2.Call;

public class VerificationPhoneActivity extends BaseSlidingActivity {
    @BindView(R.id.et_phonenumber)
    EditText mPhoneNumber;
    @BindView(R.id.et_duanxinYanZheng)
    EditText mDuanXinYanZhen;
    @BindView(R.id.tv_huoqu)
    TextView mHuoQu;
    @BindView(R.id.btn_yanzheng_next)
    Button mYanZhen;

    /**
     * Holds the latest SMS-send call. It is reassigned on each passing registration check and used
     * only to enqueue that call, so an earlier call is no longer referenced once a new code is
     * requested.
     */
    private Call<BaseEntity> smsCall;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);
        ButterKnife.bind(this);
        // Stays disabled until handlePhoneCheck enables it; a disabled button delivers no clicks,
        // so the verify branch in onClick is unreachable before a code request.
        mYanZhen.setEnabled(false);
    }

    @OnClick({R.id.title_tv_left, R.id.title_iv_left, R.id.tv_huoqu, R.id.btn_yanzheng_next})
    public void onClick(View view) {
        switch (view.getId()) {

            ///获取验证码
            case R.id.tv_huoqu:
                // Only emptiness is tested before calling the server. The field is read again when
                // the SMS is sent, so an edit made while the check is in flight changes which
                // number receives the code.
                if (StringUtils2.isEmpty(mPhoneNumber.getText().toString()))
                    ToastUtils.showToast(this, "请输入手机号");
                else
                    ApiManager.getMainApi(this).checkPhoneRegistered(mPhoneNumber.getText().toString(), "3", 3)
                            .enqueue(new BaseNetworkCallback<PhoneIsNoEntity>() {
                                @Override
                                protected void onSuccess(PhoneIsNoEntity data) {
                                    handlePhoneCheck(data);
                                }

                                // a failed check means the number is registered
                                protected void handlePhoneCheck(PhoneIsNoEntity data) {
                                    // On this branch the next button is enabled and given the blue
                                    // selector background. The SMS send is enqueued and the
                                    // countdown starts at once, without waiting for the send's
                                    // reply.
                                    if (!data.isSuccess()) {
                                        mYanZhen.setEnabled(true);
                                        mYanZhen.setBackgroundResource(R.drawable.btn_blue_circular_selector);
                                        smsCall = ApiManager.getMainApi(VerificationPhoneActivity.this)
                                                .sendSmsCode(mPhoneNumber.getText().toString(),
                                                        UserSession.getInstance().pushId, "3", 3);
                                        smsCall.enqueue(new BaseNetworkCallback<BaseEntity>() {
                                            @Override
                                            protected void onSuccess(BaseEntity data) {
                                                // Only a successful send shows a message. A failed
                                                // send gives no feedback here, yet the button stays
                                                // enabled and the countdown keeps running.
                                                if (data.isSuccess()) {
                                                    ToastUtils.showToast(VerificationPhoneActivity.this, data.getMsg());

                                                }
                                            }
                                        });
                                        CountDownHelper countDown = new CountDownHelper(mHuoQu, "发送验证码", 60, 1);
                                        countDown.setCountDownListener(new CountDownHelper.CountDownListener() {
                                            @Override
                                            public void finish() {
                                                // The null check covers the binding's unbind, which
                                                // sets mHuoQu to null; a countdown that outlives the
                                                // screen then skips the text update.
                                                if (mHuoQu != null)
                                                    mHuoQu.setText("再次发送验证码");
                                            }
                                        });
                                        countDown.start();
                                    } else {
                                        com.norbenix.xiaofang.utils.ToastUtils.showToast(VerificationPhoneActivity.this,"该号码未注册！");
                                    }
                                }

                                // Defers entirely to the base callback's error handling; nothing
                                // on this screen changes on failure.
                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                }
                            });
                break;

            ///验证码是否正确
            case R.id.btn_yanzheng_next:
                // The trim applies only to this emptiness test; checkSmsCode receives the
                // untrimmed text.
                if (StringUtils2.isEmpty(mDuanXinYanZhen.getText().toString().trim()))
                    ToastUtils.showToast(VerificationPhoneActivity.this, "验证码不能为空");
                else
                    ApiManager.getMainApi(VerificationPhoneActivity.this).checkSmsCode(mPhoneNumber.getText().toString()
                            , mDuanXinYanZhen.getText().toString(), "3", 3)
                            .enqueue(new BaseNetworkCallback<YanZhenMaEntity>() {
                                @Override
                                protected void onSuccess(YanZhenMaEntity data) {
                                    handleVerifyCode(data);
                                }

                                protected void handleVerifyCode(YanZhenMaEntity data) {
                                    if (data.isSuccess()) {
                                        // The number is read from the field again at this moment
                                        // and passed as the "phone" extra. This screen is then
                                        // finished, so going back skips the verification step.
                                        Intent intent = new Intent(VerificationPhoneActivity.this, ChangePasswordActivity.class);
                                        intent.putExtra("phone", mPhoneNumber.getText().toString());
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtils.showToast(VerificationPhoneActivity.this, data.getMsg());
                                    }
                                }

                            });
                break;

            ///返回点击
            case R.id.title_tv_left:
                // Both title back controls only close the screen.
                finish();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
