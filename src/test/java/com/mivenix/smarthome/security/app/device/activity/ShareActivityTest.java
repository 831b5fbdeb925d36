/*
 * Drives the device-sharing screen under Robolectric, starting from a freshly seeded device in the
 * device list. shareScreen waits for the device's row, clicks its share button and follows the
 * started intent into ShareActivity. One test types a phone number, sends it and confirms, then
 * polls until the FireServer store holds a share row for the sku. The other inserts a share row
 * before the screen opens, deletes it from the list and waits until that exact map has left the
 * share table.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.widget.EditText;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity shareScreen(String phone, String sku, String name) {
        SecuritySupport.seedDevice(SecuritySupport.newUser(phone), sku, name, 1);
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        // The list fills asynchronously, so the row is polled for first; looking it up for the
        // click before it is bound would return null.
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, name) != null);
        SecuritySupport.row(devices, name).findViewById(R.id.share).performClick();
        return SecuritySupport.follow(devices, ShareActivity.class);
    }

    @Test
    public void shareMyCameraWithAPhoneNumber() {
        ShareActivity share = shareScreen("13966000301", "SHAR-300001-ABCDE", "客厅");
        ((EditText) share.findViewById(R.id.edt_phone)).setText("13800000003");
        share.findViewById(R.id.btn_send).performClick();
        SecuritySupport.confirm();
        // The share counts as made only once the store has a row with this sku, so the test waits
        // for the server side rather than for the screen.
        AppTestSupport.idleUntil(() -> FireServer.start().store.find("share", "sku", "SHAR-300001-ABCDE") != null);
    }

    @Test
    public void deleteAShareFromTheList() {
        Map<String, Object> given = new LinkedHashMap<>();
        given.put("sku", "SHAR-300002-ABCDE");
        given.put("user_id", 3);
        given.put("phone", "13800000003");
        given.put("captcha", "402917");
        // The share is inserted before shareScreen opens the screen, so the list the screen loads
        // already contains it and the delete icon can appear.
        FireServer.start().store.insert("share", given);
        ShareActivity share = shareScreen("13966000302", "SHAR-300002-ABCDE", "书房");
        // iv_delete exists only once a share row has been drawn, so waiting for it means the
        // inserted share is on screen.
        AppTestSupport.idleUntil(() -> share.findViewById(R.id.iv_delete) != null);
        share.findViewById(R.id.iv_delete).performClick();
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(() -> !FireServer.start().store.table("share").contains(given));
    }
}
