package com.mivenix.smarthome.security.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.activeandroid.query.Select;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushBroadCastReceiverTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void alarmPushIsNotifiedAndStoredWithItsSnapshotPath() {
        DeviceTestSupport.bindCamera("NAB-000051-ABCDE", "仓库");
        DeviceMainActivity devices = DeviceTestSupport.openMyDevices();
        AppTestSupport.idleUntil(() -> DeviceTestSupport.row(devices, "仓库") != null);
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverCustomMessage(app, "{\"deviceId\":\"NAB-000051-ABCDE\",\"timestamp\":\"1765700000\","
                + "\"event\":1,\"param\":\"/mnt/sd/alarm/20261214.jpg\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil(() -> shadowOf(notifications).size() == 1);

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("仓库", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        List<JpushAlarmModel> stored = new Select().from(JpushAlarmModel.class).where("deviceId=?", "NAB-000051-ABCDE").execute();
        assertEquals("/mnt/sd/alarm/20261214.jpg", stored.get(0).getSnappath());
    }
}
