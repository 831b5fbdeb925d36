// Stand-in for the iFlytek auto-update SDK's UpdateInfo (not served), under its obfuscated name: Fy = getUpdateType.
package com.iflytek.autoupdate;

public class d_2 {
    private final e_2 updateType;
    private final String updateVersion;

    d_2(e_2 updateType, String updateVersion) {
        this.updateType = updateType;
        this.updateVersion = updateVersion;
    }

    public e_2 Fy() {
        return updateType;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }
}
