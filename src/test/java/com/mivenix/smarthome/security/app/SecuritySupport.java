/*
 * Gives the security sub-app's Robolectric tests one way in and a few view-tree helpers. newUser
 * copies the seed staff row in FireServer's shared store under a new phone, and seedDevice gives
 * that user's id a camera row. myDevices then signs in, creates and binds a new DevicesService,
 * and clicks through the fire app's Mine tab to DeviceMainActivity. The static service field keeps
 * that last bound service for later use. row, first and withText search the live view tree,
 * confirm presses the newest dialog's positive button, and follow builds the screen an activity
 * asked for; newUser must run before seedDevice, which needs the id it returns.
 */
package com.mivenix.smarthome.security.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared by the security sub-app's tests: the bound DevicesService and the way in through the Mine tab. */
public final class SecuritySupport {
    /** The DevicesService the last myDevices() bound. */
    public static DevicesService service;

    /**
     * Only static helpers; the private constructor means no instance is ever made.
     */
    private SecuritySupport() {
    }

    /** Robolectric runs no service on its own: create DevicesService and hand its binder to bindService callers. */
    public static DevicesService devicesService() {
        // the device registry is static and earlier tests' screens were never destroyed: start with none of their devices
        com.mivenix.smarthome.security.p2pconnect.DevicesManage.unRegistAllDevices();
        // create() runs onCreate only, so the service exists and is set up but is never started
        // through onStartCommand.
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DevicesService.class);
        // Registering this binder for the DevicesService component makes later bindService calls
        // for it connect to this one instance, so the screens and the returned service share
        // state.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DevicesService.class), service.onBind(bind));
        return service;
    }

    /** Signs in to the fire app as the given user and opens "my devices" from the Mine tab. */
    public static DeviceMainActivity myDevices(String phone) {
        // The fixed password is the one newUser's comment gives every copied user, so users made
        // there can sign in here.
        AppTestSupport.login(phone, "123456");
        return myDevices();
    }

    /** Opens "my devices" from the Mine tab as the signed-in user. */
    public static DeviceMainActivity myDevices() {
        // A new service is created and bound on every call and overwrites the static field, so a
        // test that calls myDevices twice sees only the second service.
        service = devicesService();
        MainActivity main = AppTestSupport.start(MainActivity.class);
        // The clicks follow a user's path, first the Mine tab and then its my-devices entry; the
        // second click only records a start request, which is read below.
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.ll_mydevice).performClick();
        // getNextStartedActivity consumes the recorded intent, and the assertion fails fast if the
        // entry asked for another screen; setup() then runs create, start and resume with that
        // same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceMainActivity.class, next).setup().get();
    }

    /** A fresh fire-app user (a copy of the staff seed user under another phone, password 123456); returns its id. */
    public static int newUser(String phone) {
        // the store is shared by every test in the JVM: a phone another test already took would sign in as that user
        org.junit.Assert.assertNull("phone already taken: " + phone, standin.FireServer.start().store.find("user", "phone", phone));
        // Copying the whole seed row into a new LinkedHashMap gives the new user every column the
        // seed has, and the edits below change only the copy, not the seed's map.
        java.util.Map<String, Object> user = new java.util.LinkedHashMap<>(standin.FireServer.start().store.find("user", "phone", "13800000002"));
        // Without this, the map handed to insert would still hold the seed user's id.
        user.remove("id");
        user.put("phone", phone);
        // The username is set to the phone as well, so the copy shares neither phone nor username
        // with the seed user.
        user.put("username", phone);
        // The inserted row's id is turned into text and parsed, so it must be numeric text or
        // parseInt throws NumberFormatException.
        return Integer.parseInt(standin.Store.text(standin.FireServer.start().store.insert("user", user).get("id")));
    }

    /** A camera row of the given fire-app user on the stand-in backend (istatus 1 = mine, 2 = shared to me). */
    public static java.util.Map<String, Object> seedDevice(int userId, String sku, String name, int istatus) {
        // Address, link name and camera password are the same for every seeded camera; only user,
        // sku, name and istatus vary between calls.
        java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("sku", sku);
        row.put("name", name);
        row.put("address", "北京");
        row.put("linkname", "admin");
        row.put("password", "888888");
        row.put("istatus", istatus);
        // The stored row is returned so that callers can add columns after the insert; the alarm
        // tests put type on it this way.
        return standin.FireServer.start().store.insert("userDevice", row);
    }

    /** The list row showing this device name, or null. */
    public static android.view.View row(DeviceMainActivity devices, String name) {
        // If the tab content holds no RecyclerView yet, list is null and the loop is skipped, so
        // the method returns null and callers poll it with idleUntil until a row shows up.
        android.support.v7.widget.RecyclerView list = SecuritySupport.first(devices.findViewById(R.id.device_real_tabcontent), android.support.v7.widget.RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Only the list's attached children are searched, and a row matches only when its
            // deviceid text equals the name exactly.
            android.widget.TextView shown = list.getChildAt(i).findViewById(R.id.deviceid);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Confirms the latest MaterialDialog with its positive button. */
    public static void confirm() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }

    /** The first view of a type under root (for views the layout gives no id, such as android:onClick buttons). */
    public static <V extends android.view.View> V first(android.view.View root, Class<V> type) {
        // The search is depth-first and checks root before its children; the first match in child
        // order wins, so a RecyclerView inside a FrameLayout is found on the call for the
        // FrameLayout's child.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V v = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        // The result is null when nothing of the type is under root, including when root is a leaf
        // View of another type.
        return null;
    }

    /** The view showing this text under root (for views the layout gives no id). */
    public static android.view.View withText(android.view.View root, String text) {
        // Only the whole text counts, so a view showing "63.0 %" does not match "63.0"; EditText
        // and Button extend TextView and are checked the same way.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Starts the screen the given activity asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This consumes the activity's next recorded start; the assertion fails if another screen
        // was asked for, and next is null if nothing was started at all.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // AppTestSupport.enableClicks is called before each screen reached through follow is
        // built, while myDevices does not call it.
        AppTestSupport.enableClicks();
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
