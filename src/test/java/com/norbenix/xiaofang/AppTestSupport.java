package com.norbenix.xiaofang;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.FireServer;
import standin.SecurityServer;
import standin.WeixinServer;

/** Shared by the tests: the stand-in servers, waiting for the app's background calls, and signing in as a user would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static FireServer fireServer() {
        if (System.getProperty("logcat") != null) {
            ShadowLog.stream = System.out;
        }
        SecurityServer.start();
        WeixinServer.start();
        return FireServer.start();
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads). Its clock moves on with
     * each wait, so the app's own delayed steps (a camera reconnects a second after its disconnect) run as they would.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000; // cold starts of a test JVM on a loaded machine are slow
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs in through the login screen (seed users: 13800000001 enterprise, 13800000002 staff, 13800000003 firefighter; password 123456). */
    public static LoginActivity login(String phone, String password) {
        fireServer();
        UserSession.getInstance().loggedIn = false;
        enableClicks();
        dropLocalReceivers();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_mima)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> UserSession.getInstance().loggedIn);
        return login;
    }

    public static <T extends Activity> T start(Class<T> type) {
        enableClicks();
        dropLocalReceivers();
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Butterknife ignores clicks until a main-looper task re-enables them (a static flag); a test that ends right after a
     * click leaves it off for the next test, whose looper never runs that task. A fresh screen takes clicks again.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens of earlier tests are never destroyed, and the support library's LocalBroadcastManager is a static
     * singleton: their receivers would still get this test's local broadcasts. A new scenario starts with none.
     */
    public static void dropLocalReceivers() {
        try {
            java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last screen the app asked to open since the previous call (earlier ones are dropped), or null. */
    public static android.content.Intent lastStarted() {
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent last = app.getNextStartedActivity(); // the newest comes first
        app.clearNextStartedActivities();
        return last;
    }

    /** A new account on the fire stand-in: a copy of seed user 1 (enterprise 1, password 123456) with this phone and fields. */
    public static java.util.Map<String, Object> newUser(String phone, Object... fields) {
        FireServer server = fireServer();
        java.util.Map<String, Object> user = new java.util.LinkedHashMap<>(server.store.find("user", "id", 1));
        user.remove("id");
        user.put("phone", phone);
        user.put("username", phone);
        user.put("hx_id", "hx" + phone);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        return server.store.insert("user", user);
    }

    /** Opens the screen the app just asked for, with the app's intent; fails if the app asked for another (or none). */
    public static <T extends Activity> T follow(Class<T> type) {
        android.content.Intent intent = lastStarted();
        org.junit.Assert.assertNotNull("no screen was opened", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        enableClicks();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
