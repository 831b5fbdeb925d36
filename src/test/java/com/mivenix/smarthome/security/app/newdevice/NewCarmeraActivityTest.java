/*
 * Opens live video of IOTC cameras and checks what the screen does once frames arrive. The first
 * test goes through the seed user's device list and waits until the row reads online. It builds
 * NewCarmeraActivity from the started intent and waits until the GLView monitor holds a bitmap. It
 * then presses the PTZ dot and checks the control type the camera received. The second opens a
 * camera directly and lets the record timer pass two seconds.
 */
package com.mivenix.smarthome.security.app.newdevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.sylato.IOTC.StandInIotcDevice;
import com.sylato.vr.GLView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** A UBIA/TUTK (IOTC) camera from "my devices": it connects, shows live video, turns when its PTZ dot is pressed, records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCarmeraActivityTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void seedCameraShowsLiveVideoAndTurns() {
        // 大厅摄像头 of the seed user: a 20-character TUTK uid, for which the screen offers the PTZ dot
        DeviceMainActivity devices = SecuritySupport.myDevices("13800000001");
        AppTestSupport.idleUntil(() -> "在线".equals(DeviceTestSupport.status(devices, "大厅摄像头")));
        DeviceTestSupport.row(devices, "大厅摄像头").performClick();
        // The device list only records the started intent under Robolectric, so the activity is
        // built and set up from that intent by hand.
        NewCarmeraActivity live = Robolectric.buildActivity(NewCarmeraActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        GLView monitor = live.findViewById(R.id.monitorLayout);
        // A non-null monitor bitmap means video has been drawn; the PTZ and record actions are
        // tried only after that.
        AppTestSupport.idleUntil(() -> monitor.getBitmap() != null);

        assertEquals(View.VISIBLE, live.findViewById(R.id.pzv_control_dot).getVisibility());
        // A single ACTION_DOWN at view coordinates 0,0, with no matching up event, is what is
        // dispatched to the dot.
        live.findViewById(R.id.pzv_control_dot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppTestSupport.idleUntil(() -> StandInIotcDevice.get("VSTC123456ABCDEFGHJK").lastIOCtrlType() == 4097);
    }

    @Test
    public void recordTimerCountsTheCamerasSeconds() {
        NewCarmeraActivity live = DeviceTestSupport.openCamera("UBIA0000620000ABCDEF", NewCarmeraActivity.class);
        GLView monitor = live.findViewById(R.id.monitorLayout);
        AppTestSupport.idleUntil(() -> monitor.getBitmap() != null);
        live.findViewById(R.id.img_video).performClick();   // 录像
        TextView timer = live.findViewById(R.id.recode_time_txt);
        // A string comparison works because the timer is zero-padded hh:mm:ss: 00:00:01 sorts
        // below 00:00:02 and 00:00:10 above it.
        AppTestSupport.idleUntil(() -> "00:00:02".compareTo(timer.getText().toString()) <= 0);
        // The second click stops the recording, so none is left running when the test ends.
        live.findViewById(R.id.img_video).performClick();   // 停止录像
    }
}
