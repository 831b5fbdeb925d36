// Stand-in for the iFlytek MSC SDK's SpeechUtility (not served), under its obfuscated name: F = createUtility.
// It keeps the "appid=..." parameters; there is no iFlytek service to reach.
package com.iflytek.a;

import android.content.Context;

public class h {
    private final String params;

    private h(String params) {
        this.params = params;
    }

    public static h F(Context context, String params) {
        return new h(params);
    }
}
