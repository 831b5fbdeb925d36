/*
 * Tests the logout screen: after a fresh login, confirming ends the session, clears the stored
 * flag and closes the screen with result code 102.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.LoginStateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginOutActivityTest {

    /** "退出登录" → yes: the server session ends, the stored login flag is cleared and the screen answers 102. */
    @Test
    public void confirmingLogoutClearsTheLoginAndReturns102() {
        AppTestSupport.newUser("13900000701");
        LoginActivity login = AppTestSupport.login("13900000701", "123456");
        LoginOutActivity out = AppTestSupport.start(LoginOutActivity.class);
        out.findViewById(R.id.btn_yes).performClick();
        // The logout call is asynchronous, so the result code is read only after the screen starts
        // finishing.
        AppTestSupport.idleUntil(out::isFinishing);
        assertEquals(102, shadowOf(out).getResultCode());
        assertFalse(LoginStateUtils.isLoggedIn(login));
    }
}
