/*
 * Covers the building screens for signed-in seed users. One test fixes the device location, runs
 * LocationService once, then goes from MainActivity to nearby buildings, a building's floors and a
 * floor plan with its image. Another searches enterprises, then buildings, by a term and opens a
 * result's profile. A third opens the enterprise user's own company profile. Each step follows the
 * screen the previous tap started, through Screens.next.
 */
package com.norbenix.xiaofang.activity;

import static com.norbenix.xiaofang.activity.Screens.next;
import static com.norbenix.xiaofang.activity.Screens.shows;
import static com.norbenix.xiaofang.activity.Screens.tapRow;
import static com.norbenix.xiaofang.activity.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Nearby buildings with their floor escape plans, the enterprise/building search, and a company's profile. */
@RunWith(RobolectricTestRunner.class)
public class BuildingScreensTest {

    /**
     * The home screen shows different buttons per seed user: the staff user taps the putong icons
     * and the enterprise user the qiye icon.
     */
    private static MainActivity home(String phone) {
        AppTestSupport.login(phone, "123456");
        return AppTestSupport.start(MainActivity.class);
    }

    @Test
    public void nearbyBuildingsLeadToAFloorEscapePlan() {
        AppTestSupport.login("13800000002", "123456");
        // Set before the service starts, so its first fix is this point.
        AMapLocationClient.setDeviceLocation(39.9070, 116.4030, 10);   // by the warehouse
        // create() and then startCommand with flags 0 and start id 1 run the service the way the
        // system would start it.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // One second of looper time lets the service's first fix be delivered before the screens
        // that need it open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_putong_ts).performClick();
        NearbyBuildActivity nearby = next(main, NearbyBuildActivity.class);
        waitFor(nearby, "华安大厦");
        // The first row must be the warehouse, so the list is ordered by distance from the fixed
        // point.
        assertTrue(shows(((RecyclerView) nearby.findViewById(R.id.rv_listview)).getChildAt(0), "华安仓库"));   // the nearest first
        tapRow(nearby.findViewById(R.id.rv_listview), "华安大厦");
        NearbyBuildFloorActivity floors = next(nearby, NearbyBuildFloorActivity.class);
        waitFor(floors, "2F");
        tapRow(floors.findViewById(R.id.rv_listview), "2F");
        NearbyBuildFloorDesActivity plan = next(floors, NearbyBuildFloorDesActivity.class);
        waitFor(plan, "2F");
        // The plan's image loads separately from its text, so the test waits for it on its own.
        Screens.waitForImage((ImageView) plan.findViewById(R.id.iv_imageView));

        // The nearby screen is still alive, so its list can be tapped again to open a second
        // building.
        tapRow(nearby.findViewById(R.id.rv_listview), "华安仓库");
        NearbyBuildFloorActivity warehouse = next(nearby, NearbyBuildFloorActivity.class);
        waitFor(warehouse, "1F库房");
        assertFalse(shows(warehouse.findViewById(R.id.rv_listview), "2F"));   // only the warehouse's own floors
    }

    @Test
    public void searchFindsAnEnterpriseAndABuilding() {
        MainActivity main = home("13800000002");
        main.findViewById(R.id.iv_putong_qyxx).performClick();
        EnterpriseBuildInfoActivity search = next(main, EnterpriseBuildInfoActivity.class);
        ((EditText) search.findViewById(R.id.et_condition)).setText("华安");
        search.findViewById(R.id.iv_search).performClick();
        waitFor(search, "华安商贸有限公司");
        tapRow(search.findViewById(R.id.rv_listview), "华安商贸有限公司");
        waitFor(next(search, CompanyInfomActivity.class), "91110101MA01");

        // tv_jianzhu switches the search to buildings. The earlier term is still in the box, so
        // the building list is awaited before the term changes.
        search.findViewById(R.id.tv_jianzhu).performClick();
        waitFor(search, "华安大厦");
        ((EditText) search.findViewById(R.id.et_condition)).setText("仓库");
        search.findViewById(R.id.iv_search).performClick();
        // Waits for the old row to go before looking for the new one, so the next wait cannot pass
        // on a stale list.
        AppTestSupport.idleUntil(() -> !shows(search.findViewById(R.id.rv_listview), "华安大厦"));
        waitFor(search, "华安仓库");
        tapRow(search.findViewById(R.id.rv_listview), "华安仓库");
        waitFor(next(search, BuildInfoActivity.class), "钢结构");
    }

    @Test
    public void enterpriseUserSeesOwnCompanyProfile() {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.iv_qiye_qyxx).performClick();
        CompanyInfomActivity profile = next(main, CompanyInfomActivity.class);
        waitFor(profile, "华安商贸有限公司");
        waitFor(profile, "东城区");
    }
}
