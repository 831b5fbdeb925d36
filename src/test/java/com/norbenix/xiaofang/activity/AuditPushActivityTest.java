/*
 * Seeds a manager in enterprise 9011 and a branch enterprise whose parent_id is 9011, with a user
 * in the branch. It also seeds a notice in pushEnterprise and a push row that sends it to the
 * manager with td_tableNum 8. The manager signs in, opens the inform tab, taps the only inbox row
 * and lands in AuditPushActivity. There the forwarding section must be visible, and forwarding
 * must write a push row to the branch user.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AuditPushActivityTest {

    @Test
    public void managerReadsASupervisionNoticeAndForwardsItToSubEnterprises() {
        Store store = AppTestSupport.fireServer().store;
        // These fields override the copied seed columns; the values are passed as they stand.
        Map<String, Object> manager = AppTestSupport.newUser("13955000070", "job", 3, "jobNum", 3, "enterprise_id", 9011);
        Map<String, Object> branch = store.insert("enterprise", new LinkedHashMap<>(Map.of("name", "华安分店", "parent_id", 9011)));
        Map<String, Object> branchUser = AppTestSupport.newUser("13955000071", "enterprise_id", branch.get("id"));
        Map<String, Object> notice = store.insert("pushEnterprise", new LinkedHashMap<>(Map.of("title", "消防整改通知",
                "content", "<p>请于月底前整改。</p>", "create_time", "2026-12-12 09:00:00")));
        // td_id points the push at the notice through the id the store gave it.
        store.insert("push", new LinkedHashMap<>(Map.of("ruser_id", manager.get("id"), "td_tableNum", 8, "td_id", notice.get("id"),
                "istatusNum", 1, "title", "消防整改通知")));

        AppTestSupport.login("13955000070", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_inform).performClick();
        RecyclerView inbox = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab_inform").getView().findViewById(R.id.rv_listview);
        // Exactly one item, the seeded push, must reach the adapter before a row can be tapped.
        AppTestSupport.idleUntil(() -> inbox.getAdapter().getItemCount() == 1);
        // In a test nothing lays the list out, so it has no child views. A measure and layout pass
        // creates the first row, so getChildAt(0) is not null.
        inbox.measure(1000, 1000);
        inbox.layout(0, 0, 1000, 1000);
        inbox.getChildAt(0).performClick();
        AuditPushActivity audit = AppTestSupport.follow(AuditPushActivity.class);
        AppTestSupport.idleUntil(() -> "消防整改通知".equals(((TextView) audit.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.ll_tsgxs).getVisibility());

        audit.findViewById(R.id.btn_tuisong).performClick();
        // Forwarding is seen on the server: the test waits until the store holds a push for the
        // branch user.
        AppTestSupport.idleUntil(() -> store.find("push", "ruser_id", branchUser.get("id")) != null);
        // The forwarded push keeps the original's table number 8.
        assertEquals(8, store.find("push", "ruser_id", branchUser.get("id")).get("td_tableNum"));
    }
}
