/*
 * Robolectric tests of the home tab in MainActivity. Each test logs in, or forces the session to
 * logged out, before starting the activity, because the session decides which rows are shown and
 * what a tap does. The banner test adds a server advert first and waits for the banner to receive
 * it. The other tests tap a row and check which activity was started, which toast was shown, or
 * which dialog appeared.
 */
package com.norbenix.xiaofang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.BaseMapActivity;
import com.norbenix.xiaofang.activity.FireCompanActivity;
import com.norbenix.xiaofang.activity.HomeBannerActivity;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.utils.UserSession;
import com.norbenix.xiaofang.views.ScrollBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomesTabFragmentTest {

    @Test
    public void bannerShowsTheServersAdvertsAndOpensOne() {
        // The advert is inserted before login and start, so the banner's first fetch includes it.
        Map<String, Object> advert = new LinkedHashMap<>();
        advert.put("title", "新的消防广告");
        advert.put("src", "http://127.0.0.1:8089/img/adx.png");
        AppTestSupport.fireServer().store.insert("advert", advert);
        AppTestSupport.login("13800000002", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        ScrollBanner banner = main.findViewById(R.id.scrollBanner);
        // getList is null until the adverts arrive, so it is checked before contains is called.
        AppTestSupport.idleUntil(() -> banner.getList() != null && banner.getList().contains("新的消防广告"));
        // Once adverts are present, the no-banner image must be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_nobanner).getVisibility());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the ticker shows the pager's advert after 300 ms
        TextView shown = (TextView) banner.findViewById(R.id.tv_banner1);
        (shown.getText().toString().trim().isEmpty() ? banner.findViewById(R.id.tv_banner2) : shown).performClick();
        assertEquals(HomeBannerActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }

    @Test
    public void featureRowsFollowTheUserType() {
        AppTestSupport.login("13800000003", "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_xfy_qyxx).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_qiye_qyxx).getVisibility());
        main.findViewById(R.id.iv_xfjd).performClick();
        assertEquals(FireCompanActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());

        // A second login followed by a new start builds a fresh MainActivity for the ordinary
        // account, so that account's own rows are checked.
        AppTestSupport.login("13800000002", "123456");
        MainActivity ordinary = AppTestSupport.start(MainActivity.class);
        assertEquals(View.VISIBLE, ordinary.findViewById(R.id.ll_putong).getVisibility());
        assertEquals(View.GONE, ordinary.findViewById(R.id.ll_qiye).getVisibility());
        ordinary.findViewById(R.id.iv_xfjd).performClick();
        // For the ordinary account the same button answers with a no-permission toast instead of
        // opening the screen.
        assertEquals("普通用户没有权限!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firefighterSeesAndOpensTheMapSearch() {
        AppTestSupport.login("13800000003", "123456"); // type 3, the only type the map entry lets through
        MainActivity main = AppTestSupport.start(MainActivity.class);
        View map = main.findViewById(R.id.iv_putong_cjlx);
        // isShown requires the view and all of its parents to be visible, not just the view
        // itself.
        assertTrue(map.isShown());
        map.performClick();
        assertEquals(BaseMapActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserIsAskedOnceToLogIn() {
        // Called only for its side effect; its result is not used. The session flag is then forced
        // to logged out.
        AppTestSupport.fireServer();
        UserSession.getInstance().loggedIn = false;
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.iv_pxks).performClick();
        // A single tap must show exactly one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The dialog's confirm button must lead to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_exit_yes).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }
}
