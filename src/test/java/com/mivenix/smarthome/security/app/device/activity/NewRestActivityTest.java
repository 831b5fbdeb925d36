/*
 * Walks the Wi-Fi reset flow for a camera, starting from its settings dialog in my devices. The
 * path runs through the reset guide and a Wi-Fi form prefilled from the phone's network, then the
 * sending screen that passes the settings to ElianNative. It ends on either the success screen or
 * the failure screen, whose link restarts the guide. resetGuide sets the phone's Wi-Fi state,
 * seeds a user with the camera and clicks through to NewRestActivity. The StandInCamera state set
 * beforehand decides the outcome: awaitWifi for success, offline for failure.
 */
package com.mivenix.smarthome.security.app.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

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

    /** The phone on the home Wi-Fi; the user's camera's ⚙ → 设置WiFi opens the reset guide. */
    private static NewRestActivity resetGuide(String phone, String sku, String name) {
        // the phone is on the home Wi-Fi
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on and the phone gets a connection before any screen opens, since the
        // form reads the network when it starts.
        wifi.setWifiEnabled(true);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(home).setBSSID("24:69:68:aa:bb:cc");
        shadowOf(wifi).setConnectionInfo(home);
        // The scan list repeats the joined SSID and BSSID, so the joined access point can be found
        // among the results.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "24:69:68:aa:bb:cc", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
        // Each test seeds a new user with its own phone, sku and name, so the shared store never
        // hands a test another test's camera.
        SecuritySupport.seedDevice(SecuritySupport.newUser(phone), sku, name, 1);
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        // The settings button lives on the row, so the test waits for that row before clicking it.
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, name) != null);
        SecuritySupport.row(devices, name).findViewById(R.id.device_setting_ibtn).performClick();
        // executePendingTransactions makes the settings dialog, added to the framework
        // FragmentManager under tag 00, findable at once.
        devices.getFragmentManager().executePendingTransactions();
        ((DialogFragment) devices.getFragmentManager().findFragmentByTag("00")).getDialog().findViewById(R.id.rl_gosetwifi).performClick();
        return SecuritySupport.follow(devices, NewRestActivity.class);
    }

    @Test
    public void rejoinAnOfflineCameraToTheHomeWifi() {
        StandInCamera.get("NABW-100001-ABCDE").awaitWifi();   // reset, waiting for the Wi-Fi settings
        NewRestActivity reset = resetGuide("13966001001", "NABW-100001-ABCDE", "客房");
        assertFalse(reset.findViewById(R.id.btn_next).isEnabled());   // Next waits for the reset tone to be ticked
        // Ticking the reset box is what enables Next.
        reset.findViewById(R.id.cb_isfinish).performClick();
        reset.findViewById(R.id.btn_next).performClick();
        NewSettingWifiActivity setWifi = SecuritySupport.follow(reset, NewSettingWifiActivity.class);
        // The form shows the SSID without quotes, while the camera later stores it with quotes, as
        // checked below.
        assertEquals("HomeNet", ((EditText) setWifi.findViewById(R.id.edt_ssid)).getText().toString());
        ((EditText) setWifi.findViewById(R.id.edt_pwd)).setText("pass1234");
        setWifi.findViewById(R.id.btn_connect).performClick();
        NewConnectDeviceActivity sending = SecuritySupport.follow(setWifi, NewConnectDeviceActivity.class);
        // ElianNative keeps the last sent password and auth mode in static fields, which the test
        // reads right after the sending screen opens.
        assertEquals("pass1234", ElianNative.lastPassword);
        assertEquals(7, ElianNative.lastAuthMode); // WPA2-PSK, from the scan entry of the joined access point
        // the waiting camera picked the settings up: it joined HomeNet and is on line
        assertEquals("\"HomeNet\"", StandInCamera.get("NABW-100001-ABCDE").getParam("wifi_ssid"));
        // The camera is online again before the user confirms success.
        assertEquals(true, StandInCamera.get("NABW-100001-ABCDE").isOnline());
        sending.findViewById(R.id.btn_sussce).performClick();
        SecuritySupport.follow(sending, NewConnectSussceActivity.class);
        // Reaching the success screen also finishes the Wi-Fi form behind it.
        assertEquals(true, setWifi.isFinishing());
    }

    @Test
    public void failedConnectionLeadsBackToTheResetGuide() {
        StandInCamera.get("NABW-100002-ABCDE").setOnline(false);   // off line, and not waiting for Wi-Fi settings
        NewRestActivity reset = resetGuide("13966001002", "NABW-100002-ABCDE", "书房");
        reset.findViewById(R.id.cb_isfinish).performClick();
        reset.findViewById(R.id.btn_next).performClick();
        NewSettingWifiActivity setWifi = SecuritySupport.follow(reset, NewSettingWifiActivity.class);
        // No password is typed here; the connect button still leads on to the sending screen.
        setWifi.findViewById(R.id.btn_connect).performClick();
        NewConnectDeviceActivity sending = SecuritySupport.follow(setWifi, NewConnectDeviceActivity.class);
        // Pressing the error button is what leads to the failure screen in this flow.
        sending.findViewById(R.id.btn_error).performClick();
        NewConnectFailActivity failed = SecuritySupport.follow(sending, NewConnectFailActivity.class);
        TextView prompt = failed.findViewById(R.id.tv_prompt);
        // The link is found by its text, and the span at its first character is clicked directly,
        // since nothing performs a real touch on the span.
        int link = prompt.getText().toString().indexOf("重新复位");
        ((Spanned) prompt.getText()).getSpans(link, link + 1, ClickableSpan.class)[0].onClick(prompt);
        NewRestActivity again = SecuritySupport.follow(failed, NewRestActivity.class);
        // The restarted guide carries the same device, read from its mDeviceBean.
        assertEquals("NABW-100002-ABCDE", again.mDeviceBean.getId());
    }
}
