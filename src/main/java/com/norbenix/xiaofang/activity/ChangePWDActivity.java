/*
 * Changes the logged-in user's password; validateInputs reads etMimaOne as the old password and
 * etMimaTwo as the new one. The eye icon toggles how the new-password field shows its text. The
 * update button runs validateInputs and sends the change with the session credentials only when no
 * check fails. Success shows a dialog, and a refusal from the server shows its message.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class ChangePWDActivity extends BaseSlidingActivity {

    @BindView(R.id.et_mima_one)
    EditText etMimaOne;
    @BindView(R.id.et_mima_two)
    EditText etMimaTwo;
    @BindView(R.id.iv_mima)
    ImageView ivMima;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Kept so the network callback and the toasts can use the activity as their context.
     */
    private Context context;
    //是否显示密码
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        context = this;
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

    @OnClick({R.id.iv_mima, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mima:
                // Only etMimaTwo changes input type; etMimaOne keeps whatever its layout sets.
                if (passwordVisible) {
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yincangmima));
                    // Combining TYPE_CLASS_TEXT with the password variation masks the text again.
                    etMimaTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    ivMima.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xianshimima));
                    etMimaTwo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = true;
                }

                break;
            case R.id.tv_update:
                // validateInputs returns true when a check fails, so the request goes out only
                // when it returns false.
                if (!validateInputs()) {
                    // The new-password text is passed as both of the first two arguments and the
                    // old-password text as the third. The fixed "3" and 3, the session id and the
                    // session password follow.
                    ApiManager.getLService(context)
                            .updatePassword(etMimaTwo.getText().toString(), etMimaTwo.getText().toString(), etMimaOne.getText().toString(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                            .enqueue(new BaseNetworkCallback<BaseEntity>() {

                                @Override
                                protected void onSuccess(BaseEntity entity) {
                                    // The server can answer with isSuccess false. Its message is
                                    // then shown and the screen stays open.
                                    if (entity.isSuccess()) {
                                        DialogUtils.showPasswordChangedDialog(context, ChangePWDActivity.this);
                                    } else {
                                        ToastUtils.showToast(context, entity.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Checks for an empty field, then a space, then length, and shows only the first failure.
     * Example: old "abc def" with new "12" reports the space, not the short length. Returns false
     * only when both fields are non-empty, have no space and are at least 6 characters long.
     */
    private boolean validateInputs() {
        boolean result = true;

        String oldPwd = etMimaOne.getText().toString();
        String newPwd = etMimaTwo.getText().toString();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(context, "密码不能为空");
        } else if (oldPwd.indexOf(" ") >= 0 || newPwd.indexOf(" ") >= 0) {
            ToastUtils.showToast(context, "密码不能含有空格");
        } else if (oldPwd.toString().length() < 6 || newPwd.length() < 6) {
            ToastUtils.showToast(context, "密码长度不够");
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
