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

/** Shared by the tests: the stand-in servers, waiting for the app's background calls, and signing in as a user would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static FireServer fireServer() {
        if (System.getProperty("logcat") != null) {
            ShadowLog.stream = System.out;
        }
        SecurityServer.start();
        return FireServer.start();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_mima)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> UserSession.getInstance().loggedIn);
        return login;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
