/*
 * Handles the checkQqBind answer for a QQ openid. When the message is 未绑定, the user info is
 * missing, or its istatus is 失效, it closes the dialog and opens PreferctDataActivity with the
 * openid. Otherwise it logs in with the bound QQ and phone and the current push id, and hands the
 * answer to LoginCallback.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.WeiXinEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;

class WeixinBindCallback extends BaseNetworkCallback {
    final QqLoginCallback qqCallback;
    final String openid;
    WeixinBindCallback(QqLoginCallback qqCallback, String openid) {
        this.qqCallback = qqCallback;
        this.openid = openid;
    }
    @Override
    protected void onSuccess(Object response) {
        handleWeixinEntity((WeiXinEntity) response);
    }

    protected void handleWeixinEntity(WeiXinEntity weiXinEntity) {
        String msg = weiXinEntity.getMsg();
        WeiXinEntity.UserinfoEntity userinfo = weiXinEntity.getUserinfo();
        // The null check on userinfo comes before getIstatus, so a missing record never reaches
        // the status test.
        if ("未绑定".equals(msg) || userinfo == null || "失效".equals(userinfo.getIstatus())) {
            BaseNetworkCallback.closeDialog();
            Intent perctIntent = new Intent(qqCallback.loginActivity, PreferctDataActivity.class);
            PreferctDataActivity.openidLogin = true;
            perctIntent.putExtra("openid", openid);
            qqCallback.loginActivity.startActivity(perctIntent);
        } else {
            ApiManager.getMService(qqCallback.loginActivity.getApplicationContext()).loginByQq(
                    userinfo.getQq(), userinfo.getPhone(), UserSession.getInstance().pushId, "3", 3)
                    .enqueue(new LoginCallback(this));
        }
    }
}
