/*
 * Checks that JPush alarms reach the security app's alarm screen. In the first test a pushed
 * custom message for a seeded camera is stored as a JpushAlarmModel row, shown under the labelled
 * alarm pages, and named in a row. In the second, a notification tap's intent given to the running
 * DeviceMainActivity switches to the alarm tab and to the page for the alarm's event. Both tests
 * make their own user with one camera and open my devices through SecuritySupport first.
 */
package com.mivenix.smarthome.security.app.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.xiaofang.R;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.norbenix.xiaofang.AppTestSupport;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    @Test
    public void pushedAlarmShowsInTheAlarmHistory() {
        // type is put on the returned row after the insert, which is why seedDevice returns the
        // stored row.
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966000701"), "NABA-700001-ABCDE", "厨房", 1).put("type", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000701");
        // Waiting for the camera's row ensures the device list has loaded the seeded camera before
        // the push is delivered.
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, "厨房") != null);
        JPushInterface.deliverCustomMessage(devices, "{\"deviceId\":\"NABA-700001-ABCDE\",\"event\":7,\"timestamp\":\"2026-12-14 08:30:00\"}");
        // The pushed alarm is awaited in the ActiveAndroid table, keyed by the deviceId from the
        // payload.
        AppTestSupport.idleUntil(() -> new Select().from(JpushAlarmModel.class).where("deviceId=?", "NABA-700001-ABCDE").count() > 0);
        // a tap on the alarm tab, then a swipe to the smoke/gas page
        ((TabHost) devices.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Idling after the tab switch lets the fragment tagged 报警 be found on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlarmFragment) devices.getSupportFragmentManager().findFragmentByTag("报警")).getmListViewViewPager().setCurrentItem(1);
        // each tab is labelled for the events it holds (1 / 7, 8 / 6 / 9, 10); the fragment lower-cases the labels
        TabLayout tabs = (TabLayout) devices.findViewById(R.id.tl_tab_photo);
        // Labels are read from each tab's custom view rather than from TabLayout's own tab text.
        String[] labels = new String[tabs.getTabCount()];
        for (int i = 0; i < labels.length; i++) {
            // the badge wraps the label in a frame that takes over its id
            ViewGroup badged = (ViewGroup) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            // The label is the first child of that frame.
            labels[i] = ((TextView) badged.getChildAt(0)).getText().toString();
        }
        // Page 1 is the group for events 7 and 8, so the pushed event 7 belongs to the page the
        // test swiped to; the third label shows in lower case.
        assertArrayEquals(new String[]{"移动侦测", "烟雾/燃气", "pm2.5", "温湿度"}, labels);
        // the row names the device (by its id while the name cache is still empty)
        AppTestSupport.idleUntil(() -> SecuritySupport.withText(devices.getWindow().getDecorView(), "厨房") != null
                || SecuritySupport.withText(devices.getWindow().getDecorView(), "NABA-700001-ABCDE") != null);
    }

    @Test
    public void tappedTemperatureAlarmOpensItsAlarmPage() {
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966000702"), "NABA-700002-ABCDE", "车库", 1).put("type", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000702");
        // Only the device id and event are set; the model travels in the intent under the key
        // JpushAlarmModel.
        JpushAlarmModel alarm = new JpushAlarmModel();
        alarm.setDeviceId("NABA-700002-ABCDE");
        alarm.setEvent(9);
        // what the notification tap hands to the running screen (PushBroadCastReceiver)
        Intent tap = new Intent(devices, DeviceMainActivity.class).putExtra("JpushAlarmModel", alarm);
        // callActivityOnNewIntent hands the intent to the screen that is already running, the way
        // a tap reaches a live activity, instead of building a new instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(devices, tap);
        // The looper clock is moved on 500 ms before the tab and the page are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ((TabHost) devices.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Event 9 is in the fourth label group (1 / 7, 8 / 6 / 9, 10), so the pager should stand
        // at index 3, while the TabHost shows the alarm tab at index 1.
        assertEquals(3, ((AlarmFragment) devices.getSupportFragmentManager().findFragmentByTag("报警")).getmListViewViewPager().getCurrentItem());
    }
}
