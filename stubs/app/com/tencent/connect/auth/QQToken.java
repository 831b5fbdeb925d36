// Stand-in for the QQ Connect SDK (not served): the session (open id, access token, expiry) of one app id, and its
// pending authorization.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;
    /** The screen whose login waits for its answer (one pending authorization). */
    android.app.Activity pendingActivity;

    QQToken(String appId) {
        this.appId = appId;
    }

    void set(String openId, String accessToken, long expiresInSeconds) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    void clear() {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
