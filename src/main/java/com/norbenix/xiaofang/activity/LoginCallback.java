/*
 * Last step of the QQ sign-in chain: it handles the loginByQq answer requested by
 * WeixinBindCallback. A message containing 用户不存在 loads the QQ profile, closes the dialog and opens
 * PreferctDataActivity with the openid. Any other message is shown, and a success goes to
 * completeLogin with flag 1, which skips storing phone and password.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;

import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.utils.ToastUtils;

class LoginCallback extends BaseNetworkCallback {
    final WeixinBindCallback weixinCallback;
    LoginCallback(WeixinBindCallback weiXinBindCallback) {
        this.weixinCallback = weiXinBindCallback;
    }

    @Override
    protected void onSuccess(Object response) {
        handleLoginEntity((LoginEntity) response);
    }

    protected void handleLoginEntity(LoginEntity loginEntity) {
        String msg = loginEntity.getMsg();
        // indexOf above -1 is a substring test, so the phrase may appear anywhere in the message.
        if (msg.indexOf("用户不存在") > -1) {
            weixinCallback.qqCallback.loginActivity.fetchQqUserInfo();
            BaseNetworkCallback.closeDialog();
            Intent perctIntent = new Intent(weixinCallback.qqCallback.loginActivity, PreferctDataActivity.class);
            PreferctDataActivity.openidLogin = true;
            perctIntent.putExtra("openid", weixinCallback.openid);
            weixinCallback.qqCallback.loginActivity.startActivity(perctIntent);
        } else {
            ToastUtils.show(weixinCallback.qqCallback.loginActivity.getApplicationContext(), msg);
            if (loginEntity.isSuccess()) {
                weixinCallback.qqCallback.loginActivity.completeLogin(loginEntity, 1);
            }
        }
    }
}
