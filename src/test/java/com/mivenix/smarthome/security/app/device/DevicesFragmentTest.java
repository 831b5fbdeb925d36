/*
 * Checks that the my-devices list shows each NAB camera as online or offline. DeviceTestSupport
 * binds cameras to a user and opens the list, StandInCamera.get(sku) decides whether a camera
 * answers, and each row's status text is polled until it matches. hangUp after every test ends the
 * camera sessions.
 */
package com.mivenix.smarthome.security.app.device;

import static org.junit.Assert.assertEquals;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void deviceListShowsEachNabCameraOnlineOrOffline() {
        DeviceTestSupport.bindCamera("NAB-000031-ABCDE", "前门");
        DeviceTestSupport.bindCamera("NAB-000032-ABCDE", "后门");
        // The second camera is set offline before the list opens, so its first status is already
        // the offline one.
        StandInCamera.get("NAB-000032-ABCDE").setOnline(false);
        DeviceMainActivity main = DeviceTestSupport.openMyDevices();

        AppTestSupport.idleUntil(() -> "在线".equals(DeviceTestSupport.status(main, "前门"))
                && "离线".equals(DeviceTestSupport.status(main, "后门")));
        // While the list is open, the online camera has exactly one session.
        assertEquals(1, StandInCamera.get("NAB-000031-ABCDE").sessionCount());
    }

    @Test
    public void statusRowFollowsTheCameraGoingOffline() {
        DeviceMainActivity main = DeviceTestSupport.myCamera("NAB-000033-ABCDE"); // the row shows 在线 once connected
        // Here the camera drops after it was already shown online, so the row must update in
        // place.
        StandInCamera.get("NAB-000033-ABCDE").setOnline(false);
        AppTestSupport.idleUntil(() -> "离线".equals(DeviceTestSupport.status(main, "NAB-000033-ABCDE")));
    }
}
