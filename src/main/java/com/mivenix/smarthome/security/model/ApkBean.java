/*
 * Serializable holder of an update's app name, version string, download url and forceUpdate int,
 * with no logic; being Serializable, it can be placed in a Bundle or Intent extra.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;

/**
 * 新版本信息：应用名、版本号、下载地址；forceUpdate 为 1 表示强制更新。
 */
public class ApkBean implements Serializable {
    private String appName;
    /**
     * Kept as a string; comparing it with the installed version is left to callers.
     */
    private String version;
    private String url;
    /**
     * Defaults to 0 when unset.
     */
    private int forceUpdate;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
