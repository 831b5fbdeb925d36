/*
 * Drives the fire supervision screens end to end on a signed-in app: choosing a company, the
 * dashboard that loads its pressure state, fire and fault records and cameras, the record lists
 * behind the dashboard, and a remote camera snapshot. The helper openDashboard signs in and
 * reaches the dashboard by one of two routes, depending on the phone. The helper locate sets the
 * device position through the location service before any screen that sorts by distance starts.
 * Every check waits on text appearing, because the screens fill in asynchronously from the server.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClient;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.FireServer;

/** 消防监督: choosing a company, its dashboard, fire/fault records and a remote camera snapshot. */
@RunWith(RobolectricTestRunner.class)
public class FireSupervisionTest {

    /** Signs in and opens the dashboard from the home tab (a firefighter picks the company first). */
    static FireControlActivity openDashboard(String phone) {
        AppTestSupport.login(phone, "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_xfjd).performClick();
        // Every phone except 13800000003 is taken straight to the dashboard. That account first
        // gets a company list and must pick 华安商贸有限公司, so both routes end on the same company.
        if (!phone.equals("13800000003")) {
            return Screens.next(main, FireControlActivity.class);
        }
        FireCompanActivity companies = Screens.next(main, FireCompanActivity.class);
        // The row is waited for before tapping, because the list fills in after the screen opens
        // and a tap on an empty list would find nothing.
        Screens.waitFor(companies, "华安商贸有限公司");
        Screens.tapRow(companies.findViewById(R.id.lv_fire_company), "华安商贸有限公司");
        return Screens.next(companies, FireControlActivity.class);
    }

    /** The device is here; the location service that login started reports it. */
    static void locate(double lat, double lng) {
        // The position is set before the service is built and started, so the first fix the
        // service reports carries these coordinates. The second of main-looper idling lets that
        // report be delivered before the caller goes on.
        AMapLocationClient.setDeviceLocation(lat, lng, 10);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void firefighterChoosesANearbyCompany() {
        AppTestSupport.login("13800000003", "123456");
        // Login comes first and location second, both before MainActivity starts. The company list
        // is then ordered by distance from this point, which puts the station in the top row.
        locate(39.9400, 116.4180);   // at the fire station
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_xfjd).performClick();
        FireCompanActivity companies = Screens.next(main, FireCompanActivity.class);
        RecyclerView list = (RecyclerView) companies.findViewById(R.id.lv_fire_company);
        Screens.waitFor(companies, "华安商贸有限公司");
        assertTrue(Screens.shows(list.getChildAt(0), "东城消防救援站"));   // the nearest first
        ((EditText) companies.findViewById(R.id.et_condition)).setText("华安");
        companies.findViewById(R.id.iv_search).performClick();
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        Screens.tapRow(list, "华安商贸有限公司");
        FireControlActivity dashboard = Screens.next(companies, FireControlActivity.class);
        // The chosen row passes its company id as an extra, and 华安商贸有限公司 carries 1. The default of
        // -1 would show up if the extra were missing.
        assertEquals(1, dashboard.getIntent().getIntExtra("company_id", -1));
    }

    @Test
    public void dashboardShowsPressureStateAndCameras() {
        FireControlActivity dashboard = openDashboard("13800000001");
        Screens.waitFor(dashboard, "喷淋系统最不利点压力   正常");
        Screens.waitFor(dashboard, "无火警");                             // its one 火警 record is handled
        Screens.waitFor(dashboard, "1-017 故障 2026-11-22 09:15:00");      // its unhandled 故障 record
        Screens.waitFor(dashboard, "大厅摄像头");
        assertEquals("消防监督", ((TextView) dashboard.findViewById(R.id.title_tv_center)).getText().toString());

        // A second login in the same test switches to the account that picks a company. This shows
        // the dashboard reflects the chosen company and not the first user's data.
        AppTestSupport.login("13800000003", "123456");   // another company's dashboard shows that company's own
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_xfjd).performClick();
        FireCompanActivity companies = Screens.next(main, FireCompanActivity.class);
        Screens.waitFor(companies, "东城消防救援站");
        Screens.tapRow(companies.findViewById(R.id.lv_fire_company), "东城消防救援站");
        FireControlActivity station = Screens.next(companies, FireControlActivity.class);
        Screens.waitFor(station, "喷淋系统最不利点压力   故障");
        Screens.waitFor(station, "1-003 火警 2026-12-02 10:15:00");
        // Tapping the fire block opens the record list, where the unhandled fire record shows up
        // as 未处理.
        station.findViewById(R.id.ll_hj_info).performClick();
        Screens.waitFor(Screens.next(station, DebugInfoActivity.class), "未处理 2026-12-02");
    }

    @Test
    public void fireAndFaultRecordsListTheirOwnKind() {
        FireControlActivity dashboard = openDashboard("13800000001");
        dashboard.findViewById(R.id.ll_hj_info).performClick();
        DebugInfoActivity fires = Screens.next(dashboard, DebugInfoActivity.class);
        Screens.waitFor(fires, "已处理 2026-11-20");
        assertEquals("火警记录", ((TextView) fires.findViewById(R.id.title_tv_center)).getText().toString());
        // The fault record's day must not appear among fire records, so each list is filtered by
        // kind.
        assertTrue(!Screens.shows(fires.findViewById(R.id.lv_debug), "2026-11-22"));

        // The same dashboard instance opens the second list, so both blocks stay tappable after
        // the first list was opened.
        dashboard.findViewById(R.id.ll_gz_info).performClick();
        DebugInfoActivity faults = Screens.next(dashboard, DebugInfoActivity.class);
        Screens.waitFor(faults, "未处理 2026-11-22");
        assertEquals("故障记录", ((TextView) faults.findViewById(R.id.title_tv_center)).getText().toString());
    }

    @Test
    public void remoteSnapshotOfASupervisionCamera() {
        FireControlActivity dashboard = openDashboard("13800000001");
        Screens.waitFor(dashboard, "大厅摄像头");
        // only the camera whose sku is not NAB- offers it (not the NAB- one, the one without sku, nor the empty slot)
        ViewGroup grid = (ViewGroup) dashboard.findViewById(R.id.rl_root).getParent().getParent();
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View slot = grid.getChildAt(i);
            // In each slot, the take-photo icon is visible exactly when the slot shows 大厅摄像头. Of
            // the four slots, only that one qualifies.
            assertEquals(Screens.shows(slot, "大厅摄像头"), slot.findViewById(R.id.iv_takePhoto).getVisibility() == View.VISIBLE);
        }
        dashboard.findViewById(R.id.iv_takePhoto).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The snapshot request is sent only after the confirm dialog's positive button is clicked,
        // and the success toast is polled for afterwards.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> "服务器已拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's photo table is searched for the record whose description starts with 远程抓拍,
        // and its first match is taken as the snapshot.
        Map<String, Object> shot = AppTestSupport.fireServer().store.select("photo",
                p -> String.valueOf(p.get("description")).startsWith("远程抓拍")).get(0);
        assertTrue(String.valueOf(shot.get("src")).startsWith(FireServer.BASE + "upload/"));
        // The same description must then appear on that camera point's photo wall, so the snapshot
        // is stored under the camera.
        DetailFireContrlActivity wall = PhotoWallTest.openWall("13800000001", "大厅摄像头");
        Screens.waitFor(wall, String.valueOf(shot.get("description")));   // on the camera point's photo wall
    }
}
