/*
 * Robolectric tests that drive the device list screen as a user would: each seeds users and device
 * rows through helpers, opens the list for a phone, then taps rows, option dialogs and menus.
 * Results are checked against FireServer's tables, the app's device status service and the dialogs
 * and views shown. Asynchronous work is awaited with AppTestSupport.idleUntil, which polls a
 * condition, rather than with fixed sleeps.
 */
package com.mivenix.smarthome.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.alarm.AlarmFragment;
import com.mivenix.smarthome.security.app.device.activity.ReceiveRequestActivity;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.sylato.IOTC.StandInIotcDevice;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.FireServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceMainActivityTest {

    /**
     * Opens the list for the phone's user and waits until a row titled name appears, so callers
     * can use that row at once.
     */
    private static DeviceMainActivity listed(String phone, String name) {
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, name) != null);
        return devices;
    }

    @Test
    public void myDevicesFromMineTabListsTheUsersCameras() {
        listed("13800000001", "大厅摄像头");
    }

    @Test
    public void unbindAnOfflineCameraFromItsOptions() {
        // The name holds a percent sign, which the confirmation text below must show unchanged.
        Map<String, Object> row = SecuritySupport.seedDevice(SecuritySupport.newUser("13966000101"), "OFFC-100001-ABCDE", "仓库100%", 1);
        StandInIotcDevice.get("OFFC-100001-ABCDE").setOnline(false);
        DeviceMainActivity devices = listed("13966000101", "仓库100%");
        SecuritySupport.row(devices, "仓库100%").findViewById(R.id.device_setting_ibtn).performClick();
        // Runs the pending fragment work so the options dialog can be found by its tag 00.
        devices.getFragmentManager().executePendingTransactions();
        DialogFragment options = (DialogFragment) devices.getFragmentManager().findFragmentByTag("00");
        options.getDialog().findViewById(R.id.rl_unbind).performClick();
        assertEquals("确定解除绑定设备仓库100%吗？",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        SecuritySupport.confirm();
        // Waits for the row map to leave the server's userDevice table, then for the list to drop
        // the row.
        AppTestSupport.idleUntil(() -> !FireServer.start().store.table("userDevice").contains(row));
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, "仓库100%") == null);
    }

    @Test
    public void removeADeviceSharedToMe() {
        // Seeded with a last argument of 2 instead of the 1 used for the user's own cameras.
        Map<String, Object> row = SecuritySupport.seedDevice(SecuritySupport.newUser("13966000102"), "SHRD-100002-ABCDE", "朋友的摄像头", 2);
        DeviceMainActivity devices = listed("13966000102", "朋友的摄像头");
        SecuritySupport.row(devices, "朋友的摄像头").findViewById(R.id.device_setting_ibtn).performClick();
        // Unlike the owned camera above, the settings button here leads straight to a
        // confirmation, with no options dialog in between.
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(() -> !FireServer.start().store.table("userDevice").contains(row));
    }

    @Test
    public void acceptASharedDeviceByItsCode() {
        // The sharer is user 1, and the share row pairs the camera with the code the new user will
        // type.
        SecuritySupport.seedDevice(1, "GIVE-100003-ABCDE", "分享的摄像头", 1);
        Map<String, Object> share = new java.util.LinkedHashMap<>();
        share.put("sku", "GIVE-100003-ABCDE");
        share.put("captcha", "735102");
        FireServer.start().store.insert("share", share);
        int me = SecuritySupport.newUser("13966000103");
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000103");
        // The add menu opens a popup whose receive-by-code entry starts ReceiveRequestActivity.
        shadowOf(devices).clickMenuItem(R.id.action_add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.inputreceivenum).performClick();
        ReceiveRequestActivity receive = SecuritySupport.follow(devices, ReceiveRequestActivity.class);
        ((EditText) receive.findViewById(R.id.receivenum)).setText("735102");
        SecuritySupport.first(receive.getWindow().getDecorView(), Button.class).performClick();
        AppTestSupport.idleUntil(receive::isFinishing);
        // Exactly one userDevice row must tie this camera to the new user, with an istatus that
        // prints as 2.
        assertTrue(FireServer.start().store.select("userDevice", d -> "GIVE-100003-ABCDE".equals(d.get("sku"))
                && Store.same(me, d.get("user_id")) && "2".equals(String.valueOf(d.get("istatus")))).size() == 1);
    }

    @Test
    public void losingTheNetworkOffersTheWifiSettings() {
        SecuritySupport.newUser("13966000104");
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000104");
        ConnectivityManager cm = (ConnectivityManager) devices.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity broadcast below report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        devices.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast so the receiver shows its dialog before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(devices.getString(R.string.error_nowifi),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        SecuritySupport.confirm();
        // Confirming the dialog must start the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(devices).getNextStartedActivity().getAction());
    }

    @Test
    public void reconnectACameraThatCameBackOnline() {
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966000105"), "BACK-100005-ABCDE", "后院", 1);
        StandInIotcDevice.get("BACK-100005-ABCDE").setOnline(false);
        DeviceMainActivity devices = listed("13966000105", "后院");
        // Waits until the app itself has seen the camera as status 2 after it went offline, so the
        // reconnect starts from that state.
        AppTestSupport.idleUntil(() -> SecuritySupport.service.getDeviceStatus("BACK-100005-ABCDE") != null
                && SecuritySupport.service.getDeviceStatus("BACK-100005-ABCDE").getStatus() == 2);
        StandInIotcDevice.get("BACK-100005-ABCDE").setOnline(true);
        SecuritySupport.row(devices, "后院").findViewById(R.id.device_setting_ibtn).performClick();
        devices.getFragmentManager().executePendingTransactions();
        // Times the tap: the reconnect must return within 500 ms (500_000_000 ns), so any
        // connecting has to happen off the main thread.
        long tapped = System.nanoTime();
        ((DialogFragment) devices.getFragmentManager().findFragmentByTag("00")).getDialog().findViewById(R.id.rl_reconnect).performClick();
        assertTrue("the tap waited on the main thread", System.nanoTime() - tapped < 500_000_000L);
        // the camera is disconnected at once and connected a second later
        AppTestSupport.idleUntil(() -> SecuritySupport.service.getDeviceStatus("BACK-100005-ABCDE") != null
                && SecuritySupport.service.getDeviceStatus("BACK-100005-ABCDE").getStatus() == 1);
    }

    @Test
    public void eachTabShowsWhatItShowedAfterSwitching() {
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966000106"), "TABS-100006-ABCDE", "门口", 1);
        DeviceMainActivity devices = listed("13966000106", "门口");
        TabHost tabs = devices.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Found by its tag 报警 only after switching to tab 1 has created it.
        AlarmFragment alarms = (AlarmFragment) devices.getSupportFragmentManager().findFragmentByTag("报警");
        alarms.getmListViewViewPager().setCurrentItem(3);   // 温湿度
        // Visits every tab and ends on 0, so each fragment is shown and hidden more than once.
        for (int tab : new int[]{0, 1, 2, 3, 2, 0}) {
            tabs.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = SecuritySupport.first(devices.findViewById(R.id.device_real_tabcontent), RecyclerView.class);
        // The device list must still hold the one seeded camera, with no duplicates, after all the
        // switching.
        assertEquals(1, list.getAdapter().getItemCount());
        // a motion alarm tapped while 设备 shows lands on its page
        JpushAlarmModel alarm = new JpushAlarmModel();
        alarm.setDeviceId("TABS-100006-ABCDE");
        alarm.setEvent(1);
        // Delivers the alarm as a new intent to the running activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(devices, new Intent(devices, DeviceMainActivity.class).putExtra("JpushAlarmModel", alarm));
        // Gives the activity's delayed work 500 ms to move the alarm pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The pager left on page 3 earlier must be back on page 0 for an event of 1, and the photo
        // tabs must still number four.
        assertEquals(0, alarms.getmListViewViewPager().getCurrentItem());
        assertEquals(4, ((TabLayout) devices.findViewById(R.id.tl_tab_photo)).getTabCount());
    }
}
