/*
 * Robolectric test of password recovery. A new user asks for an SMS code, the test reads that code
 * back from the FireServer, enters it, and sets a new password. It then checks the server's user
 * row. Each step waits for the one before it, because the code, the next screen and the finish all
 * arrive asynchronously.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class VerificationPhoneActivityTest {

    /** Login's "忘记密码" → phone + SMS code → ChangePasswordActivity → the new password is the account's password. */
    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        FireServer server = AppTestSupport.fireServer();
        AppTestSupport.newUser("13900000501");
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        VerificationPhoneActivity verify = AppTestSupport.follow(VerificationPhoneActivity.class);
        ((EditText) verify.findViewById(R.id.et_phonenumber)).setText("13900000501");
        verify.findViewById(R.id.tv_huoqu).performClick();
        // The code exists only after the app's request reaches the server, so it is read only
        // after this wait.
        AppTestSupport.idleUntil(() -> server.smsCode("13900000501") != null);
        ((EditText) verify.findViewById(R.id.et_duanxinYanZheng)).setText(server.smsCode("13900000501"));
        verify.findViewById(R.id.btn_yanzheng_next).performClick();
        // The code is accepted once the verify screen starts its next activity.
        AppTestSupport.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        ChangePasswordActivity change = AppTestSupport.follow(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("newpw501");
        ((EditText) change.findViewById(R.id.et_com_pwd)).setText("newpw501");
        change.findViewById(R.id.btn_change_complete).performClick();
        // The change screen finishing marks the request as done; only then is the stored password
        // read.
        AppTestSupport.idleUntil(change::isFinishing);
        assertEquals("newpw501", server.store.find("user", "phone", "13900000501").get("password"));
    }
}
