/*
 * Exercises the live-view screen for a NAB camera. The tests check that video and sound start,
 * that the sensor list shows the camera's readings, and that the picture pop-ups set flip and
 * resolution on the camera. They also check that holding talk sends voice, and that snapshots and
 * recordings are added to the MediaModel table. Each test opens its own sku, and hangUp ends the
 * sessions afterwards. playing waits until the play button is gone, taken here as the video
 * running, before any control is used.
 */
package com.mivenix.smarthome.security.app.device.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The live view of a NAB camera: tapping an online camera in "my devices" (frames are RGB565 bitmaps: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicesInfoActivityTest {

    @After
    public void hangUp() {
        DeviceTestSupport.hangUp();
    }

    @Test
    public void liveViewPlaysVideoAndSoundAndShowsTheSensors() {
        // Five sensor values are set; the second one is the value awaited below as the text 63.0
        // in the detail list.
        StandInCamera.get("NAB-000041-ABCDE").setSensors(24f, 63f, 77f, 0f, 0f);
        AtomicInteger pcm = new AtomicInteger();
        // The listener adds up the bytes written to any AudioTrack, so a count above zero shows
        // that sound was played at all, not which track played it.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm.addAndGet(data.length));
        DevicesInfoActivity live = DeviceTestSupport.openCamera("NAB-000041-ABCDE", DevicesInfoActivity.class);

        View playButton = live.findViewById(R.id.play_button);
        // All three conditions are polled in one wait because video, sound and sensor data can
        // arrive in any order.
        AppTestSupport.idleUntil(() -> playButton.getVisibility() == View.GONE && pcm.get() > 0
                && DeviceTestSupport.shows(live.findViewById(R.id.detail_recyler), "63.0"));
    }

    @Test
    public void pictureMenuFlipsTheImageAndLowersTheQuality() {
        playing("NAB-000042-ABCDE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the menu shows 200 ms after the video
        // The main menu view is kept, because each submenu becomes the latest popup; popup() is
        // read again only for the submenu items.
        View menu = popup();
        menu.findViewById(R.id.btn_rotate).performClick();
        popup().findViewById(R.id.tv_hflip).performClick();
        menu.findViewById(R.id.btn_fluency).performClick();
        popup().findViewById(R.id.tv_fluency).performClick();
        StandInCamera camera = StandInCamera.get("NAB-000042-ABCDE");
        // The camera's settings are compared as strings and polled, since the commands reach the
        // camera some time after the clicks.
        AppTestSupport.idleUntil(() -> "2".equals(camera.getParam("flip")) && "0".equals(camera.getParam("resolution")));
    }

    @Test
    public void holdingTalkSendsTheVoiceToTheCamera() {
        DevicesInfoActivity live = playing("NAB-000043-ABCDE");
        View talk = live.findViewById(R.id.take_voice);
        AppTestSupport.idleUntil(talk::isEnabled); // greyed until the video plays
        // The press is held until the camera reports that it received talk audio, and only then
        // released.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppTestSupport.idleUntil(() -> StandInCamera.get("NAB-000043-ABCDE").talkBytes() > 0);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void snapshotOfTheLiveViewIsSavedToTheAlbum() {
        DevicesInfoActivity live = playing("NAB-000044-ABCDE");
        live.getmTextureView().setSurfaceTexture(new SurfaceTexture(false)); // the compositor's surface on a device
        // The snapshot needs a SurfaceTexture on the texture view, which is set on the line above.
        live.findViewById(R.id.take_photo).performClick();
        // saved under the user's phone, the rows the media tab lists
        AppTestSupport.idleUntil(() -> !new Select().from(MediaModel.class).where("deviceId=?", "13800000002").execute().isEmpty());
        // executeSingle takes the first matching row; its file must exist and not be empty for the
        // snapshot to count as saved.
        MediaModel photo = new Select().from(MediaModel.class).where("deviceId=?", "13800000002").executeSingle();
        assertTrue(new File(photo.getPath()).length() > 0);
    }

    @Test
    public void recordingTheLiveViewSavesAVideoToTheAlbum() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        // the phone's AAC encoder (the host has none): passes the samples through
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        DevicesInfoActivity live = playing("NAB-000045-ABCDE");
        // The record button stays disabled until the video plays, so the test waits for it before
        // clicking.
        TextView record = live.findViewById(R.id.take_video);
        AppTestSupport.idleUntil(record::isEnabled);
        record.performClick();
        // The button's text turning into the stop string shows that recording has started; the
        // second click stops it.
        AppTestSupport.idleUntil(() -> live.getString(R.string.stop).contentEquals(record.getText()));
        record.performClick();
        // type=1 picks the video rows, so a snapshot row stored under the same id does not end the
        // wait.
        AppTestSupport.idleUntil(() -> !new Select().from(MediaModel.class).where("deviceId=? and type=1", "13800000002").execute().isEmpty());
        MediaModel video = new Select().from(MediaModel.class).where("deviceId=? and type=1", "13800000002").executeSingle();
        assertTrue(video.getPath().endsWith(".mp4") && new File(video.getPath()).length() > 0);
    }

    private static DevicesInfoActivity playing(String sku) {
        DevicesInfoActivity live = DeviceTestSupport.openCamera(sku, DevicesInfoActivity.class);
        // The play button disappears once video plays, and every test here waits for that before
        // touching controls.
        AppTestSupport.idleUntil(() -> live.findViewById(R.id.play_button).getVisibility() == View.GONE);
        return live;
    }

    /** The content of the pop-up shown last over the video. */
    private static View popup() {
        // Only the most recently shown popup can be reached, so callers read it right after the
        // click that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
