/*
 * Supplies the parseJson step of the QQ login listener: it reads the openid from the QQ response
 * and asks the server through checkQqBind whether it is bound, passing the answer to
 * WeixinBindCallback.
 */
package com.norbenix.xiaofang.activity;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback extends LoginActivity.QqLoginListener {
    final LoginActivity loginActivity;
    QqLoginCallback(LoginActivity loginActivity) {
        // QqLoginListener is an inner class of LoginActivity, so its constructor needs an
        // enclosing instance.
        loginActivity.super();
        this.loginActivity = loginActivity;
    }
    @Override
    protected void parseJson(JSONObject jsonObject) {
        try {
            String openid = jsonObject.getString("openid");
            ApiManager.getMService(loginActivity.getApplicationContext()).checkQqBind(
                    openid, "3", 3).enqueue(new WeixinBindCallback(this, openid));
        } catch (JSONException e) {
            e.printStackTrace();
            BaseNetworkCallback.closeDialog();
        }
    }

}
