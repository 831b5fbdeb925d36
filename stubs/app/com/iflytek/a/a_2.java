// Stand-in for the iFlytek MSC SDK's InitListener (not served), under its obfuscated name.
package com.iflytek.a;

public interface a_2 {
    void onInit(int code);
}
