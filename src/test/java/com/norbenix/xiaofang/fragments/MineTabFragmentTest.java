/*
 * Robolectric tests of the Mine tab on the main screen: each test signs a user in, starts
 * MainActivity, clicks the tab button, then checks the profile labels and whether the enterprise
 * rows are shown. mineTab holds that shared setup and text reads one label, so every check runs
 * against a freshly started activity.
 */
package com.norbenix.xiaofang.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.PersonManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabFragmentTest {

    /**
     * Login comes before start so that MainActivity opens already signed in as this phone, and the
     * tab click then shows that user's profile.
     */
    private static MainActivity mineTab(String phone) {
        AppTestSupport.login(phone, "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        return main;
    }

    /**
     * A view that is missing or is not a TextView fails the test with an exception rather than an
     * assertion message.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void managerSeesProfileServerAndEnterpriseRows() {
        AppTestSupport.newUser("13955000040", "realname", "吴经理", "job", 3, "jobNum", 3);
        MainActivity main = mineTab("13955000040");
        assertEquals("吴经理", text(main, R.id.tv_name));
        assertEquals("13955000040", text(main, R.id.tv_phone));
        assertEquals("本地服务器", text(main, R.id.tv_serverName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qiye_ctrl).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mypeo).getVisibility());
        main.findViewById(R.id.ll_mypeo).performClick();
        AppTestSupport.follow(PersonManagerActivity.class);
    }

    @Test
    public void enterpriseRowsAreHiddenFromOrdinaryUsersAndFirefighters() {
        assertEquals(View.GONE, mineTab("13800000002").findViewById(R.id.ll_qiye_ctrl).getVisibility());
        assertEquals(View.GONE, mineTab("13800000003").findViewById(R.id.ll_qiye_ctrl).getVisibility());
    }
}
