/*
 * Checks the Wi-Fi screen end to end against a StandInCamera: the camera is bound and online
 * first, then the screen is built directly with the device id and a DeviceBean. The test waits for
 * the camera's network list, picks the first entry, types a password in the dialog and confirms.
 * It then polls the camera's stored parameters and last request.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Moving a NAB camera onto another Wi-Fi: the screen lists what the camera sees, sends the chosen network, reboots it. */
@RunWith(RobolectricTestRunner.class)
public class SettingWifiActivityTest {

    @After
    public void hangUp() {
        // Closes the app's devices and resets the cameras after each test so sessions do not leak
        // into the next one.
        DeviceTestSupport.hangUp();
    }

    @Test
    public void cameraIsMovedOntoTheChosenWifiAndRebooted() {
        String did = "NAB-000101-ABCDE";
        // The camera must be bound and shown online before the Wi-Fi screen can talk to it.
        DeviceTestSupport.myCamera(did);
        DeviceBean camera = new DeviceBean();
        camera.setId(did);
        // The screen reads the device id from "DEVICEID" and the device object from "DATA".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SettingWifiActivity.class).putExtra("DEVICEID", did).putExtra("DATA", camera);
        SettingWifiActivity wifi = Robolectric.buildActivity(SettingWifiActivity.class, open).setup().get();
        RecyclerView networks = wifi.findViewById(R.id.rv_wifi);
        // The list fills asynchronously from the camera's scan, so the first row is tapped only
        // once "home-wifi" is shown.
        AppTestSupport.idleUntil(() -> DeviceTestSupport.shows(networks, "home-wifi"));

        networks.getChildAt(0).performClick();
        // The password dialog is a DialogFragment added by a transaction; executing pending
        // transactions makes it findable by its tag "1".
        wifi.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) wifi.getFragmentManager().findFragmentByTag("1")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText("pass1234");
        dialog.findViewById(R.id.btn_ok).performClick();
        StandInCamera standIn = StandInCamera.get(did);
        // The camera keeps SSID and key with surrounding double quotes, so the expected values
        // include them; the last request must be the reboot, which comes after the settings are
        // sent.
        AppTestSupport.idleUntil(() -> "\"home-wifi\"".equals(standIn.getParam("wifi_ssid"))
                && "\"pass1234\"".equals(standIn.getParam("wifi_wpa_psk")) && standIn.lastRequest().startsWith("GET /reboot.cgi"));
    }
}
