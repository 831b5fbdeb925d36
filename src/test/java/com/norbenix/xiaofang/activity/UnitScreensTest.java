/*
 * Each test signs in as the firefighter seed user and reaches the menu of enterprise 1 through the
 * home tab and the unit list. From there it opens one or more menu entries and waits for the fire
 * server's data to appear on screen. Small helpers open a menu entry, wait for a web page and its
 * picture, and build multi-finger touch events. Tests that touch server data get the server first,
 * and unitFirePlanFloorPlanAndEquipment changes a stored field before any screen reads it.
 */
package com.norbenix.xiaofang.activity;

import static com.norbenix.xiaofang.activity.Screens.next;
import static com.norbenix.xiaofang.activity.Screens.tapRow;
import static com.norbenix.xiaofang.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import standin.FireServer;

/** A firefighter's unit list and unit menu: patrol, check and exam records, fire plan, floor plan, equipment, buildings. */
@RunWith(RobolectricTestRunner.class)
public class UnitScreensTest {

    /** Firefighter opens 企业信息 on the home tab and picks 华安商贸有限公司. */
    private static ExaminationDesActivity unitMenu() {
        AppTestSupport.login("13800000003", "123456");
        // MainActivity is started directly rather than followed from the login screen.
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_xfy_qyxx).performClick();
        UnitInfomActivity units = next(main, UnitInfomActivity.class);
        // The list fills from a network reply, so the row must be on screen before tapRow can find
        // it.
        waitFor(units, "华安商贸有限公司");
        tapRow(units.findViewById(R.id.rv_listview), "华安商贸有限公司");
        ExaminationDesActivity menu = next(units, ExaminationDesActivity.class);
        // Id 1 is the same enterprise row that the tests read or edit on the server.
        assertEquals(1, menu.getIntent().getIntExtra("unit_id", -1));
        return menu;
    }

    /**
     * Every call clicks on the same menu, so one test can visit several entries in turn.
     */
    private static <T extends Activity> T open(ExaminationDesActivity menu, int row, Class<T> screen) {
        menu.findViewById(row).performClick();
        return next(menu, screen);
    }

    /** The page shows the text and the unit's .gif plan picture. */
    private static void waitForPage(Activity screen, String text) {
        WebView page = (WebView) screen.findViewById(R.id.tv_xfya);
        ImageView plan = (ImageView) screen.findViewById(R.id.image_view);
        // The null check comes first because nothing has been loaded before the reply arrives.
        AppTestSupport.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(text));
        // Each pass idles an extra 100 ms on top of idleUntil's own 20 ms steps.
        AppTestSupport.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Picasso hands bitmaps over in delayed batches
            return plan.getDrawable() != null;
        });
    }

    /** One touch event with a finger at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Integer division: four values give two fingers, and an odd last value is ignored.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1, … in the order the pairs are given.
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are 0 and both
        // precisions are 1; only the action and the pointers vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void patrolIsRecordedAndListedInCheckRecords() {
        FireServer server = AppTestSupport.fireServer();
        ExaminationDesActivity menu = unitMenu();
        // Patrol submits straight from the menu without a new screen; the toast is the only sign
        // on the app side.
        menu.findViewById(R.id.tv_qiyexuncha).performClick();
        AppTestSupport.idleUntil(() -> "巡查记录已提交".equals(ShadowToast.getTextOfLatestToast()));
        // enterprise_id goes through String.valueOf, so it matches whether the row stores it as a
        // number or a string.
        assertTrue(server.store.select("checkRecord", r -> "王强".equals(r.get("checker"))).stream()
                .anyMatch(r -> "1".equals(String.valueOf(r.get("enterprise_id")))));
        // The new record is dated today, so the list has to show today's date in this format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(open(menu, R.id.ll_jianchajilu, CheckRecordActivity.class), today);
    }

    @Test
    public void unitFirePlanFloorPlanAndEquipment() {
        // Set before unitMenu so the plan screens load a .gif from the local server, which
        // waitForPage then waits for.
        AppTestSupport.fireServer().store.find("enterprise", "id", 1).put("src", "http://127.0.0.1:8089/img/e1.gif");
        ExaminationDesActivity menu = unitMenu();
        waitForPage(open(menu, R.id.ll_xiaofangyuan, FirePlanActivity.class), "值班人员发现火情立即报警");
        XiaoFangPingMianTuActivity floorPlan = open(menu, R.id.ll_xiaofangpingmiantu, XiaoFangPingMianTuActivity.class);
        waitForPage(floorPlan, "组织人员从安全出口疏散");
        View picture = floorPlan.findViewById(R.id.image_view);
        // The first finger goes down alone at 100, 100.
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 shifted into the action marks the second finger as the one going
        // down, 5 px from the first.
        touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 105, 100);
        // The gap grows from 5 px to 200 px, a spread of 40 times; the next step must still work
        // after it.
        touch(picture, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);   // two fingers that land close together, then spread
        waitForPage(open(menu, R.id.ll_xiaofangshebei, XiaoFangSheBeiActivity.class), "手提式灭火器40具");
    }

    @Test
    public void unitExamRecordsListTheStaffScores() {
        ExaminationDesActivity menu = unitMenu();
        ExamRecordActivity records = open(menu, R.id.ll_kaoshijilu, ExamRecordActivity.class);
        // Name and score are waited for separately, as they may sit in different views of the row.
        waitFor(records, "李华");
        waitFor(records, "50");
    }

    @Test
    public void waterSourcesNearTheUnitNearestFirst() {
        ExaminationDesActivity menu = unitMenu();
        EnterpriseFuJinWaterActivity water = open(menu, R.id.ll_fujinshuiyuan, EnterpriseFuJinWaterActivity.class);
        waitFor(water, "王府井水池");
        // Waiting for the last pool first makes sure the list is filled before its first row is
        // checked.
        assertTrue(Screens.shows(((RecyclerView) water.findViewById(R.id.rl_shuiyuan)).getChildAt(0), "东长安街消火栓"));
    }

    @Test
    public void buildingIntroductionListsTheCompaniesInTheBuilding() {
        ExaminationDesActivity menu = unitMenu();
        BusinessBuildActivity builds = open(menu, R.id.ll_qiyejianzhu, BusinessBuildActivity.class);
        waitFor(builds, "华安仓库");
        tapRow(builds.findViewById(R.id.rv_qiyejianzhu), "华安仓库");
        // The same screen class shows a building's introduction here and a company's at the end.
        JieshaoZhongdianActivity intro = next(builds, JieshaoZhongdianActivity.class);
        waitFor(intro, "灭火器、消火栓");
        intro.findViewById(R.id.iv_qiyejieshao).performClick();
        BuildingEnterpriseActivity companies = next(intro, BuildingEnterpriseActivity.class);
        waitFor(companies, "华安商贸有限公司");
        tapRow(companies.findViewById(R.id.rv_building), "华安商贸有限公司");
        waitFor(next(companies, JieshaoZhongdianActivity.class), "钢结构");
    }

    @Test
    public void unitDashboardOpensItsSensorAndWarningLists() {
        ExaminationDesActivity menu = unitMenu();
        FireControlActivity dashboard = open(menu, R.id.ll_zhongdianjiankong, FireControlActivity.class);
        dashboard.findViewById(R.id.rl_automation).performClick();
        // Both dashboard rows open the same screen class; the text that appears tells which list
        // it is.
        waitFor(next(dashboard, AutoMaticFriePActivity.class), "一层烟感 1-001");
        dashboard.findViewById(R.id.rl_examine_alarm).performClick();
        waitFor(next(dashboard, AutoMaticFriePActivity.class), "一层烟感报警");
    }
}
