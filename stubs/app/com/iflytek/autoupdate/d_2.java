// Stand-in for the iFlytek auto-update SDK's UpdateInfo (not served), under its obfuscated name: Fy = getUpdateType.
package com.iflytek.autoupdate;

public class d_2 {
    private final e_2 updateType;

    d_2(e_2 updateType) {
        this.updateType = updateType;
    }

    public e_2 Fy() {
        return updateType;
    }
}
