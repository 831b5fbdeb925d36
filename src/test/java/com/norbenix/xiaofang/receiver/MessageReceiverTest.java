/*
 * One Robolectric test follows a staff notice through the app. A notice and its push row are put
 * in the fire server's store, and an XG notification is shown. The unread badge and a sound must
 * follow. Clicking the notification must then set the push row's istatusNum to 2 and open
 * EtMesToStaffPushActivity with the notice text. The ShadowMediaPlayer hooks are set before
 * anything starts, so the player the app makes is captured.
 */
package com.norbenix.xiaofang.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.EtMesToStaffPushActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void pushPlaysASoundRaisesTheBadgeAndItsClickOpensTheNotice() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets 500 ms of length and no preparation delay, so the shadow player can
        // start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // players.get(0) below is the first player made after this hook is set.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Map<String, Object> staff = AppTestSupport.newUser("13955000060", "enterprise_id", 9010);
        AppTestSupport.login("13955000060", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_unread_count);

        // the server pushes a staff notice: it is in the inbox and XG shows it
        Store store = AppTestSupport.fireServer().store;
        Map<String, Object> notice = store.insert("pushEmployee", new LinkedHashMap<>(Map.of("title", "停电通知", "content", "周六配电检修")));
        Map<String, Object> push = store.insert("push", new LinkedHashMap<>(Map.of("ruser_id", staff.get("id"), "td_tableNum", 10,
                "td_id", notice.get("id"), "istatusNum", 1, "title", "停电通知")));
        // The custom JSON names the same table 10 and notice id as the push row, which ties the
        // later click to that row.
        String custom = "{\"td_table\":10,\"td_id\":" + notice.get("id") + "}";
        Application app = RuntimeEnvironment.getApplication();
        long msgId = XGPushManager.showNotification(app, "停电通知", "周六配电检修", custom);
        AppTestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        XGPushManager.clickNotification(app, msgId, "停电通知", "周六配电检修", custom);
        AppTestSupport.idleUntil(() -> Store.same(push.get("istatusNum"), 2));
        EtMesToStaffPushActivity shown = AppTestSupport.follow(EtMesToStaffPushActivity.class);
        AppTestSupport.idleUntil(() -> "周六配电检修".equals(((TextView) shown.findViewById(R.id.tv_et_msg)).getText().toString()));
    }
}
