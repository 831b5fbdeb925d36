/*
 * One Robolectric test replaces the stored session id between login and the main screen. It then
 * expects the session flag and the saved login state both cleared, and LoginActivity started last.
 */
package com.norbenix.xiaofang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkCallbackTest {

    /** Signed in, the server forgets the session: the main screen's first request answers scode 1 → logged out, login opens. */
    @Test
    public void expiredSessionForcesLogout() {
        AppTestSupport.newUser("13900000801");
        LoginActivity login = AppTestSupport.login("13900000801", "123456");
        // Waiting for the next started activity places the overwrite after the login step has
        // finished and before MainActivity is followed.
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        PreferenceUtils.putString(login, "sessionid", "expired-session");
        MainActivity main = AppTestSupport.follow(MainActivity.class);
        AppTestSupport.idleUntil(() -> !UserSession.getInstance().loggedIn);
        assertFalse(LoginStateUtils.isLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }
}
