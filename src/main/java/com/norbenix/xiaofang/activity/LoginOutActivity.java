/*
 * Shows a logout confirmation screen. "No" simply closes it. "Yes" sends a logout request with the
 * current session id and password, and on success clears the local login state, the server
 * setting, the push registration and all notifications before finishing with result code 102. The
 * two buttons reach onClick through ButterKnife.bind in onCreate. A network error or failure shows
 * a toast and closes the screen without touching local state.
 */
package com.norbenix.xiaofang.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.AnalyticsAgent;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.ServerUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;
import com.tencent.android.tpush.XGPushManager;

import retrofit2.Call;

/**
 * 登出页面
 */
public class LoginOutActivity extends BaseActivity {
    /**
     * This field is assigned in onCreate, but the callbacks below use MyApplication.context and
     * LoginOutActivity.this instead.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out);
        // Binding must come after setContentView, because the required button lookups need the
        // layout already inflated.
        ButterKnife.bind(this);
        this.context = LoginOutActivity.this;
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initView() {

    }

    /**
     * 登出
     */
    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onClick(View view) {
        // Both buttons share this handler, so the branch depends on the id of the tapped view.
        switch (view.getId()) {
            case R.id.btn_no:
                finish();
                break;
            case R.id.btn_yes:
                String erJi_jpush_string = "3";
                // The session id and password are read from the UserSession singleton at the
                // moment of the tap, not when the screen was created.
                Call<BaseEntity> call3 = ApiManager.getLService(this).logout(erJi_jpush_string, 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd());
                Log.e("aaa", MyApplication.BASE_URL);
                call3.enqueue(new BaseNetworkCallback<BaseEntity>() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // Local logout happens only after the server accepts the request, so a
                        // failed call leaves the user still logged in on the device.
                        LoginStateUtils.setLoginState(MyApplication.context, false);
                        ServerUtils.reset(MyApplication.context);
                        XGPushManager.unregisterPush(MyApplication.context);
                        // cancelAll removes every notification this app has posted, so none are
                        // left showing after logout.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        // Result code 102 is set only on this success path. The error paths below
                        // finish without setting any result.
                        setResult(102);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onFailure behave the same way: each shows the
                        // network-unavailable toast and closes the screen, so it never stays open
                        // after a failed request.
                        super.onError(e);
                        Log.d("error", "error!");
                        ToastUtils.showToast(LoginOutActivity.this, getResources().getString(R.string.network_unavailable));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        super.onFailure(call, t);
                        ToastUtils.showToast(LoginOutActivity.this, getResources().getString(R.string.network_unavailable));
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is paired with onPause, so it is counted only while this screen is
        // in the foreground.
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
