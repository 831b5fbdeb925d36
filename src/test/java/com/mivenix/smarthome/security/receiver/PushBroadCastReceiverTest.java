/*
 * Delivers JPush custom messages carrying deviceId, timestamp, event and an optional param, then
 * checks the notifications the receiver posts and the JpushAlarmModel rows it saves. Each test
 * binds a camera to the staff user and opens "my devices" first, so the receiver can name the
 * camera. The last test fakes the system task list and passes the tap intent to the running
 * screen's onNewIntent.
 */
package com.mivenix.smarthome.security.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TabHost;

import com.activeandroid.query.Select;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.alarm.AlarmFragment;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushBroadCastReceiverTest {

    @After
    public void hangUp() {
        // Ends device sessions after each test; see DeviceTestSupport.hangUp.
        DeviceTestSupport.hangUp();
    }

    @Test
    public void alarmPushIsNotifiedAndStoredWithItsSnapshotPath() {
        DeviceTestSupport.bindCamera("NAB-000051-ABCDE", "仓库");
        DeviceMainActivity devices = DeviceTestSupport.openMyDevices();
        // The notification title must come out as the bound name "仓库", so the push is sent only
        // after the device list shows that row.
        AppTestSupport.idleUntil(() -> DeviceTestSupport.row(devices, "仓库") != null);
        Context app = RuntimeEnvironment.getApplication();
        // The param field carries the snapshot path on the camera's card, which must come back
        // unchanged as the stored alarm's snappath.
        JPushInterface.deliverCustomMessage(app, "{\"deviceId\":\"NAB-000051-ABCDE\",\"timestamp\":\"1765700000\","
                + "\"event\":1,\"param\":\"/mnt/sd/alarm/20261214.jpg\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil(() -> shadowOf(notifications).size() == 1);

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("仓库", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Reads the stored alarm back from the ActiveAndroid database by its device id.
        List<JpushAlarmModel> stored = new Select().from(JpushAlarmModel.class).where("deviceId=?", "NAB-000051-ABCDE").execute();
        assertEquals("/mnt/sd/alarm/20261214.jpg", stored.get(0).getSnappath());
    }

    /** Two alarms of different events stack, and each notification opens its own alarm. */
    @Test
    public void eachStackedNotificationOpensItsOwnAlarm() {
        DeviceTestSupport.bindCamera("NAB-000053-ABCDE", "车库");
        DeviceTestSupport.openMyDevices();
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverCustomMessage(app, "{\"deviceId\":\"NAB-000053-ABCDE\",\"timestamp\":\"1765700000\",\"event\":1}");
        JPushInterface.deliverCustomMessage(app, "{\"deviceId\":\"NAB-000053-ABCDE\",\"timestamp\":\"1765700060\",\"event\":6}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil(() -> shadowOf(notifications).size() == 2);
        // getNotification looks up by notification id, so each event number is also the id of its
        // notification; events 1 and 6 get distinct ids and both stay posted.
        for (int event : new int[] {1, 6}) {
            // The saved intent of each PendingIntent has to carry the alarm with the event it was
            // built for.
            Intent tap = shadowOf(shadowOf(notifications).getNotification(event).contentIntent).getSavedIntent();
            assertEquals(event, ((JpushAlarmModel) tap.getSerializableExtra("JpushAlarmModel")).getEvent());
        }
    }

    /** A tap on the notification while "my devices" is open brings that screen to its alarm tab, on the event's page. */
    @Test
    public void alarmTapOpensTheRunningDevicesScreenOnItsAlarmPage() throws Exception {
        DeviceTestSupport.bindCamera("NAB-000052-ABCDE", "厨房");
        DeviceMainActivity devices = DeviceTestSupport.openMyDevices();
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverCustomMessage(app, "{\"deviceId\":\"NAB-000052-ABCDE\",\"timestamp\":\"1765700000\",\"event\":6}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil(() -> shadowOf(notifications).size() == 1);
        // the system's task list holds the open screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, DeviceMainActivity.class);
        // With this task list the app sees DeviceMainActivity as the running screen when the tap
        // arrives.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AppTestSupport.lastStarted();
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        // Sending the PendingIntent posts work to the main looper, which must run before the
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = AppTestSupport.lastStarted();
        assertEquals(DeviceMainActivity.class.getName(), tap.getComponent().getClassName());
        // the system hands a NEW_TASK start of a single-task screen that exists to that screen's onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(devices, tap);
        // Lets delayed tab and page switches run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Tab index 1 is the alarm tab; for event 6 the alarm fragment, tagged "报警", must show
        // pager page 2.
        assertEquals(1, ((TabHost) devices.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(2, ((AlarmFragment) devices.getSupportFragmentManager().findFragmentByTag("报警")).getmListViewViewPager().getCurrentItem());
    }
}
