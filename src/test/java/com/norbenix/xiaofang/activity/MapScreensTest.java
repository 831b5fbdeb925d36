/*
 * Tests the map screens through the map library's marker and tip interfaces: the sand table's unit
 * markers, place search leading to navigation, and the two kinds of pushed task opened from the
 * messages tab. openPushed creates a firefighter, stores one push row for the given table number
 * with extra fields, places the device, and taps the single message. Each test then checks the
 * screen that message or marker opens.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.iflytek.a.f;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Maps: the electronic sand table, map search and navigation, and what a pushed task opens (route, alarm image). */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    private static AMap map(android.app.Activity screen) {
        return ((MapView) screen.findViewById(R.id.map_view)).getMap();
    }

    /** A new firefighter with one pushed message of this kind; opens it from the messages tab. */
    private static MainActivity openPushed(String phone, int table, Object... fields) {
        // Extra user fields are given as key/value pairs, here a firefighter type tied to
        // enterprise 2.
        Map<String, Object> user = AppTestSupport.newUser(phone, "itype", "3", "itypeNum", 3, "enterprise_id", 2);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("ruser_id", user.get("id"));
        push.put("td_tableNum", table);
        push.put("td_id", 1);
        push.put("istatusNum", 2);
        push.put("title", "推送任务");
        // Fields are read in key/value pairs. A trailing key without a value is skipped, because
        // the loop needs i + 1 within bounds.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            push.put((String) fields[i], fields[i + 1]);
        }
        // The push row is stored before login, so the messages tab finds it on its first load.
        AppTestSupport.fireServer().store.insert("push", push);
        AppTestSupport.login(phone, "123456");
        // Placing the device here gives navigation a start point. The search test asserts the same
        // latitude, 39.9400, as startLat.
        FireSupervisionTest.locate(39.9400, 116.4180);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_inform).performClick();
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab_inform").getView().findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out give the RecyclerView real view holders. Without them,
        // findViewHolderForAdapterPosition would return null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return main;
    }

    @Test
    public void sandTableMarksTheUnitsAndOpensOne() {
        AppTestSupport.login("13800000003", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        AppTestSupport.lastStarted();   // forget the screens opened so far
        main.findViewById(R.id.iv_dzsp).performClick();
        AppTestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        DianZiShaPanActivity table = Screens.next(main, DianZiShaPanActivity.class);
        // Idling for 200 ms lets the markers be placed on the map before they are listed.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        List<Marker> markers = map(table).getMapScreenMarkers();
        Marker huaan = markers.stream().filter(m -> "华安商贸有限公司".equals(m.getTitle())).findFirst().get();
        assertTrue(markers.stream().anyMatch(m -> "东城消防救援站".equals(m.getTitle())));
        map(table).clickMarker(huaan);   // first tap: its name
        assertTrue(huaan.isInfoWindowShown());
        map(table).clickMarker(huaan);   // second tap: the unit menu
        Intent unit = shadowOf(table).getNextStartedActivity();
        assertEquals(ExaminationDesActivity.class.getName(), unit.getComponent().getClassName());
        // The unit menu receives 华安商贸有限公司's id, 1, the same id the company list passes.
        assertEquals(1, unit.getIntExtra("unit_id", -1));
    }

    @Test
    public void searchAPlaceOnTheMapAndNavigateThere() {
        // Every input-tip search will return this one tip, so typing any text yields exactly one
        // row.
        Inputtips.setPlaces(Collections.singletonList(new Tip("华安大厦", "东长安街1号", new LatLonPoint(39.9091, 116.3992))));
        AppTestSupport.login("13800000003", "123456");
        FireSupervisionTest.locate(39.9400, 116.4180);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_putong_cjlx).performClick();
        BaseMapActivity mapScreen = Screens.next(main, BaseMapActivity.class);
        mapScreen.findViewById(R.id.et_search_neirong).performClick();
        // Tapping the search field opens a popup window, and its content view holds the real
        // search input and tip list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_search)).setText("华安");
        ListView tips = (ListView) popup.findViewById(R.id.serch_list);
        AppTestSupport.idleUntil(() -> tips.getAdapter().getCount() == 1);
        // Choosing the tip puts an end marker on the map, the first one listed. Tapping that
        // marker starts navigation.
        tips.performItemClick(null, 0, 0);
        Marker end = map(mapScreen).getMapScreenMarkers().get(0);
        assertEquals("终点位置", end.getTitle());
        map(mapScreen).clickMarker(end);
        Intent navi = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        // Here endLat 39.9091 comes from the chosen tip and startLat 39.9400 from the position set
        // by locate.
        assertEquals(39.9091, navi.getDoubleExtra("endLat", 0), 1e-9);
        assertEquals(39.9400, navi.getDoubleExtra("startLat", 0), 1e-9);
    }

    @Test
    public void pushedRouteOpensNavigationAndSpeaksTheDistance() {
        // In table 4, GPSX holds the longitude and GPSY the latitude: 116.3992 and 39.9091, the
        // same point as the search test's tip.
        MainActivity main = openPushed("13955100001", 4, "GPSX", 116.3992, "GPSY", 39.9091);
        NaviActivity navi = Screens.next(main, NaviActivity.class);
        String prompt = ((android.widget.TextView) navi.findViewById(R.id.tv_navi_distance)).getText().toString();
        assertTrue(prompt.startsWith("距离终点 "));
        // Idling runs the queued work on the main looper before the spoken texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(prompt, f.getSpokenTexts().get(f.getSpokenTexts().size() - 1));
    }

    @Test
    public void pushedAlarmImageOpensInTheViewer() {
        // In table 13, the row carries an image URL, and the message opens the image viewer with
        // that URL.
        MainActivity main = openPushed("13955100002", 13, "alarm_img_url", "http://127.0.0.1:8089/img/alarm1.png");
        ImageActivity viewer = Screens.next(main, ImageActivity.class);
        assertEquals("http://127.0.0.1:8089/img/alarm1.png", viewer.getIntent().getStringExtra("image_url"));
        // A non-null drawable shows the image was actually loaded from the URL, not just passed
        // along.
        assertTrue(((ImageView) viewer.findViewById(R.id.iv_imageView)).getDrawable() != null);
    }
}
