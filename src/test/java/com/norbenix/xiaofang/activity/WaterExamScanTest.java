/*
 * Robolectric tests of three home-tab features. The first fixes a device location and starts
 * LocationService, then checks that the nearby water-source list is sorted by distance and that a
 * row opens its photo. The exam tests set up the server's mark row for this user before logging
 * in: one removes it so the exam can be sat and scored, the other makes sure it exists so the
 * start button is disabled. The scan test hands a decoded QR result straight to CaptureActivity
 * and checks the URL the resulting web page loads. The option helper searches a view tree for an
 * answer button by its text.
 */
package com.norbenix.xiaofang.activity;

import static com.norbenix.xiaofang.activity.Screens.next;
import static com.norbenix.xiaofang.activity.Screens.shows;
import static com.norbenix.xiaofang.activity.Screens.tapRow;
import static com.norbenix.xiaofang.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.FireServer;

/** Nearby water sources, the training exam, and scanning an enterprise's QR code. */
@RunWith(RobolectricTestRunner.class)
public class WaterExamScanTest {

    @Test
    public void nearbyWaterSourcesOpenTheSourcePhoto() {
        AppTestSupport.login("13800000001", "123456");
        // Both location permissions are granted before the service starts, so the location client
        // is allowed to report a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setDeviceLocation(39.9140, 116.4110, 10);   // at Wangfujing
        // The service is created and started directly. Idling the looper for a second lets it
        // deliver the location before MainActivity asks for nearby sources.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_qiye_fjsy).performClick();
        FuJinWaterActivity water = next(main, FuJinWaterActivity.class);
        // Waiting for one source shows that the list has loaded. The other source sitting in the
        // first row shows it sorts nearer to the fixed position.
        waitFor(water, "东长安街消火栓");
        assertTrue(shows(((RecyclerView) water.findViewById(R.id.rl_shuiyuan)).getChildAt(0), "王府井水池"));
        tapRow(water.findViewById(R.id.rl_shuiyuan), "东长安街消火栓");
        // The detail screen opened from the tapped row must load its photo into the ImageView.
        Screens.waitForImage((ImageView) next(water, FuJinWaterInfoActivity.class).findViewById(R.id.iv_item_water));
    }

    @Test
    public void trainingExamIsScoredByTheServer() {
        FireServer server = AppTestSupport.fireServer();
        // Removing this user's mark keeps the start button enabled. The same key is looked up
        // after submitting to read the stored score.
        server.store.table("mark").removeIf(m -> "1/1".equals(m.get("key")));   // this user has not sat the exam yet
        AppTestSupport.login("13800000001", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_pxks).performClick();
        ExaminationIndexActivity index = next(main, ExaminationIndexActivity.class);
        waitFor(index, "消防安全知识测试");
        index.findViewById(R.id.tv_begion_examination).performClick();
        ExaminationActivity exam = next(index, ExaminationActivity.class);
        waitFor(exam, "火警电话是多少？");
        View root = exam.findViewById(R.id.lv_ques);
        // The options are found by their text anywhere inside the question list, so where each
        // question sits in the list does not matter.
        for (String option : new String[]{"119", "干粉灭火器", "二氧化碳灭火器"}) {
            option(root, option).performClick();
        }
        // The title's right icon submits the answers, and the dialog's OK confirms. The score
        // comes back in a later alert dialog.
        exam.findViewById(R.id.title_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The message shown and the stored mark must both say 100, which ties the on-screen result
        // to what the server recorded.
        assertEquals("答题成功,你的分数是100分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The score is read through Number, so the comparison holds whether the store keeps an
        // Integer or a Long.
        assertEquals(100L, ((Number) server.store.find("mark", "key", "1/1").get("score")).longValue());
    }

    @Test
    public void examCanBeTakenOnlyOnce() {
        FireServer server = AppTestSupport.fireServer();
        // The mark is inserted only if it is absent, so the test works whether or not an earlier
        // test left one under this key.
        if (server.store.find("mark", "key", "1/1") == null) {
            server.store.insert("mark", new HashMap<>(Map.of("key", "1/1", "user_id", 1L, "score", 60L)));
        }
        AppTestSupport.login("13800000001", "123456");
        ExaminationIndexActivity index = AppTestSupport.start(ExaminationIndexActivity.class);
        waitFor(index, "消防安全知识测试");
        // With a mark on file the start button must be disabled; the test never taps it.
        assertFalse(index.findViewById(R.id.tv_begion_examination).isEnabled());
    }

    /**
     * Depth-first search for the first CompoundButton whose text contains the given text; it
     * returns null if no button matches. A matching view is returned before its children are
     * searched. The loop condition checks instanceof, so a view that is not a group ends the loop
     * at once.
     */
    private static CompoundButton option(View v, String text) {
        if (v instanceof CompoundButton && ((CompoundButton) v).getText().toString().contains(text)) {
            return (CompoundButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CompoundButton found = option(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void scannedEnterpriseCodeOpensTheEnterprisePage() {
        AppTestSupport.login("13800000003", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_scan).performClick();   // 扫一扫 on the Home tab
        CaptureActivity scanner = next(main, CaptureActivity.class);
        // handleDecode is called directly with a QR result, so no camera is involved; the result
        // carries only its text and format.
        scanner.handleDecode(new Result("HA001", null, null, BarcodeFormat.QR_CODE), null);   // what the decoder hands over
        WebViewActivity page = next(scanner, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.wv_webView);
        AppTestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must start with the server base plus the lookup action and end with
        // id_=1, so the scanned text resolves to enterprise 1.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(FireServer.BASE + "enterprise/look-code.action?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id_=1"));
    }
}
