/*
 * Tests two-way position sharing between two new users through the chat screen's share button.
 * Switching EMClient's signed-in user plays each phone in turn. A command-message listener,
 * registered before anyone signs in, collects messages addressed to the partner's chat id. The
 * test checks that our position reaches the partner. It then sends a SHARINGLOCATION reply as the
 * partner and checks that the share screen shows a second head and a count of two.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.hx.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EaseShareLocationActivityTest {

    /** The chat stand-in's signed-in user changes, as when the other phone is the one online. */
    private static void online(String hxId) {
        // The callbacks are empty because only the switch of user matters. Idling afterwards runs
        // whatever the login posted to the main looper.
        EMClient.getInstance().login(hxId, "123456", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void positionsAreSharedBothWaysWithTheChatPartner() {
        AppTestSupport.newUser("13955000100");
        AppTestSupport.newUser("13955000101");
        // A CopyOnWriteArrayList, because the listener may add from another thread while the test
        // reads the list.
        List<EMMessage> reachedPeer = new CopyOnWriteArrayList<>();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) { }
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Keeps only messages sent to the partner's chat id, which newUser made "hx" plus
                // the phone.
                messages.stream().filter(m -> "hx13955000101".equals(m.getTo())).forEach(reachedPeer::add);
            }
            public void onMessageRead(List<EMMessage> messages) { }
            public void onMessageDelivered(List<EMMessage> messages) { }
            public void onMessageRecalled(List<EMMessage> messages) { }
            public void onMessageChanged(EMMessage message, Object change) { }
        });
        AppTestSupport.login("13955000100", "123456");
        AMapLocationClient.setDeviceLocation(39.95, 116.50, 5);
        // The userId extra is the partner's chat id, so the shared position is addressed to the
        // partner.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "hx13955000101")).setup().get();
        chat.findViewById(R.id.iv_share_location).performClick();
        EaseShareLocationActivity share = AppTestSupport.follow(EaseShareLocationActivity.class);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);       // the first fix

        online("hx13955000101");                                        // the partner's phone gets our position
        // The command action must be SHARINGLOCATION, and the coordinate must contain the latitude
        // fixed above. The empty default keeps a message without that attribute from throwing.
        assertTrue(reachedPeer.stream().anyMatch(m -> "SHARINGLOCATION".equals(((EMCmdMessageBody) m.getBody()).action())
                && m.getStringAttribute("coordinate", "").contains("39.95")));
        EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.CMD);
        reply.addBody(new EMCmdMessageBody("SHARINGLOCATION"));
        reply.setTo("hx13955000100");
        // The reply carries a coordinate JSON plus the sender's hx_id and an empty hx_pic, the
        // same attributes the app sent.
        reply.setAttribute("coordinate", "{\"latitude\":39.96,\"longitude\":116.51,\"type\":\"amap\",\"radian\":\"0\"}");
        reply.setAttribute("hx_id", "hx13955000101");
        reply.setAttribute("hx_pic", "");
        // Sent while the partner is signed in, addressed to our chat id.
        EMClient.getInstance().chatManager().sendMessage(reply);

        online("hx13955000100");                                        // and theirs reaches our map
        // The reply must both show the partner's head and raise the shared count to two people.
        assertEquals(View.VISIBLE, share.findViewById(R.id.iv_userhead1).getVisibility());
        assertEquals("2人正在共享位置", ((TextView) share.findViewById(R.id.tv_sharenum)).getText().toString());
    }
}
