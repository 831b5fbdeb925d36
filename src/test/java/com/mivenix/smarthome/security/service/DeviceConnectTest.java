/*
 * Starts one connection on each camera stack, the DevicesService for a NAB id, the CameraManager
 * channel for a UBIA id and a CameraDevice, then waits until all three report connected. Each
 * stack works on its own, so the single wait covers all three before they are closed.
 */
package com.mivenix.smarthome.security.service;

import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.stream.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sylato.camera.CameraManager;

/** The three camera stacks each reach "connected" against the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void eachStackConnectsToItsCamera() {
        DevicesService service = Robolectric.setupService(DevicesService.class);
        // The binder is fetched before devices are added, as a bound client would do it.
        service.onBind(null);
        service.addDevices("NAB-000011-ABCDE");
        // Connects with the account and password the cameras accept.
        CameraManager.getInstance().connectCamera("UBIA-000021-ABCDE", "admin", "888888");
        // CameraDevice.init runs before any CameraDevice is created.
        CameraDevice.init();
        CameraDevice fire = new CameraDevice("NAB-000012-ABCDE");
        fire.open();

        // Connected means status 1 for DevicesService, a connected channel in CameraManager, and
        // status 2 for CameraDevice.
        AppTestSupport.idleUntil(() -> {
            DeviceStatusModel nab = service.getDeviceStatus("NAB-000011-ABCDE");
            return nab != null && nab.getStatus() == 1
                    && CameraManager.getInstance().isChannelConnected("UBIA-000021-ABCDE")
                    && fire.getStatus() == 2;
        });
        // Closing here and the hangUp after each test both end the sessions, so later tests start
        // from fresh cameras.
        fire.close();
        service.removeDevice("NAB-000011-ABCDE");
    }
}
