package com.mivenix.smarthome.security.app.newdevice;

import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.sylato.IOTC.StandInIotcDevice;
import com.sylato.vr.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.sylato.camera.CameraManager;

/** A UBIA/TUTK (IOTC) camera from "my devices": it connects, shows live video and turns on command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCarmeraActivityTest {

    @Test
    public void iotcCameraShowsLiveVideoAndTurns() {
        NewCarmeraActivity live = DeviceTestSupport.openCamera("UBIA-000061-ABCDE", NewCarmeraActivity.class);
        GLView monitor = live.findViewById(R.id.monitorLayout);
        AppTestSupport.idleUntil(() -> monitor.getBitmap() != null);

        CameraManager.getInstance().ptzMoveCode1("UBIA-000061-ABCDE", 0); // as the held arrow does
        AppTestSupport.idleUntil(() -> StandInIotcDevice.get("UBIA-000061-ABCDE").lastIOCtrlType() == 4097);
    }
}
