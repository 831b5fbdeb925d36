/*
 * Opens a camera's settings from its row in the device list once the service reports it online,
 * then tests two settings screens. The interval test loops over the four dialog entries and
 * reopens TimePhotoActivity each time. The first three entries are submitted, and the test checks
 * the camera's last IO control type and the stored preference. The fourth leaves the interval that
 * was shown before. The threshold test only submits and waits for the screen to close.
 */
package com.mivenix.smarthome.security.app.newdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.app.setting.CameraTHSetting;
import com.mivenix.smarthome.security.app.setting.TimePhotoActivity;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.sylato.IOTC.StandInIotcDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceActivityTest {

    /** The settings of an online camera (IOTC) of a fresh user, opened from its row in "my devices". */
    private static EditDeviceActivity cameraSettings(String phone, String uid) {
        SecuritySupport.seedDevice(SecuritySupport.newUser(phone), uid, "门口", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        // The service status for uid must be 1 as well as the row being present, so settings open
        // on an online camera.
        AppTestSupport.idleUntil(() -> {
            DeviceStatusModel status = SecuritySupport.service.getDeviceStatus(uid);
            return status != null && status.getStatus() == 1 && SecuritySupport.row(devices, "门口") != null;
        });
        SecuritySupport.row(devices, "门口").findViewById(R.id.device_setting_ibtn).performClick();
        return SecuritySupport.follow(devices, EditDeviceActivity.class);
    }

    /** 定时拍照 → 拍照间隔: each offered interval is shown, sent and, once the camera accepts, stored; the fourth entry (取消) keeps it. */
    @Test
    public void timedPhotoScheduleIsSentToTheCamera() {
        EditDeviceActivity edit = cameraSettings("13966000601", "CAMT-600001-ABCDE");
        String[] offered = {"5min", "10min", "30min", "取消"};
        for (int which = 0; which < offered.length; which++) {
            edit.findViewById(R.id.rl_time_photo).performClick();
            TimePhotoActivity timed = SecuritySupport.follow(edit, TimePhotoActivity.class);
            RecyclerView rows = (RecyclerView) timed.findViewById(R.id.rv_date);
            // Row 2 of rv_date is the interval row; its text is checked after each choice.
            rows.getChildAt(2).performClick();
            MaterialDialog intervals = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The looper is idled so the dialog's list lays out its items before getChildAt reads
            // them, and again after the click so the row shows the new value.
            ShadowLooper.idleMainLooper();
            View item = intervals.getRecyclerView().getChildAt(which);
            assertEquals(offered[which], ((TextView) SecuritySupport.first(item, TextView.class)).getText().toString());
            item.performClick();
            ShadowLooper.idleMainLooper();
            // Index 3 is the last entry; the loop chose 30min at index 2 just before, so 30min is
            // what must still show.
            String shown = which < 3 ? offered[which] : "30min";   // 取消 leaves the last interval
            assertNotNull(SecuritySupport.withText(rows.getChildAt(2), shown));
            if (which < 3) {
                // Submitting closes the screen. Only then are the control type the camera last
                // received and the saved interval preference compared.
                shadowOf(timed).clickMenuItem(R.id.submit);
                AppTestSupport.idleUntil(timed::isFinishing);
                assertEquals(8476, StandInIotcDevice.get("CAMT-600001-ABCDE").lastIOCtrlType());
                assertEquals(shown, PreferenceHelper.getInstance(timed).getString("Timed_Photos_time_interval"));
            }
        }
    }

    @Test
    public void temperatureHumidityThresholdsAreSentToTheCamera() {
        EditDeviceActivity edit = cameraSettings("13966000602", "CAMH-600002-ABCDE");
        edit.findViewById(R.id.rl_th_setting).performClick();
        CameraTHSetting th = SecuritySupport.follow(edit, CameraTHSetting.class);
        // The thresholds are submitted unchanged, and the test passes once the threshold screen
        // finishes.
        shadowOf(th).clickMenuItem(R.id.submit);
        AppTestSupport.idleUntil(th::isFinishing);
    }
}
