/*
 * Robolectric tests of the chat tab's contact list. peerWrites logs in as a peer, sends a command
 * message that introduces the peer by id and name, then sends text to the receiver. The test then
 * logs back in as the receiver and reads the contacts list, which has one row per peer with that
 * peer's unread count. Because each login changes who sends, the order of logins and sends decides
 * which contact each message counts against.
 */
package com.norbenix.xiaofang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.hx.activity.ChatActivity;
import com.norbenix.xiaofang.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

    /** The peer's phone, signed in elsewhere, introduces itself (as the nearby-personnel tap does) and writes. */
    private static void peerWrites(String peerPhone, String peerName, String toHx, String text) {
        // Logging in as the peer makes it the sender of both messages; the calling test logs back
        // in as the receiver afterwards.
        AppTestSupport.login(peerPhone, "123456");
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.CMD);
        hello.setTo(toHx);
        // The body is the peer's hx id and name, each followed by CMD_SEPARATOR. In the second
        // test, users created without a real name still show the name given here.
        hello.addBody(new EMCmdMessageBody("hx" + peerPhone + AppConstants.CMD_SEPARATOR + peerName + AppConstants.CMD_SEPARATOR));
        EMClient.getInstance().chatManager().sendMessage(hello);
        // The text is sent after the introduction.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toHx));
    }

    /**
     * Switches MainActivity to the chat tab and returns the list inside the fragment tagged
     * tab_chat.
     */
    private static ListView contacts(MainActivity main) {
        main.findViewById(R.id.tv_tab_chat).performClick();
        return (ListView) main.getSupportFragmentManager().findFragmentByTag("tab_chat").getView().findViewById(R.id.lv_listView);
    }

    @Test
    public void contactsShowUnreadCountsAndOpenTheChat() {
        AppTestSupport.newUser("13955000030");
        AppTestSupport.newUser("13955000031", "realname", "钱队长");
        peerWrites("13955000031", "钱队长", "hx13955000030", "明早九点检查");
        AppTestSupport.login("13955000030", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        ListView list = contacts(main);
        // The adapter is null until the conversations load, so it is checked before the count.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Laying out by hand creates the row views that getChildAt reads.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("钱队长", ((TextView) row.findViewById(R.id.tv_fname)).getText().toString());
        // One unread message from the peer gives a count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());

        // The row's front view opens the chat; the row's delete button is a separate view.
        row.findViewById(R.id.front).performClick();
        ChatActivity chat = AppTestSupport.follow(ChatActivity.class);
        ListView lines = chat.findViewById(R.id.lv_chat_messages);
        // The first item in the chat must hold the peer's text.
        assertTrue(String.valueOf(lines.getAdapter().getItem(0)).contains("明早九点检查"));
    }

    @Test
    public void deletingAContactKeepsTheOthersUnreadCount() {
        AppTestSupport.newUser("13955000032");
        AppTestSupport.newUser("13955000033");
        AppTestSupport.newUser("13955000034");
        peerWrites("13955000033", "孙一", "hx13955000032", "第一条");
        peerWrites("13955000034", "周二", "hx13955000032", "第二条");
        // The second peer is still logged in, so this third message also comes from it, which
        // raises its unread count to 2.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("第三条", "hx13955000032"));
        AppTestSupport.login("13955000032", "123456");
        ListView list = contacts(AppTestSupport.start(MainActivity.class));
        // Two contacts, one per peer, even though three messages arrived.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Deletes the first row's contact; the dialog's positive button confirms it.
        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work after confirming, so the adapter reflects the deletion before the
        // list is laid out again.
        ShadowLooper.idleMainLooper();
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("周二", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fname)).getText().toString());
        // The remaining contact is the second peer, and its count of 2 is unchanged by the
        // deletion.
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
    }
}
