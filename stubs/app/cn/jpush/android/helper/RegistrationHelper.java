// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// reacts to the device being unregistered (nothing is kept here).
package cn.jpush.android.helper;

import android.content.Context;

public final class RegistrationHelper {
    public static void onUnregistered(Context context) {
    }
}
