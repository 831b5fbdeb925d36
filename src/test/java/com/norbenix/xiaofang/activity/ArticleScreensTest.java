/*
 * Opens article, advert and guidance screens directly with hand-built intents after a sign-in. The
 * Screens helpers wait for text, tap rows and follow the screen each tap starts. The comment tests
 * also read or seed the FireServer store, so they check the server side as well as what is drawn.
 * Seed user 2 reads the lists and seed user 1 comments.
 */
package com.norbenix.xiaofang.activity;

import static com.norbenix.xiaofang.activity.Screens.next;
import static com.norbenix.xiaofang.activity.Screens.tapRow;
import static com.norbenix.xiaofang.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.FireServer;

/** Adverts, fire-safety articles with their comments, and the four-capacities guidance. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Setting the app's package and the activity's class name makes the intent explicit, the
        // same shape the app would build. The extras put in by each caller are the screen's input.
        return Robolectric.buildActivity(type, intent.setClassName("com.mivenix.xiaofang", type.getName())).setup().get();
    }

    @Test
    public void homeBannerShowsTheAdvert() {
        AppTestSupport.login("13800000002", "123456");
        waitFor(open(HomeBannerActivity.class, new Intent().putExtra("id", 2)), "冬季防火提示");
    }

    @Test
    public void pushedNewsShowsTheAdvertAndItsDate() {
        AppTestSupport.login("13800000002", "123456");
        FireNewsActivity news = open(FireNewsActivity.class, new Intent().putExtra("ADVERT", 1));
        waitFor(news, "119消防宣传月");
        waitFor(news, "2026-11-01");
    }

    @Test
    public void articleTabsListArticlesAndOpenOne() {
        AppTestSupport.login("13800000002", "123456");
        FireControlProductActivity list = open(FireControlProductActivity.class, new Intent().putExtra("page", 0).putExtra("LW", "lw"));
        waitFor(list, "高层建筑消防安全要点");
        tapRow(list.getWindow().getDecorView(), "高层建筑消防安全要点");
        // next follows the detail screen the tap started. The text waited for appears only in the
        // detail, so the test cannot pass on the list alone.
        waitFor(next(list, DetailBigDataActivity.class), "消防支队");
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.vp_viewpager)).setCurrentItem(4);
        // Moving the ViewPager to index 4 makes that page load its own list. The title waited for
        // comes only from that page's data.
        waitFor(list, "消防法");
    }

    @Test
    public void searchFindsArticlesByTitleWord() {
        AppTestSupport.login("13800000002", "123456");
        FireControlProductActivity list = open(FireControlProductActivity.class, new Intent().putExtra("page", 1).putExtra("CPFB", "cpfb"));
        // The right-hand title icon opens the search screen, which next then follows.
        list.findViewById(R.id.title_iv_right).performClick();
        SouSuoWenZhangActivity search = next(list, SouSuoWenZhangActivity.class);
        ((EditText) search.findViewById(R.id.et_sousuo_condition)).setText("灭火器");
        search.findViewById(R.id.iv_sousuo_search).performClick();
        waitFor(search, "灭火器的选用");
        tapRow(search.getWindow().getDecorView(), "灭火器的选用");
        waitFor(next(search, DetailBigDataActivity.class), "2026-10-05");
    }

    @Test
    public void commentOnAnArticleIsSavedAndListed() {
        FireServer server = AppTestSupport.fireServer();
        AppTestSupport.login("13800000001", "123456");
        // fireC_id 2 and fireC_type 2 select the article whose title is awaited below.
        DetailBigDataActivity detail = open(DetailBigDataActivity.class, new Intent().putExtra("fireC_id", 2).putExtra("fireC_type", 2));
        waitFor(detail, "灭火器的选用");
        ((EditText) detail.findViewById(R.id.et_comment)).setText("写得清楚");
        detail.findViewById(R.id.btn_push).performClick();
        // The screen clears the comment box once the post has gone through, so an empty box is the
        // signal to look for the comment in the list.
        AppTestSupport.idleUntil(() -> ((EditText) detail.findViewById(R.id.et_comment)).length() == 0);
        waitFor(detail, "写得清楚");
        // The stored row is matched on content, and then on td_id through String.valueOf so that a
        // number or a string both match. It is also matched on the realname of the signed-in seed
        // user.
        assertTrue(server.store.select("comment", c -> "写得清楚".equals(c.get("content"))).stream()
                .anyMatch(c -> "2".equals(String.valueOf(c.get("td_id"))) && "张明".equals(c.get("realname"))));
    }

    @Test
    public void emptyCommentIsRefused() {
        AppTestSupport.login("13800000001", "123456");
        DetailBigDataActivity detail = open(DetailBigDataActivity.class, new Intent().putExtra("fireC_id", 1).putExtra("fireC_type", 1));
        detail.findViewById(R.id.btn_push).performClick();
        // No wait is needed: the toast is read right after the click, so the empty text is refused
        // before any request is made.
        assertEquals("评论内部不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownCommentCanBeDeleted() {
        FireServer server = AppTestSupport.fireServer();
        // Seeds a comment on article 3 of table 2 by user_id 1, the user who signs in next, so the
        // screen shows a delete control for it. Map.of is immutable, so it is copied into a
        // HashMap.
        Map<String, Object> mine = server.store.insert("comment", new java.util.HashMap<>(Map.of("td_id", 3L, "td_table", 2L,
                "user_id", 1L, "realname", "张明", "content", "我的旧评论", "create_time", "2026-12-01 10:00:00")));
        AppTestSupport.login("13800000001", "123456");
        DetailBigDataActivity detail = open(DetailBigDataActivity.class, new Intent().putExtra("fireC_id", 3).putExtra("fireC_type", 2));
        waitFor(detail, "我的旧评论");
        detail.findViewById(R.id.tv_comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> !Screens.shows(detail.getWindow().getDecorView(), "我的旧评论"));
        // Once the row is gone from the screen, the store must no longer find it by the id it was
        // given at insert.
        assertEquals(null, server.store.find("comment", "id", mine.get("id")));
    }

    @Test
    public void fourCapacitiesListAndOpenOne() {
        AppTestSupport.login("13800000002", "123456");
        FourCapacityActivity tabs = open(FourCapacityActivity.class, new Intent());
        waitFor(tabs, "检查消除火灾隐患能力");
        tapRow(tabs.getWindow().getDecorView(), "检查消除火灾隐患能力");
        waitFor(next(tabs, DetailFourCapacityActivity.class), "检查消除火灾隐患能力");

        // Runs the pending fragment transactions so the tab fragments exist before getFragments is
        // searched.
        tabs.getSupportFragmentManager().executePendingTransactions();   // the second tab lists itype 2 under its own title
        // findFirst().get() throws if no FindFireFragment is attached, which fails the test at
        // this point.
        android.view.View evacuation = tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.norbenix.xiaofang.fragments.FindFireFragment).findFirst().get().getView();
        AppTestSupport.idleUntil(() -> Screens.shows(evacuation, "引导人员疏散逃生能力"));
        // The second tab must not list the first tab's heading.
        assertFalse(Screens.shows(evacuation, "扑救初期火灾能力"));
    }
}
