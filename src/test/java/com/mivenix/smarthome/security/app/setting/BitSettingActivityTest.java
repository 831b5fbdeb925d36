/*
 * Robolectric tests of the settings screen for a type 2 device: renaming with its input checks,
 * turning on motion alarms with a time window, and unbinding. Each test opens the screen through
 * SettingTest.settings and keeps the device's userDevice row from FireServer, so changes can be
 * checked on the stored map. The alarm test passes through two more screens and hands their result
 * back by hand.
 */
package com.mivenix.smarthome.security.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.component.WheelView;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.FireServer;
import standin.SecurityServer;

@RunWith(RobolectricTestRunner.class)
public class BitSettingActivityTest {

    /** The type-2 device's settings, with the device's row that "my devices" lists. */
    private static Map<String, Object> opened(String phone, String sku, BitSettingActivity[] screen) {
        // The array carries the opened screen back to the caller, since the method's return value
        // is the row.
        screen[0] = SettingTest.settings(phone, sku, 2, BitSettingActivity.class);
        return FireServer.start().store.find("userDevice", "sku", sku);
    }

    @Test
    public void renameTheDevice() {
        BitSettingActivity[] bit = new BitSettingActivity[1];
        Map<String, Object> row = opened("13966000501", "NABB-500001-ABCDE", bit);
        bit[0].findViewById(R.id.rl_device_name).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("主卧");
        SecuritySupport.confirm();
        // Waits for the label first, then checks that the stored row was renamed too.
        AppTestSupport.idleUntil(() -> "主卧".equals(((TextView) bit[0].findViewById(R.id.tv_device_name)).getText().toString()));
        assertEquals("主卧", row.get("name"));
    }

    @Test
    public void nameErrorsSayWhatIsWrong() {
        BitSettingActivity[] bit = new BitSettingActivity[1];
        opened("13966000504", "NABB-500004-ABCDE", bit);
        bit[0].findViewById(R.id.rl_device_name).performClick();
        EditText name = ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText();
        name.setText("12345");
        SecuritySupport.confirm();
        // 12345 is all digits, the first rule that fails here.
        assertEquals("名称不能是纯数字", name.getError().toString());
        // The two later errors are read without confirming again, so the error must follow the
        // text as it changes.
        name.setText("a-b");
        assertEquals("名称只能包含字母、数字或汉字", name.getError().toString());
        // Eleven letters, one more than the ten allowed.
        name.setText("abcdefghijk");
        assertEquals("名称不能超过10个字符", name.getError().toString());
    }

    @Test
    public void motionAlarmOnWithASchedule() {
        BitSettingActivity[] bit = new BitSettingActivity[1];
        opened("13966000502", "NABB-500002-ABCDE", bit);
        bit[0].findViewById(R.id.rl_move_monitor).performClick();
        TranslateActivity alarm = SecuritySupport.follow(bit[0], TranslateActivity.class);
        alarm.findViewById(R.id.translate_item).performClick();
        // Tapping the item must create an enabled alarm row for this device in SecurityServer.
        AppTestSupport.idleUntil(() -> SecurityServer.start().store.find("alarm", "deviceId", "NABB-500002-ABCDE") != null);
        assertEquals("1", String.valueOf(SecurityServer.start().store.find("alarm", "deviceId", "NABB-500002-ABCDE").get("enabled")));
        alarm.findViewById(R.id.time_alarm).performClick();
        // The request is peeked before follow takes it, so the result can be routed back to it
        // later.
        android.content.Intent asked = shadowOf(alarm).peekNextStartedActivityForResult().intent;
        SelectTimeActivity times = SecuritySupport.follow(alarm, SelectTimeActivity.class);
        pickTime(times, 0, 45);   // start 8:45
        pickTime(times, 1, -1);   // end as shown, 20:00
        shadowOf(times).clickMenuItem(R.id.submit);
        AppTestSupport.idleUntil(times::isFinishing);
        // Robolectric does not hand the time screen's result back by itself, so it is delivered to
        // the alarm screen here.
        shadowOf(alarm).receiveResult(asked, Activity.RESULT_OK, null);
        AppTestSupport.idleUntil(() -> ((TextView) alarm.findViewById(R.id.time_translate)).getText().toString().equals("8:45-20:00"));
    }

    /** Opens the start (row 0) or end (row 1) time picker, turns the minute wheel to this row unless -1, and taps OK. */
    private static void pickTime(SelectTimeActivity times, int row, int minuteRow) {
        ((RecyclerView) times.findViewById(R.id.rv_date)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs the pending fragment work so the picker dialog can be found by its tag 1.
        times.getFragmentManager().executePendingTransactions();
        android.app.Dialog picker = ((DialogFragment) times.getFragmentManager().findFragmentByTag("1")).getDialog();
        // A negative row leaves the wheel as shown, as for the end time 20:00 in the test above.
        if (minuteRow >= 0) {
            ((WheelView) picker.findViewById(R.id.wv_min)).setDefault(minuteRow);
        }
        picker.findViewById(R.id.btn_ok).performClick();
        // Runs the fragment work queued by the OK tap before the caller goes on.
        times.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void unbindFromTheDeviceSettings() {
        BitSettingActivity[] bit = new BitSettingActivity[1];
        Map<String, Object> row = opened("13966000503", "NABB-500003-ABCDE", bit);
        bit[0].findViewById(R.id.btn_delete).performClick();
        SecuritySupport.confirm();
        AppTestSupport.idleUntil(bit[0]::isFinishing);
        assertEquals(false, FireServer.start().store.table("userDevice").contains(row));   // gone from "my devices"
    }
}
