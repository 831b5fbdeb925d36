// Stand-in for MediaTek's Elian SmartConnection library (com.mediatek.elian.ElianNative over libelianjni.so;
// not served): the real library broadcasts the Wi-Fi name and password in packet lengths for a camera to
// pick up. Here they go straight to the stand-in cameras waiting for settings (StandInCamera.smartConnection);
// the last SSID, password and auth mode started are kept for tests to read.
package com.mediatek.elian;

import com.p2p.pppp_api.StandInCamera;

public class ElianNative {
    public static volatile String lastSsid;
    public static volatile String lastPassword;
    public static volatile byte lastAuthMode;
    public static volatile boolean sending;

    /** Whether the library is loaded. */
    public static boolean GL() {
        return true;
    }

    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        lastSsid = ssid;
        lastPassword = password;
        lastAuthMode = authMode;
        sending = true;
        StandInCamera.smartConnection(ssid, password, authMode);
        return 0;
    }

    public int StopSmartConnection() {
        sending = false;
        return 0;
    }
}
