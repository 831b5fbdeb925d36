/*
 * Shared steps for the device tests: bindCamera adds a userDevice row for user 2 to the FireServer
 * store, openMyDevices signs that user in, registers the DevicesService binder and goes from the
 * home screen's Mine tab to "my devices". row and status find a device row by the name in its
 * title, which myCamera and openCamera use to wait for "在线" and tap into a camera screen. hangUp
 * undoes the sessions these leave open and must run after each test that opened devices.
 */
package com.mivenix.smarthome.security.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.MainActivity;

import com.p2p.pppp_api.StandInCamera;
import com.sylato.IOTC.StandInIotcDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Shared by the device-layer tests: the bound DevicesService, the user's cameras and the way in to "my devices". */
public final class DeviceTestSupport {
    private DeviceTestSupport() {
    }

    /** Robolectric runs no service on its own: create DevicesService and hand its binder to bindService callers. */
    public static DevicesService devicesService() {
        // Creates the service once per call; each call replaces the binder that bindService
        // callers get.
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DevicesService.class), service.onBind(null));
        return service;
    }

    /** Binds a camera to the staff user 13800000002 (user 2) on the stand-in server. */
    public static void bindCamera(String sku, String name) {
        // Every bound camera shares the same address, account and password, so rows differ only by
        // sku and name.
        Map<String, Object> row = new HashMap<>();
        row.put("user_id", 2);
        row.put("sku", sku);
        row.put("name", name);
        row.put("address", "二层");
        row.put("linkname", "admin");
        row.put("password", "888888");
        AppTestSupport.fireServer().store.insert("userDevice", row);
    }

    /** Signs in as the staff user and opens "my devices" from the Mine tab. */
    public static DeviceMainActivity openMyDevices() {
        // Login comes before registering the service and starting the home screen.
        AppTestSupport.login("13800000002", "123456");
        devicesService();
        MainActivity home = AppTestSupport.start(MainActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        home.findViewById(R.id.ll_mydevice).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The intent started from the home screen is built into an activity by hand, as
        // Robolectric does not launch it.
        return Robolectric.buildActivity(DeviceMainActivity.class, next).setup().get();
    }

    /** The device list row showing this name, or null while there is none (cameras bound last are at the end). */
    public static View row(Activity screen, String name) {
        return row(screen.getWindow().getDecorView(), name);
    }

    private static View row(View v, String name) {
        // Rows are appended at the end, so each RecyclerView met is scrolled to its last item to
        // bring new rows into layout.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        }
        TextView title = v.findViewById(R.id.deviceid);
        // A match needs a title and a status view and a RecyclerView parent, which keeps out other
        // views that only carry the same title id.
        if (title != null && v.findViewById(R.id.tv_notonline) != null && v.getParent() instanceof RecyclerView
                && name.equals(title.getText().toString())) {
            return v;
        }
        // Depth-first search over the children; the first match found wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** The online/offline line of the row showing this name, or null while there is none. */
    public static String status(Activity screen, String name) {
        View row = row(screen, name);
        // Null while the row is not laid out, so callers can poll without a null check of their
        // own.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_notonline)).getText().toString();
    }

    /** Binds a camera (named by its id) and opens "my devices" once the camera shows online there. */
    public static DeviceMainActivity myCamera(String sku) {
        bindCamera(sku, sku);
        DeviceMainActivity main = openMyDevices();
        // Waits for the row's status text to read "在线"; the sku doubles as the device name.
        AppTestSupport.idleUntil(() -> "在线".equals(status(main, sku)));
        return main;
    }

    /** Taps the online camera's row (or the view with this id in it) in "my devices" and starts the screen it opens. */
    public static <T extends Activity> T openCamera(String sku, int viewInRow, Class<T> screen) {
        DeviceMainActivity main = myCamera(sku);
        View row = row(main, sku);
        (viewInRow == 0 ? row : row.findViewById(viewInRow)).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static <T extends Activity> T openCamera(String sku, Class<T> screen) {
        return openCamera(sku, 0, screen);
    }

    /** True when a shown TextView of the screen contains this text. */
    public static boolean shows(View v, String text) {
        // Hidden views are skipped, and the check is a substring match, so "home-wifi" also
        // matches longer text.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Ends the stand-in cameras' sessions (and so their streams) once a test is done with them. */
    public static void hangUp() {
        // first close the app's devices as the device screen's onDestroy does, while this test's database is still up:
        // the registry is static, and a device closing later on its own thread would save into a torn-down database
        com.mivenix.smarthome.security.p2pconnect.DevicesManage.unRegistAllDevices();
        // The cameras are reset after the app's devices are closed, so no device still holds a
        // session.
        StandInCamera.resetAll();
        StandInIotcDevice.resetAll();
    }
}
