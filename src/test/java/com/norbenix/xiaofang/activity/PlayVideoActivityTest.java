/*
 * Checks PlayVideoActivity against the cameras that StandInCamera serves by device id. Sensor
 * values set on a camera before the screen opens must appear in its readout, and a play tap must
 * lead to a decoded frame. The snapshot button must confirm when the camera is online and refuse
 * when it is not. The screen is reached from the photo wall's title popup or built directly with
 * PlayVideoActivity.newIntent.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.p2p.pppp_api.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Live view of a supervision camera (NAB-, over PPCS) with its sensor readings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // RGB_565 frames
public class PlayVideoActivityTest {

    @Test
    public void watchACameraLiveWithItsSensorReadings() {
        // Of these readings, 21.5 is checked in tv_temperature_n, 55 as the shown text 55.0 and 80
        // through the tv_pm25_f label.
        StandInCamera.get("NAB-000012-ABCDE").setSensors(21.5f, 55f, 80f, 0f, 30f);   // PM2.5 80 µg/m³
        DetailFireContrlActivity wall = PhotoWallTest.openWall("13800000001", "仓库摄像头");
        wall.findViewById(R.id.title_iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_look_video).performClick();
        PlayVideoActivity video = Screens.next(wall, PlayVideoActivity.class);
        // waitFor keeps idling until the text is shown anywhere in the window, so the status and
        // the first reading are each waited for and no delay is fixed.
        Screens.waitFor(video, "设备在线");
        Screens.waitFor(video, "55.0");
        // Only the first four characters are compared, so a unit or further digits after 21.5 do
        // not matter.
        assertEquals("21.5", ((TextView) video.findViewById(R.id.tv_temperature_n)).getText().toString().substring(0, 4));
        // The gas label must be entry 1 of the array_gs resource for the readings set above.
        assertEquals(video.getResources().getStringArray(R.array.array_gs)[1], ((TextView) video.findViewById(R.id.tv_gas_f)).getText().toString());
        assertEquals("轻度污染", ((TextView) video.findViewById(R.id.tv_pm25_f)).getText().toString());

        // The bn_oc_video button starts playback; its text switching to 暂停 shows the screen's
        // playing state.
        video.findViewById(R.id.bn_oc_video).performClick();
        AppTestSupport.idleUntil(() -> video.bitmap != null);   // frames decoded and drawn
        assertEquals("暂停", ((TextView) video.findViewById(R.id.bn_oc_video)).getText().toString());
    }

    @Test
    public void aSnapshotIsConfirmed() {
        // Built straight from newIntent, without the wall; this camera has no readings set by the
        // test.
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class,
                PlayVideoActivity.newIntent(RuntimeEnvironment.getApplication(), "NAB-000078-ABCDE")).setup().get();
        Screens.waitFor(video, "设备在线");
        video.findViewById(R.id.title_iv_right).performClick();   // 拍照
        // The confirmation toast comes only after further idling, so the test waits for it instead
        // of asserting at once.
        AppTestSupport.idleUntil(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOfflineCameraSaysSoAndTakesNoSnapshot() {
        // The camera is marked offline before the screen is built, so the screen's first status
        // check already sees it.
        StandInCamera.get("NAB-000077-OFFLN").setOnline(false);
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class,
                PlayVideoActivity.newIntent(RuntimeEnvironment.getApplication(), "NAB-000077-OFFLN")).setup().get();
        Screens.waitFor(video, "设备不在线");
        video.findViewById(R.id.title_iv_right).performClick();
        // The refusal toast is asserted straight after the tap with no idling, so the screen
        // refuses without any network round trip.
        assertEquals("设备离线!", ShadowToast.getTextOfLatestToast());
    }
}
