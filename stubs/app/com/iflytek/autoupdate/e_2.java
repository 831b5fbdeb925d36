// Stand-in for the iFlytek auto-update SDK's UpdateType (not served), under its obfuscated name.
package com.iflytek.autoupdate;

public enum e_2 {
    NoNeed
}
