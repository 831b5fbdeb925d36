/*
 * Robolectric tests of the settings screen for type 1 cameras, plus the settings and rowText
 * helpers that BitSettingActivityTest also uses. settings seeds a fresh user with one camera named
 * 阳台, opens the device list, waits until the app reports the camera at status 1 and lists it, then
 * taps its settings button and follows to the requested screen. The tests read settings rows by
 * adapter position and check the camera version, SD card formatting, the city chosen by list,
 * search or location, and unbinding, against the rows shown and FireServer's stored device row.
 */
package com.mivenix.smarthome.security.app.setting;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Opens the settings of an online NAB camera of a fresh user from its row in "my devices". */
    static <T extends Activity> T settings(String phone, String sku, int type, Class<T> screen) {
        // 北京 is the address used when the caller gives none.
        return settings(phone, sku, type, "北京", screen);
    }

    /** The same, for a camera whose address the server keeps as given ("" while it has no city). */
    static <T extends Activity> T settings(String phone, String sku, int type, String address, Class<T> screen) {
        Map<String, Object> row = SecuritySupport.seedDevice(SecuritySupport.newUser(phone), sku, "阳台", 1);
        // Type and address are put on the seeded row before the device list is opened.
        row.put("type", type);
        row.put("address", address);
        DeviceMainActivity devices = SecuritySupport.myDevices(phone);
        // Waits for status 1, the value the reconnect test waits for once a camera is back online,
        // as well as for the row to be listed.
        AppTestSupport.idleUntil(() -> {
            DeviceStatusModel status = SecuritySupport.service.getDeviceStatus(sku);
            return status != null && status.getStatus() == 1 && SecuritySupport.row(devices, "阳台") != null;
        });
        SecuritySupport.row(devices, "阳台").findViewById(R.id.device_setting_ibtn).performClick();
        return SecuritySupport.follow(devices, screen);
    }

    static TextView rowText(RecyclerView list, int position, int id) {
        // Scrolling first lets the row get a view holder, since rows off screen have none.
        list.scrollToPosition(position);
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void nabSettingsShowTheCameraVersionsAndUnbind() {
        SettingActivity settings = settings("13966000401", "NABS-400001-ABCDE", 1, SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.setting_recy);
        // Row 3 must show the version the camera reports; the last row's button unbinds.
        AppTestSupport.idleUntil(() -> "standin-1.0".equals(rowText(list, 3, R.id.item_isopen).getText().toString()));
        rowText(list, list.getAdapter().getItemCount() - 1, R.id.settingBtn).performClick();
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(settings::isFinishing);
        assertEquals(null, FireServer.start().store.find("userDevice", "sku", "NABS-400001-ABCDE"));
    }

    @Test
    public void chooseTheDeviceCityFromTheCityList() {
        SettingActivity settings = settings("13966000402", "NABS-400002-ABCDE", 1, SettingActivity.class);
        Map<String, Object> mine = FireServer.start().store.find("userDevice", "sku", "NABS-400002-ABCDE");
        RecyclerView list = settings.findViewById(R.id.setting_recy);
        // Row 0 opens the city list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CityListActivity areas = SecuritySupport.follow(settings, CityListActivity.class);
        AppTestSupport.idleUntil(() -> areas.<RecyclerView>findViewById(R.id.recyclerView).getChildCount() > 0);
        SecuritySupport.first(areas.findViewById(R.id.recyclerView), TextView.class).performClick();
        CitySelectActivity cities = SecuritySupport.follow(areas, CitySelectActivity.class);
        AppTestSupport.idleUntil(() -> cities.findViewById(R.id.city_text) != null);
        TextView city = cities.findViewById(R.id.city_text);
        city.performClick();
        Intent back = shadowOf(cities).getNextStartedActivity();
        // The chosen city comes back to the settings screen as a new intent, delivered here by
        // hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(settings, back);
        // The chosen city must become the address in the stored row and also show in row 6.
        AppTestSupport.idleUntil(() -> city.getText().toString().equals(mine.get("address")));
        assertEquals(city.getText().toString(), rowText(list, 6, R.id.item_isopen).getText().toString());
    }

    @Test
    public void settingsOfADeviceWithNoCityLocateIt() {
        // The located city is given as 杭州市, while row 6 must read 杭州.
        LocationClient.setDeviceLocation(30.27, 120.15, "杭州市", "");
        try {
            SettingActivity settings = settings("13966000405", "NABS-400005-ABCDE", 1, "", SettingActivity.class);
            RecyclerView list = settings.findViewById(R.id.setting_recy);
            AppTestSupport.idleUntil(() -> "杭州".equals(rowText(list, 6, R.id.item_isopen).getText().toString()));
        } finally {
            // Cleared in finally so the fixed location does not carry into other tests.
            LocationClient.clearDeviceLocation();
        }
    }

    @Test
    public void seeAndFormatTheDeviceSdCard() {
        SettingActivity settings = settings("13966000403", "NABS-400003-ABCDE", 1, SettingActivity.class);
        ((RecyclerView) settings.findViewById(R.id.setting_recy)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap on row 1 leads to the SD card screen.
        MemoryActivity memory = SecuritySupport.follow(settings, MemoryActivity.class);
        AppTestSupport.idleUntil(() -> memory.findViewById(R.id.settingBtn).isEnabled());
        assertEquals(false, ((TextView) memory.findViewById(R.id.tv_memory_total)).getText().toString().isEmpty());
        // Formatting starts from settingBtn and ends with the screen finishing after the
        // confirmation.
        memory.findViewById(R.id.settingBtn).performClick();
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(memory::isFinishing);
    }

    @Test
    public void searchedCityIsSavedToo() {
        SettingActivity settings = settings("13966000404", "NABS-400004-ABCDE", 1, SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.setting_recy);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeked before follow takes the request, so the city list's result can be fed back to it.
        Intent asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
        CityListActivity areas = SecuritySupport.follow(settings, CityListActivity.class);
        AppTestSupport.idleUntil(() -> areas.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        SecuritySupport.withText(areas.getWindow().getDecorView(), "搜索城市").performClick();
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.et_search)).setText("杭州");
        RecyclerView found = search.findViewById(R.id.serch_list);
        AppTestSupport.idleUntil(() -> found.getChildCount() > 0);
        // Picking the first match must close the city list at once with its result set.
        found.getChildAt(0).performClick();
        assertEquals(true, areas.isFinishing());
        // The result is delivered by hand, and row 6 must show 杭州 right after, with no waiting.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("杭州", rowText(list, 6, R.id.item_isopen).getText().toString());
    }
}
