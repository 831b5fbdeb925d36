/*
 * Tests the firefighter search: two firefighters are stored with positions, the device is placed
 * at the asking one's position, and the nearest other firefighter is listed first. Tapping that
 * row opens a chat, and the message sent there must reach the recipient's conversation, still
 * unread.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.hx.activity.ChatActivity;
import com.norbenix.xiaofang.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PersonnelSearchActivityTest {

    @Test
    public void nearestFirefighterIsListedAndAChatMessageReachesThem() {
        // 赵消防 sits 0.0001 degrees away in both latitude and longitude from 钱队长, who signs in at
        // exactly the device's position.
        AppTestSupport.newUser("13955000021", "itype", "3", "itypeNum", 3, "realname", "赵消防", "GPSX", 116.5001, "GPSY", 39.9501);
        AppTestSupport.newUser("13955000020", "itype", "3", "itypeNum", 3, "realname", "钱队长", "GPSX", 116.50, "GPSY", 39.95);
        AppTestSupport.login("13955000020", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permissions are granted and the device is placed before the location service
        // starts, so its first fix is 钱队长's position.
        AMapLocationClient.setDeviceLocation(39.95, 116.50, 10);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_xiaofang_ry).performClick();
        PersonnelSearchActivity search = AppTestSupport.follow(PersonnelSearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rl_search);
        // Rows appear asynchronously once the search returns, so the test waits for the first
        // child.
        AppTestSupport.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("赵消防", ((TextView) list.getChildAt(0).findViewById(R.id.tv_person_name)).getText().toString());
        assertTrue(!Screens.shows(list, "钱队长"));   // not the asking firefighter himself

        list.getChildAt(0).performClick();
        ChatActivity chat = AppTestSupport.follow(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好，请协助检查");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The conversation is looked up with the recipient's id first and the sender's second, so
        // the check reads the recipient's view.
        EMConversation peer = EMClient.getInstance().chatManager().conversationOf("hx13955000021", "hx13955000020", false);
        assertEquals("你好，请协助检查", ((EMTextMessageBody) peer.getLastMessage().getBody()).getMessage());
        // An unread count above zero shows the message reached the recipient and was not just
        // stored on the sender's side.
        assertTrue(peer.getUnreadMsgCount() > 0);
    }
}
