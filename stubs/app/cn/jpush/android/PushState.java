// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// whether the device is registered with the push service.
package cn.jpush.android;

public final class PushState {
    private static volatile boolean registered;

    public static void setRegistered(boolean value) {
        registered = value;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void onRegistered() {
    }
}
