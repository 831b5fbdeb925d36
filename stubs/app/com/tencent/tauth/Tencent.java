// Stand-in for the QQ Connect SDK (not served): sign-in goes through QQAuth, which answers in place of the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;

public class Tencent {
    private final QQAuth qqAuth;

    private Tencent(QQAuth qqAuth) {
        this.qqAuth = qqAuth;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(QQAuth.createInstance(appId, context));
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return qqAuth.login(activity, scope, listener);
    }
}
