/*
 * Builds the intent the recording list would send and starts PlayRemoteVideoActivity with it
 * directly. The intent carries, under the DATA extra, a RemoteViewModel with the device id and the
 * name and length of the camera's first recording. Playback counts as started once the progress
 * bar is gone and the camera's last request names stream 4 and that file.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.content.Intent;
import android.view.View;

import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Playing a recording from the camera's SD card, opened as the recording list opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRemoteVideoActivityTest {

    @After
    public void hangUp() {
        // Runs after each test, whether it passed or failed.
        DeviceTestSupport.hangUp();
    }

    @Test
    public void recordingFromTheCardPlays() {
        String did = "NAB-000091-ABCDE";
        DeviceTestSupport.myCamera(did);
        // The recording is read after myCamera(did), so it comes from the camera that call set up;
        // its name and seconds fill the model.
        StandInCamera.Recording recording = StandInCamera.get(did).getRecordings().get(0);
        RemoteViewModel file = new RemoteViewModel();
        file.setDeviceId(did);
        file.setN(recording.name);
        file.setTt(recording.seconds);
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayRemoteVideoActivity.class).putExtra("DATA", file);
        PlayRemoteVideoActivity player = Robolectric.buildActivity(PlayRemoteVideoActivity.class, play).setup().get();

        // Both conditions are polled together, so a hidden progress bar alone does not pass unless
        // the request for this exact file was made.
        AppTestSupport.idleUntil(() -> player.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && StandInCamera.get(did).lastRequest().contains("streamid=4&filename=" + recording.name));
    }
}
