package com.mivenix.smarthome.security.app.newdevice;

import android.view.MotionEvent;

import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.sylato.IOTC.StandInIotcDevice;
import com.sylato.vr.GLView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** A UBIA/TUTK (IOTC) camera from "my devices": it connects, shows live video and turns when its PTZ dot is pressed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCarmeraActivityTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void iotcCameraShowsLiveVideoAndTurns() {
        String uid = "UBIA0000610000ABCDEF"; // a 20-character TUTK uid: the screen offers the PTZ dot for those
        NewCarmeraActivity live = DeviceTestSupport.openCamera(uid, NewCarmeraActivity.class);
        GLView monitor = live.findViewById(R.id.monitorLayout);
        AppTestSupport.idleUntil(() -> monitor.getBitmap() != null);

        live.findViewById(R.id.pzv_control_dot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppTestSupport.idleUntil(() -> StandInIotcDevice.get(uid).lastIOCtrlType() == 4097);
    }
}
