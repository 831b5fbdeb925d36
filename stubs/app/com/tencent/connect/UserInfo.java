// Stand-in for the QQ Connect SDK (not served): QQ's user-info API cannot be reached, so getUserInfo answers with the
// nickname a test gave through QQAuth.setAccount, or with an error when there is none or no valid session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String nickname = token.isSessionValid() ? QQAuth.getAccountNickname(token.getOpenId()) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nickname == null) {
                    listener.onError(new UiError(100030, "no user info",
                            token.isSessionValid() ? "no profile for this account" : "not signed in"));
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("ret", 0);
                    response.put("nickname", nickname);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), e.toString()));
                }
            }
        });
    }
}
