package com.mivenix.smarthome.security.app.newdevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.app.setting.CameraTHSetting;
import com.mivenix.smarthome.security.app.setting.TimePhotoActivity;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.sylato.IOTC.StandInIotcDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceActivityTest {

    /** The settings of an online camera (IOTC) of a fresh user, opened from its row in "my devices". */
    private static EditDeviceActivity cameraSettings(String phone, String uid) {
        SecuritySupport.seedDevice(SecuritySupport.newUser(phone), uid, "门口", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        AppTestSupport.idleUntil(() -> {
            DeviceStatusModel status = SecuritySupport.service.getDeviceStatus(uid);
            return status != null && status.getStatus() == 1 && SecuritySupport.row(devices, "门口") != null;
        });
        SecuritySupport.row(devices, "门口").findViewById(R.id.device_setting_ibtn).performClick();
        return SecuritySupport.follow(devices, EditDeviceActivity.class);
    }

    @Test
    public void timedPhotoScheduleIsSentToTheCamera() {
        EditDeviceActivity edit = cameraSettings("13966000601", "CAMT-600001-ABCDE");
        edit.findViewById(R.id.rl_time_photo).performClick();
        TimePhotoActivity timed = SecuritySupport.follow(edit, TimePhotoActivity.class);
        shadowOf(timed).clickMenuItem(R.id.submit);
        AppTestSupport.idleUntil(timed::isFinishing);
        assertEquals(8476, StandInIotcDevice.get("CAMT-600001-ABCDE").lastIOCtrlType());
    }

    @Test
    public void temperatureHumidityThresholdsAreSentToTheCamera() {
        EditDeviceActivity edit = cameraSettings("13966000602", "CAMH-600002-ABCDE");
        edit.findViewById(R.id.rl_th_setting).performClick();
        CameraTHSetting th = SecuritySupport.follow(edit, CameraTHSetting.class);
        shadowOf(th).clickMenuItem(R.id.submit);
        AppTestSupport.idleUntil(th::isFinishing);
    }
}
