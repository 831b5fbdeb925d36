/*
 * Drives a first QQ sign-in from start to finish. A QQ account with no phone bound yet opens the
 * profile screen. There the test asks the fire server for an SMS code and submits a wrong code,
 * then the real one. Last, it checks the user row the server stored and the screen the app opened
 * next.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.UserSession;
import com.tencent.connect.auth.QQAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class PreferctDataActivityTest {

    /** An unbound QQ account lands on the profile screen: phone, SMS code (a wrong one first), password → registered with the QQ id, signed in. */
    @Test
    public void bindingAPhoneAfterQqSignInRegistersAndOpensMain() {
        // The server is kept so the test can read the SMS code it issued and the user row it
        // creates.
        FireServer server = AppTestSupport.fireServer();
        QQAuth.setAccount("QQOPENID301", "QQ丙");
        // Cleared first so the wait for loggedIn further down only passes once this flow signs in.
        UserSession.getInstance().loggedIn = false;
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        LoginActivity.mQQAuth.logout(login);
        login.findViewById(R.id.ib_qq).performClick();
        // peek leaves the started intent in place, so follow can still consume it through
        // lastStarted.
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        PreferctDataActivity bind = AppTestSupport.follow(PreferctDataActivity.class);
        ((EditText) bind.findViewById(R.id.et_phome)).setText("13900000301");
        bind.findViewById(R.id.tv_code).performClick();
        // The code request is asynchronous; the server has no code for this phone until that
        // request arrives.
        AppTestSupport.idleUntil(() -> server.smsCode("13900000301") != null);
        String code = server.smsCode("13900000301");
        ((EditText) bind.findViewById(R.id.et_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc123");
        // The first submit must fail: the typed code always differs from the real one (real 000000
        // gives 111111, anything else gives 000000).
        bind.findViewById(R.id.btn_register).performClick();
        AppTestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_phone_code)).setText(code);   // a mistyped code is corrected and sent again
        bind.findViewById(R.id.btn_register).performClick();
        AppTestSupport.idleUntil(() -> UserSession.getInstance().loggedIn);
        // The qq column on the row found by the new phone shows the account was both created and
        // bound.
        assertEquals("QQOPENID301", server.store.find("user", "phone", "13900000301").get("qq"));
        assertEquals(MainActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }
}
