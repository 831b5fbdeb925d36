// Stand-in for the QQ Connect SDK (not served): the QQ app cannot be reached, so login() answers the listener itself
// (on the main thread, as after returning from QQ) with an open id and an access token it hands out; the session is
// kept per app id until logout. A screen's authorization is pending until it answers: another login() from that screen
// meanwhile (QQAuth or Tencent) joins it, so one tap gets one answer. Test hooks: setAccount (the QQ user who signs in),
// setUserCancels.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QQAuth {
    private static final long EXPIRES_IN = 7776000L;
    private static final Map<String, QQToken> SESSIONS = new HashMap<>();
    private static String accountOpenId;
    private static String accountNickname;
    private static boolean userCancels;

    private final QQToken token;

    private QQAuth(QQToken token) {
        this.token = token;
    }

    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQToken token = SESSIONS.get(appId);
        if (token == null) {
            token = new QQToken(appId);
            SESSIONS.put(appId, token);
        }
        return new QQAuth(token);
    }

    /** Test hook: the QQ account that signs in (open id and nickname); null open id = one made here. */
    public static synchronized void setAccount(String openId, String nickname) {
        accountOpenId = openId;
        accountNickname = nickname;
    }

    /** Test hook: the user backs out of QQ's sign-in page (onCancel) instead of agreeing. */
    public static synchronized void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    /** The nickname of the signed-in account, if the test gave one. */
    public static synchronized String getAccountNickname(String openId) {
        return openId != null && openId.equals(accountOpenId) ? accountNickname : null;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.clear();
    }

    /**
     * The scope is ignored here; the QQ SDK asks QQ for the permissions it lists.
     */
    public int login(final Activity activity, String scope, final IUiListener listener) {
        final boolean cancel;
        synchronized (QQAuth.class) {
            if (token.pendingActivity == activity) {
                return 0;
            }
            token.pendingActivity = activity;
            cancel = userCancels;
            if (!cancel) {
                if (accountOpenId == null) {
                    accountOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                }
                token.set(accountOpenId, UUID.randomUUID().toString().replace("-", "").toUpperCase(), EXPIRES_IN);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (QQAuth.class) {
                    if (token.pendingActivity != activity) {
                        return;
                    }
                    token.pendingActivity = null;
                }
                if (listener == null) {
                    return;
                }
                if (cancel) {
                    listener.onCancel();
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("ret", 0);
                    response.put("openid", token.getOpenId());
                    response.put("access_token", token.getAccessToken());
                    response.put("expires_in", EXPIRES_IN);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), e.toString()));
                }
            }
        });
        return 0;
    }
}
