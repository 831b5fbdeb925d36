/*
 * Taps "check for updates" on tab 3 of "my devices", finds the CheckUpdateService start among the
 * services the app started, runs it by hand and waits for the toast with the latestversion string.
 */
package com.mivenix.smarthome.security.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "Check for updates" on the Me tab of "my devices". */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {

    @Test
    public void updateCheckAsksTheServerAndSaysTheAppIsUpToDate() {
        DeviceMainActivity main = DeviceTestSupport.openMyDevices();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The update button is found only once tab 3's content exists.
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.personal_update) != null);
        main.findViewById(R.id.personal_update).performClick();
        Intent check;
        // Other services may be started first, so started intents are taken until one names
        // CheckUpdateService; if none remains, getNextStartedService gives null and the test fails
        // with an exception.
        do {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CheckUpdateService.class.getName().equals(check.getComponent().getClassName()));
        // Robolectric does not run started services, so the service is created and given the
        // intent with flags 0 and start id 1.
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1);

        String upToDate = main.getString(R.string.latestversion);
        AppTestSupport.idleUntil(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
    }
}
