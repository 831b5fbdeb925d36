/*
 * Adds one ApkBean reference to BaseAccountBean's members; the getter returns null until it is
 * set.
 */
package com.mivenix.smarthome.security.model;

public class AppMsgBean extends BaseAccountBean {

    private ApkBean appVersion;

    public ApkBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(ApkBean appVersion) {
        this.appVersion = appVersion;
    }
}
