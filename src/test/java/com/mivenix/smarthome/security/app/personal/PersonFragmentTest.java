/*
 * Tests the personal tab of the device list for a fresh user: the about and help pages, the
 * password change, the nickname change and logout. mineTab creates the user and opens the list.
 * mine switches an already open list to tab 3 and idles the main looper so the tab's pending work
 * runs before its views are used. The password and nickname tests check what the screen shows and
 * also what the FireServer store or the application's login bean holds afterwards. Logout is
 * checked through the started login intent, the cleared saved password and the finishing list.
 */
package com.mivenix.smarthome.security.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.app.account.LoginActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /** "Mine" of the security sub-app for a fresh fire-app user (password 123456), the same user there. */
    static DeviceMainActivity mineTab(String phone) {
        SecuritySupport.newUser(phone);
        return mine(SecuritySupport.myDevices(phone));
    }

    static DeviceMainActivity mine(DeviceMainActivity devices) {
        // a tap on the tab (Robolectric's TabHost keeps the tabs without indicator views)
        ((TabHost) devices.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The looper is idled so the tab content has been set up before callers look up personal_*
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return devices;
    }

    @Test
    public void aboutAndHelpPagesOpenFromMine() {
        DeviceMainActivity devices = mineTab("13966000801");
        devices.findViewById(R.id.personal_about).performClick();
        SecuritySupport.follow(devices, AboutActivity.class);
        devices.findViewById(R.id.personal_help).performClick();
        SecuritySupport.follow(devices, InstructionsActivity.class);
    }

    @Test
    public void changeThePasswordOfTheFireUser() {
        DeviceMainActivity devices = mineTab("13966000802");
        // The row is fetched before the change and read afterwards, so the asserts expect the
        // store to update this same map.
        Map<String, Object> user = FireServer.start().store.find("user", "phone", "13966000802");
        devices.findViewById(R.id.personal_changerpwd).performClick();
        ChangerPwdActivity change = SecuritySupport.follow(devices, ChangerPwdActivity.class);
        // A wrong old password, abc999 against 123456, must end in a failure toast and leave the
        // stored password at 123456.
        change(change, "abc999");
        AppTestSupport.idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", user.get("password"));
        // With the right old password the screen finishes and the stored password becomes xyz789.
        change(change, "123456");
        AppTestSupport.idleUntil(change::isFinishing);
        assertEquals("xyz789", user.get("password"));
    }

    private static void change(ChangerPwdActivity change, String old) {
        ((EditText) change.findViewById(R.id.personal_oldPwd)).setText(old);
        ((EditText) change.findViewById(R.id.personal_newPwd)).setText("xyz789");
        ((EditText) change.findViewById(R.id.personal_rePwd)).setText("xyz789");
        // The first Button found in the window is taken as submit; the new and repeated passwords
        // are always xyz789.
        SecuritySupport.first(change.getWindow().getDecorView(), Button.class).performClick();
    }

    @Test
    public void tapOnTheNameChangesTheNicknameHandedOnNextTime() {
        DeviceMainActivity devices = mineTab("13966000804");
        TextView label = devices.findViewById(R.id.personal_name);
        assertEquals("消防ID: 13966000804", label.getText().toString());
        label.performClick();
        EditText input = ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText();
        input.setText("a-b");
        // a-b has a hyphen, so the error is set on the input field itself while the dialog stays
        // open.
        assertEquals("只能输入字母、数字或汉字", input.getError().toString());
        input.setText("小明家");
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(() -> "小明家".equals(label.getText().toString()));
        devices.finish();
        // The list is finished and a fresh one is opened with myDevices(). The label shows the
        // 消防ID text again, while the new nickname is kept in the application's login bean.
        TextView again = mine(SecuritySupport.myDevices()).findViewById(R.id.personal_name);
        assertEquals("消防ID: 13966000804", again.getText().toString());
        assertEquals("小明家", SecurityApplication.getInstance().getLoginBean().getNickName());
    }

    @Test
    public void logOutGoesBackToTheSecurityLogin() {
        DeviceMainActivity devices = mineTab("13966000803");
        // A saved account password is planted first, so the test can check that logout leaves it
        // reading as the default.
        StorePrferences.saveToText(devices, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_PWD", "abc123");
        devices.findViewById(R.id.personal_exit).performClick();
        SecuritySupport.confirm();
        Intent login = shadowOf(devices).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as a single bit, since other flags may be set with
        // it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", StorePrferences.getFromText(devices, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_PWD", ""));
        assertTrue(devices.isFinishing());
    }
}
