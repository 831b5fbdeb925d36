/*
 * Sets a new password for the account named by the "phone" intent extra, without using session
 * credentials. The completion button first requires both password fields to match. It then runs
 * validateInputs and calls findPassword with the phone and the new password only when no check
 * fails. The reply's message is shown and the screen closes. The eye icon toggles how the confirm
 * field shows its text.
 */
package com.norbenix.xiaofang.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.utils.ToastUtils;

public class ChangePasswordActivity extends BaseSlidingActivity {

    /**
     * Bound to et_new_pwd and compared with mAgainPwd before anything is sent.
     */
    @BindView(R.id.et_new_pwd)
    EditText mPhoneNumber;
    @BindView(R.id.et_com_pwd)
    EditText mAgainPwd;
    @BindView(R.id.iv_mima)
    ImageView mPwdVisiableControllerView;
    @BindView(R.id.title_view)
    TitleView titleView;

    private boolean passwordVisible = false;
    /**
     * Taken from the "phone" extra, which is null if absent, and sent unchanged.
     */
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        //添加左上角返回事件
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_mima, R.id.btn_change_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mima:
                togglePasswordVisibility();
                break;
            case R.id.btn_change_complete:
                //完成密码更改
                if (!mAgainPwd.getText().toString().equals(mPhoneNumber.getText().toString())){
                    ToastUtils.showToast(this,"两次密码不一致");
                    return;
                }
                if (!validateInputs()) {
                    // Only the confirm field's text is sent, which equals the other field after
                    // the check above.
                    ApiManager.getLService(this)
                            .findPassword(phone, mAgainPwd.getText().toString(), "3", 3)
                            .enqueue(new BaseNetworkCallback<BaseEntity>() {
                                @Override
                                protected void onSuccess(BaseEntity result) {
                                    // Every reply delivered to onSuccess closes the screen,
                                    // whatever its message says.
                                    ToastUtils.showToast(ChangePasswordActivity.this, result.getMsg());
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Only mAgainPwd changes input type; the flag and the icon follow that field.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            mPwdVisiableControllerView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yincangmima));
            mAgainPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            mPwdVisiableControllerView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xianshimima));
            mAgainPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = true;
        }
    }

    /**
     * Returns true when either field is shorter than 6 characters and false otherwise, so true
     * means a check failed, as in ChangePWDActivity.
     */
    private boolean validateInputs() {
        boolean result;

        if (mPhoneNumber.getText().toString().length() < 6 || mAgainPwd.getText().toString().length() < 6) {
            ToastUtils.showToast(this,"密码长度不够");
            result = true;
        } else {
            result = false;
        }

        return result;
    }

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
