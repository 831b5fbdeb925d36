// Stand-in for the iFlytek auto-update SDK's UpdateType (not served), under its obfuscated name: NoNeed, or Update
// (a newer version is available).
package com.iflytek.autoupdate;

public enum e_2 {
    NoNeed,
    Update
}
