package com.mivenix.smarthome.security.app.device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.mediatek.elian.ElianNative;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewRestActivityTest {

    @Test
    public void rejoinAnOfflineCameraToTheHomeWifi() {
        // the phone is on the home Wi-Fi
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(home).setBSSID("24:69:68:aa:bb:cc");
        shadowOf(wifi).setConnectionInfo(home);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "24:69:68:aa:bb:cc", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966001001"), "NABW-100001-ABCDE", "客房", 1);
        StandInCamera.get("NABW-100001-ABCDE").awaitWifi();   // reset, waiting for the Wi-Fi settings
        DeviceMainActivity devices = SecuritySupport.myDevices("13966001001");
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, "客房") != null);
        SecuritySupport.row(devices, "客房").findViewById(R.id.device_setting_ibtn).performClick();
        devices.getFragmentManager().executePendingTransactions();
        ((DialogFragment) devices.getFragmentManager().findFragmentByTag("00")).getDialog().findViewById(R.id.rl_gosetwifi).performClick();
        NewRestActivity reset = SecuritySupport.follow(devices, NewRestActivity.class);
        reset.findViewById(R.id.cb_isfinish).performClick();
        reset.findViewById(R.id.btn_next).performClick();
        NewSettingWifiActivity setWifi = SecuritySupport.follow(reset, NewSettingWifiActivity.class);
        assertEquals("HomeNet", ((EditText) setWifi.findViewById(R.id.edt_ssid)).getText().toString());
        ((EditText) setWifi.findViewById(R.id.edt_pwd)).setText("pass1234");
        setWifi.findViewById(R.id.btn_connect).performClick();
        NewConnectDeviceActivity sending = SecuritySupport.follow(setWifi, NewConnectDeviceActivity.class);
        assertEquals("pass1234", ElianNative.lastPassword);
        assertEquals(7, ElianNative.lastAuthMode); // WPA2-PSK, from the scan entry of the joined access point
        // the waiting camera picked the settings up: it joined HomeNet and is on line
        assertEquals("\"HomeNet\"", StandInCamera.get("NABW-100001-ABCDE").getParam("wifi_ssid"));
        assertEquals(true, StandInCamera.get("NABW-100001-ABCDE").isOnline());
        sending.findViewById(R.id.btn_sussce).performClick();
        SecuritySupport.follow(sending, NewConnectSussceActivity.class);
        assertEquals(true, setWifi.isFinishing());
    }
}
