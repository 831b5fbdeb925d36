/*
 * Robolectric tests of the account screens: splash, guide, login, registration and password reset,
 * each started fresh and driven by setting text fields and tapping buttons. FireServer is started
 * before each test, and registration and reset also read the texted code from SecurityServer.
 * Navigation is checked through the activity starts that Robolectric records instead of
 * performing, so a test builds the next activity from the recorded intent when it needs to go on.
 */
package com.mivenix.smarthome.security.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.FireServer;
import standin.SecurityServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void servers() {
        AppTestSupport.fireServer();
    }

    /**
     * Waits until from has recorded an activity start, then takes it off the queue, so a second
     * call sees the next start.
     */
    private static Intent next(Activity from) {
        AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Only taps the login button; callers wait for the outcome themselves.
     */
    private static LoginActivity signIn(String account, String pwd) {
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        login.findViewById(R.id.login_btn_login).performClick();
        return login;
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        LoadingActivity loading = AppTestSupport.start(LoadingActivity.class);
        // Idles past the splash delay with no saved account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guide = shadowOf(loading).getNextStartedActivity();
        assertEquals(GuideAcitivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the recorded intent, since starts are only recorded.
        GuideAcitivity g = Robolectric.buildActivity(GuideAcitivity.class, guide).setup().get();
        ((ViewPager) g.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = g.findViewById(R.id.viewpager);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());
    }

    @Test
    public void loginOverClientCertificateTlsOpensMyDevices() {
        LoginActivity login = signIn("13800000001", "123456");
        assertEquals(DeviceMainActivity.class.getName(), next(login).getComponent().getClassName());
        // The user id the application keeps after sign-in must be 1, the account used.
        assertEquals(1, SecurityApplication.getInstance().getLoginBean().getId());
    }

    @Test
    public void refusedLoginsStayOnTheScreenAndSayWhy() {
        LoginActivity login = signIn("13800000001", "bad999");
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The refused login must not start any screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        signIn("13966000099", "abc123");
        // A second login with an unregistered phone must show exactly 该手机号未注册.
        AppTestSupport.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int splashSignsIn(String account, String pwd) {
        // A bare Activity serves only as a context for writing the saved-account preferences.
        Activity app = Robolectric.setupActivity(Activity.class);
        // The app's current version name is saved with the account and password under
        // CACHE_KEY_ACCOUNT; with these present the splash must go to the device list, not the
        // guide.
        StorePrferences.saveToText(app, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_VERSION",
                com.mivenix.smarthome.security.utils.PackageUtil.getAPPVersionNameFromAPP(app));
        StorePrferences.saveToText(app, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_USENAME", account);
        StorePrferences.saveToText(app, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_PWD", pwd);
        LoadingActivity loading = AppTestSupport.start(LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DeviceMainActivity.class.getName(), next(loading).getComponent().getClassName());
        // Returns the id of the user the splash signed in, for the caller to compare.
        return SecurityApplication.getInstance().getLoginBean().getId();
    }

    @Test
    public void splashSignsInWithTheSavedAccount() {
        assertEquals(1, splashSignsIn("13800000001", "123456"));
    }

    @Test
    public void splashSignsInWithASavedEmailAccount() {
        java.util.Map<String, Object> user = AppTestSupport.newUser("13966000023", "email", "lin@home.example");
        // Compared as strings because the new user's id comes out of a map as an Object.
        assertEquals(String.valueOf(user.get("id")), String.valueOf(splashSignsIn("lin@home.example", "123456")));
    }

    @Test
    public void registerWithTheTextedCaptcha() {
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.login_register).performClick();
        AccountMangerActivity reg = Robolectric.buildActivity(AccountMangerActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        fill(reg, "13966000021", "abc123");
        AppTestSupport.idleUntil(reg::isFinishing);
        // The new user's password is read back from FireServer's user table.
        assertEquals("abc123", FireServer.start().store.find("user", "phone", "13966000021").get("password"));
    }

    @Test
    public void resetForgottenPasswordWithTheTextedCaptcha() {
        java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("phone", "13966000022");
        row.put("password", "old111");
        FireServer.start().store.insert("user", row);
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.login_forgetPassword).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        // The forgot-password entry opens the same screen as registration, with type 2.
        assertEquals(2, forget.getIntExtra("type", 0));
        AccountMangerActivity reset = Robolectric.buildActivity(AccountMangerActivity.class, forget).setup().get();
        fill(reset, "13966000022", "new222");
        AppTestSupport.idleUntil(reset::isFinishing);
        // The inserted map itself is checked, so the reset must update that same row object in the
        // store.
        assertEquals("new222", row.get("password"));
    }

    private static void fill(AccountMangerActivity screen, String phone, String pwd) {
        ((EditText) screen.findViewById(R.id.account_phone)).setText(phone);
        screen.findViewById(R.id.account_getcode).performClick();
        // Waits until SecurityServer has issued a code for this phone, then types that code.
        AppTestSupport.idleUntil(() -> SecurityServer.start().captcha(phone) != null);
        ((EditText) screen.findViewById(R.id.account_code)).setText(SecurityServer.start().captcha(phone));
        ((EditText) screen.findViewById(R.id.account_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.account_repassword)).setText(pwd);
        screen.findViewById(R.id.account_btn_finish).performClick();
    }
}
