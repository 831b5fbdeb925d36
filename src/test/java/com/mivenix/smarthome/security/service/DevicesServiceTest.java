/*
 * Connects a DevicesService to a StandInCamera, puts an image on the camera's card and asks the
 * service to download it for an alarm built as the push receiver stores one. The service answers
 * at once and finishes the download later, so the test polls the alarm's status before comparing
 * the saved file byte for byte.
 */
package com.mivenix.smarthome.security.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Camera jobs the alarm list drives through the bound DevicesService, called as the list calls it. */
@RunWith(RobolectricTestRunner.class)
public class DevicesServiceTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void alarmSnapshotIsDownloadedFromTheCameraCard() throws Exception {
        String did = "NAB-000081-ABCDE";
        // The download is only started once the service reports the camera at status 1.
        DevicesService service = connected(did);
        // takeSnapshot returns the bytes it placed at that path on the camera's card, which are
        // compared later.
        byte[] png = StandInCamera.get(did).takeSnapshot("/mnt/sd/alarm/81.png");
        JpushAlarmModel alarm = new JpushAlarmModel(); // as PushBroadCastReceiver stored the pushed alarm
        alarm.setDeviceId(did);
        alarm.setSnappath("/mnt/sd/alarm/81.png");

        // The call returns 0 right away; the result shows up later on the alarm object.
        assertEquals(0, service.downloadPicture(alarm));
        // Status 2 on the alarm is awaited before the file is read, since picpath is checked only
        // then.
        AppTestSupport.idleUntil(() -> alarm.getStatus() == 2);
        assertArrayEquals(png, Files.readAllBytes(new File(alarm.getPicpath()).toPath()));
    }

    private static DevicesService connected(String did) {
        // The service is set up and bound directly, without the device screens, as the alarm list
        // uses it.
        DevicesService service = Robolectric.setupService(DevicesService.class);
        service.onBind(null);
        service.addDevices(did);
        AppTestSupport.idleUntil(() -> {
            DeviceStatusModel status = service.getDeviceStatus(did);
            return status != null && status.getStatus() == 1;
        });
        return service;
    }
}
