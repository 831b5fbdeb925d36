/*
 * Logs in through LoginActivity against the FireServer, then logs out from the Me tab of "my
 * devices", polling JPushInterface's alias after each step. The DevicesService binder is
 * registered before DeviceMainActivity is built from the intent the login started.
 */
package com.mivenix.smarthome.security.application;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.account.LoginActivity;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** The push alias follows the security sign-in: the account id after login, empty after logout. */
@RunWith(RobolectricTestRunner.class)
public class PushAliasTest {

    @Test
    public void pushAliasIsTheAccountAfterLoginAndEmptyAfterLogout() {
        // Starts the server the login request goes to.
        AppTestSupport.fireServer();
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        // Waits for both the alias and the start of the next screen, whose intent is needed to
        // build "my devices".
        AppTestSupport.idleUntil(() -> "1".equals(JPushInterface.getAlias()) && shadowOf(login).peekNextStartedActivity() != null);

        // DeviceMainActivity binds DevicesService, which Robolectric would not provide on its own.
        DeviceTestSupport.devicesService();
        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab 3 holds the exit button, whose view only exists once the tab content has been
        // created.
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.personal_exit) != null);
        main.findViewById(R.id.personal_exit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirmed logout has to clear the alias to an empty string, not leave the account
        // id.
        AppTestSupport.idleUntil(() -> "".equals(JPushInterface.getAlias()));
    }
}
