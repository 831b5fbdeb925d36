/*
 * Tests the login screen against the server: phone login and its session, a wrong password, the
 * register link's place in the title bar, and QQ sign-in for bound and unbound accounts. The QQ
 * tests set the account QQAuth will answer with and log out before each tap, so every tap starts a
 * fresh authorisation. Started screens and toasts are drained or reset so counts cover only the
 * tap being tested.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.UserSession;
import com.tencent.connect.auth.QQAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void phoneLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = AppTestSupport.login("13800000001", "123456");
        assertEquals("张明", UserSession.getInstance().getUserInfo().getRealname());
        // The main screen starts asynchronously after login, so the test waits until a start is
        // recorded before reading it.
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnLogin() {
        AppTestSupport.fireServer();
        // The flag is cleared before the screen starts, so the closing assertFalse shows the
        // failed attempt did not set it.
        UserSession.getInstance().loggedIn = false;
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_mima)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().loggedIn);
        assertNull(AppTestSupport.lastStarted());
    }

    @Test
    public void registerLinkSitsAtTheRightEndOfTheTitle() {
        AppTestSupport.fireServer();
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        TextView register = (TextView) login.findViewById(R.id.title_tv_right);   // the title's right icons are hidden here
        View bar = (View) register.getParent();
        assertEquals("注册", register.getText().toString());
        // The link's right edge must equal the bar's width minus its right padding, so it sits
        // flush at the end of the bar.
        assertEquals(bar.getWidth() - bar.getPaddingRight(), register.getRight());
        // The link must begin right of the centre title's right edge, so the two never overlap.
        assertTrue(register.getLeft() > login.findViewById(R.id.title_tv_center).getRight());
    }

    /** QQ button → QQ (stand-in) → QqLoginCallback → checkBind → WeixinBindCallback → authorlogin → LoginCallback → main. */
    @Test
    public void qqSignInOfABoundAccountOpensMain() {
        AppTestSupport.fireServer();
        // The account is created already bound to QQ with this openid, so checkBind finds it and
        // login goes through without the bind screen.
        AppTestSupport.newUser("13900000201", "qq", "QQOPENID201");
        QQAuth.setAccount("QQOPENID201", "QQ乙");
        UserSession.getInstance().loggedIn = false;
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        // Logging out first drops any earlier QQ session, so the tap performs a fresh sign-in that
        // reaches QQAuth.setAccount's account.
        LoginActivity.mQQAuth.logout(login);
        login.findViewById(R.id.ib_qq).performClick();
        AppTestSupport.idleUntil(() -> UserSession.getInstance().loggedIn);
        assertEquals("13900000201", UserSession.getInstance().getUserInfo().getPhone());
        assertEquals(MainActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }

    /** One tap on the QQ button asks QQAuth and Tencent with one listener and gets one answer: the bind screen opens once, a cancel toasts once. */
    @Test
    public void qqSignInAnswersOneTapOnce() {
        AppTestSupport.fireServer();
        QQAuth.setAccount("QQOPENID202", "QQ丙");   // bound to no account
        UserSession.getInstance().loggedIn = false;
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        LoginActivity.mQQAuth.logout(login);
        login.findViewById(R.id.ib_qq).performClick();
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        long settled = System.currentTimeMillis() + 1000;   // time for a second answer's bind check to come back
        // The wall-clock wait keeps the looper running for a further second, so a duplicate answer
        // would have time to start a second bind screen.
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        int bindScreens = 0;
        // All recorded starts are drained, and only the bind screen is counted. That screen opens
        // because this openid is bound to no account.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (PreferctDataActivity.class.getName().equals(started.getComponent().getClassName())) {
                bindScreens++;
            }
        }
        assertEquals(1, bindScreens);

        QQAuth.setUserCancels(true);
        // The finally block restores the cancel flag, so later tests get a normal QQ answer even
        // if this check fails.
        try {
            LoginActivity.mQQAuth.logout(login);
            // Toasts are reset so the count covers only this tap.
            ShadowToast.reset();
            login.findViewById(R.id.ib_qq).performClick();
            AppTestSupport.idleUntil(() -> "取消登陆".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            QQAuth.setUserCancels(false);
        }
    }
}
