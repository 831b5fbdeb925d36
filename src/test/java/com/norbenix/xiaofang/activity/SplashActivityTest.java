/*
 * Checks where SplashActivity sends the user after its wait. On first start it goes to the guide,
 * and without READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE it goes to the permission screen.
 * Otherwise it goes to login, or to main when a login state is saved. The first-start flag is
 * isFirstIn in the first_pref preferences, which the guide's start button clears. routeAfterSplash
 * starts the splash, advances the looper clock and reads which activity was queued.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.LoginStateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String routeAfterSplash() {
        AppTestSupport.lastStarted();
        AppTestSupport.start(SplashActivity.class);
        // Advances the main looper clock by 3 seconds, so tasks posted with a delay up to that
        // length run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** First start: splash → guide; the guide's last page "立即体验" → login, and the guide is not shown again. */
    @Test
    public void firstStartShowsTheGuideWhoseStartButtonOpensLogin() {
        grant();
        assertEquals(GuideActivity.class.getName(), routeAfterSplash());
        GuideActivity guide = AppTestSupport.follow(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
        // The read defaults to true, so the assert passes only if false was actually saved.
        assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }

    /** Leaving and coming back while the splash waits still opens the next screen once. */
    @Test
    public void splashResumedWhileWaitingOpensTheNextScreenOnce() {
        grant();
        AppTestSupport.lastStarted();
        // setup, pause and resume all happen before any looper time passes, so the resume falls
        // inside the splash wait.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each intent, so the null second read proves that exactly
        // one screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Denied permissions → permission screen; a returning user → login, or main when still signed in. */
    @Test
    public void splashRoutesByPermissionsAndLoginState() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the splash started next already sees a returning user.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // The order matters: permissions are first missing, then granted, then a login state is
        // saved, and each step adds one condition the splash checks.
        assertEquals(PermissionsActivityOnResume.class.getName(), routeAfterSplash());
        grant();
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
        LoginStateUtils.setLoginState(app, true);
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }
}
