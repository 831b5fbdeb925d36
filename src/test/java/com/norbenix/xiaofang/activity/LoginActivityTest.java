package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void phoneLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = AppTestSupport.login("13800000001", "123456");
        assertEquals("张明", UserSession.getInstance().getUserInfo().getRealname());
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
