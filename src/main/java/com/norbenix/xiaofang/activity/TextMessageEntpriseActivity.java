/*
 * Lets a user compose a titled text message and push it to the employees of their enterprise.
 * initView caps the title at 30 and the content at 100 characters through MaxLengthTextWatcher and
 * wires the right title action, which checks that both fields are non-empty and then asks for
 * confirmation in a dialog. Only the dialog's confirm button calls sendMessage, which posts the
 * trimmed fields with the session's user, enterprise and credentials and closes the screen once
 * the server reports success.
 */
package com.norbenix.xiaofang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.utils.AppDialog;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.MaxLengthTextWatcher;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

/**
 * 消息发送页面
 */
public class TextMessageEntpriseActivity extends BaseSlidingActivity {
    @BindView(R.id.et_textmessage_content)
    EditText et_textmessage;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_textmessage_title)
    EditText et_title;

    /**
     * Assigned in initData and handed to the length watchers and the API call.
     */
    private Context mContext;
    /**
     * Limit passed to MaxLengthTextWatcher for the content field; maxTitleLength below plays the
     * same role for the title.
     */
    private int maxContentLength = 100;
    private int maxTitleLength = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden; this screen uses its own TitleView for the back and
        // send actions.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_text_message_entprise);
        ButterKnife.bind(this);
        // initData must run first: initView passes mContext to the watchers, which would otherwise
        // receive null.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        mContext = TextMessageEntpriseActivity.this;
    }

    /**
     * 显示提示框
     */
    private void showConfirmDialog() {
        AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(TextMessageEntpriseActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("确认向所有员工发送消息？");
        // sendMessage only enqueues the request, so the dialog is dismissed right away while the
        // request is still pending.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendMessage();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void initView() {
        // The left icon and the left text of the title bar both close the screen without sending.
        titleView.findViewById(R.id.title_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.title_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_textmessage.addTextChangedListener(new MaxLengthTextWatcher(mContext, et_textmessage, maxContentLength));
        et_title.addTextChangedListener(new MaxLengthTextWatcher(mContext, et_title, maxTitleLength));

        titleView.findViewById(R.id.title_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息
                if (TextUtils.isEmpty(et_title.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "标题不能为空");
                } else if (TextUtils.isEmpty(et_textmessage.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "内容不能为空");
                } else {
                    showConfirmDialog();
                }
            }
        });
    }

    //发送消息
    private void sendMessage() {
        // Both fields are trimmed here, after the emptiness checks in initView.
        String content = et_textmessage.getText().toString().trim();
        String title = et_title.getText().toString().trim();
        // User id, enterprise id and the session id and password are all read from UserSession at
        // the moment of sending.
        ApiManager.getBServiceWithDialog(mContext,true).pushSubEmployee(UserSession.getInstance().getUserInfo().getId(), UserSession.getInstance().getUserInfo().getEnterprise_id(), title, content, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<BaseEntity>() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // A failure reported by the server keeps the screen open with the text
                        // intact so the user can send again.
                        if (baseEntity.isSuccess()) {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.tuisongchenggong));
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.tuisongshibai));
                        }
                    }
                });
    }
}
