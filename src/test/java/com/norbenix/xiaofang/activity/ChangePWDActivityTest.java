/*
 * Signs in a fresh user with the seed password, changes it on ChangePWDActivity, and requires both
 * the server-side row to hold the new password and a dialog to be shown.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangePWDActivityTest {

    /** Signed in, old + new password → the server keeps the new one and the screen confirms. */
    @Test
    public void changingThePasswordStoresTheNewOne() {
        // The test polls this returned map's password field, so it only passes if the server's
        // update reaches this same map.
        Map<String, Object> user = AppTestSupport.newUser("13900000601");
        AppTestSupport.login("13900000601", "123456");
        ChangePWDActivity change = AppTestSupport.start(ChangePWDActivity.class);
        ((EditText) change.findViewById(R.id.et_mima_one)).setText("123456");
        ((EditText) change.findViewById(R.id.et_mima_two)).setText("654321");
        change.findViewById(R.id.tv_update).performClick();
        // Both conditions are needed: the stored password and the dialog that confirms the change.
        AppTestSupport.idleUntil(() -> "654321".equals(user.get("password")) && ShadowDialog.getLatestDialog() != null);
        assertEquals("654321", user.get("password"));
    }
}
