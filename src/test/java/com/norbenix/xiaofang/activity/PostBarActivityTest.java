/*
 * Checks the post bar reached from the Mine tab. A newly created user signs in, and the list must
 * show a seeded post. A comment pushed from the input box must then appear in the list and be
 * stored on the server under the user's real name.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PostBarActivityTest {

    /**
     * A RecyclerView creates row views only during layout, which nothing in the test triggers, so
     * the list is measured and laid out in a 1000x3000 box before the search; rows beyond that box
     * are not found.
     */
    private static boolean lists(RecyclerView list, String text) {
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        return Screens.shows(list, text);
    }

    @Test
    public void postsAreListedAndANewPostJoinsThem() {
        AppTestSupport.newUser("13955000090", "realname", "秦发帖");
        AppTestSupport.login("13955000090", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.ll_tieba).performClick();
        PostBarActivity bar = AppTestSupport.follow(PostBarActivity.class);
        RecyclerView list = (RecyclerView) bar.findViewById(R.id.rv_listview);
        // getAdapter() stays null until the first load returns, so it is checked before the rows
        // are searched.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && lists(list, "今天参加了消防演练。"));

        ((EditText) bar.findViewById(R.id.et_comment)).setText("楼道灭火器已更换");
        bar.findViewById(R.id.btn_push).performClick();
        AppTestSupport.idleUntil(() -> lists(list, "楼道灭火器已更换"));
        Map<String, Object> post = AppTestSupport.fireServer().store.find("bar", "content", "楼道灭火器已更换");
        // userName is read from the registered realname, not typed on this screen.
        assertEquals("秦发帖", post.get("userName"));
    }
}
