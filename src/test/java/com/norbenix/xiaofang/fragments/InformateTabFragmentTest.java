/*
 * Robolectric tests of the messages tab. push inserts server rows addressed to a user, and
 * messagesTab logs in and switches to the tab. The tests then watch the tab's RecyclerView, the
 * unread badge and the server's push rows. Unread counts and the read state come from the
 * istatusNum of each row: the first test's two status-1 rows give a badge of 2, and read rows end
 * at status 2. The list is laid out by hand before rows are clicked, and each test waits for the
 * server to catch up before asserting.
 */
package com.norbenix.xiaofang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.EtMesToStaffPushActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.TextMessageEntpriseActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class InformateTabFragmentTest {

    /**
     * Returns the row that insert gives back. The first test polls that row for its status change,
     * and td_id is always 1 while content repeats the title.
     */
    private static Map<String, Object> push(Map<String, Object> user, int table, int status, String title) {
        return AppTestSupport.fireServer().store.insert("push", new LinkedHashMap<>(Map.of("ruser_id", user.get("id"),
                "td_tableNum", table, "td_id", 1, "istatusNum", status, "title", title, "content", title)));
    }

    /**
     * Logs in, starts MainActivity and switches to the messages tab. Callers then find the tab's
     * fragment by the tag tab_inform.
     */
    private static MainActivity messagesTab(String phone) {
        AppTestSupport.login(phone, "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_inform).performClick();
        return main;
    }

    @Test
    public void inboxShowsUnreadBadgeOpensAMessageAndMarksAllRead() {
        Map<String, Object> user = AppTestSupport.newUser("13955000001", "enterprise_id", 9001);
        // Two unread rows (status 1) and one read row (status 2): the list shows all three, while
        // the badge counts only the two unread.
        Map<String, Object> opened = push(user, 10, 1, "员工通知一");
        push(user, 1, 1, "新闻一");
        push(user, 1, 2, "已读新闻");
        MainActivity main = messagesTab("13955000001");
        TextView badge = main.findViewById(R.id.tv_unread_count);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab_inform").getView().findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Measuring and laying out by hand creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Position 0 must be the table-10 staff notice. Opening it starts the staff-notice screen
        // and lowers the badge by one at once, before the server marks the row read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(EtMesToStaffPushActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
        assertEquals("1", badge.getText().toString());
        // The inserted row itself changing to status 2 shows that the read mark reached the
        // server, and the list still holds all three rows.
        AppTestSupport.idleUntil(() -> Store.same(opened.get("istatusNum"), 2) && list.getAdapter().getItemCount() == 3);

        // Clear-all needs a confirmation. The badge hiding shows the app has finished, after which
        // every push row for this user must be at status 2.
        main.findViewById(R.id.iv_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.idleUntil(() -> badge.getVisibility() == View.GONE);
        assertTrue(AppTestSupport.fireServer().store.select("push", r -> r.get("ruser_id").equals(user.get("id")))
                .stream().allMatch(r -> Store.same(r.get("istatusNum"), 2)));
    }

    @Test
    public void enterpriseManagerSendsANoticeToStaff() {
        Map<String, Object> staff = AppTestSupport.newUser("13955000003", "enterprise_id", 9002);
        // Only this second account, which shares the enterprise id with the staff user and carries
        // job 3, is logged in; the send button must be visible for it.
        AppTestSupport.newUser("13955000002", "job", 3, "jobNum", 3, "enterprise_id", 9002);
        MainActivity main = messagesTab("13955000002");
        View send = main.findViewById(R.id.iv_ete_sendMessage);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        TextMessageEntpriseActivity notice = AppTestSupport.follow(TextMessageEntpriseActivity.class);
        ((EditText) notice.findViewById(R.id.et_textmessage_title)).setText("消防演练通知");
        ((EditText) notice.findViewById(R.id.et_textmessage_content)).setText("周五下午三点演练");
        // The title bar's right text sends the notice, the dialog confirms it, and the screen
        // finishing marks the send as done.
        notice.findViewById(R.id.title_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.idleUntil(notice::isFinishing);
        // The staff user's inbox row must carry the title and table number 10, the same table as
        // the staff notice in the first test.
        Map<String, Object> inbox = AppTestSupport.fireServer().store.find("push", "ruser_id", staff.get("id"));
        assertEquals("消防演练通知", inbox.get("title"));
        assertEquals(10, inbox.get("td_tableNum"));
    }

    @Test
    public void aBottomPullAppendsTheNextPage() {
        Map<String, Object> user = AppTestSupport.newUser("13955000004", "enterprise_id", 9003);
        // Eleven read rows are inserted. The first load is expected to show nine, and a bottom
        // pull the remaining two.
        for (int i = 1; i <= 11; i++) {
            push(user, 1, 2, "新闻" + i);
        }
        MainActivity main = messagesTab("13955000004");
        InformateTabFragment inbox = (InformateTabFragment) main.getSupportFragmentManager().findFragmentByTag("tab_inform");
        RecyclerView list = (RecyclerView) inbox.getView().findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 9);
        // onRefresh is called directly with BOTTOM instead of simulating a swipe.
        inbox.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }
}
