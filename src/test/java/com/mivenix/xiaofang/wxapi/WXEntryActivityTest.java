/*
 * Drives WeChat sign-in from the login screen's WeChat button under Robolectric. The tap must
 * start WXEntryActivity, which follow then opens with the app's own intent, and the WeixinServer
 * account decides which way it goes. If a fire-server user row carries that unionid, the app signs
 * in and opens MainActivity. If no row carries it, the app opens PreferctDataActivity with the
 * unionid as an extra.
 */
package com.mivenix.xiaofang.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.PreferctDataActivity;
import com.norbenix.xiaofang.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WeixinServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** LoginActivity's WeChat button → WeChat (stand-in) → WXEntryActivity → api.weixin.qq.com (stand-in) → bound account → main. */
    @Test
    public void weChatSignInOfABoundAccountOpensMain() {
        AppTestSupport.fireServer();
        // The unionid goes into the row's "weixin_id" field, and that field is what links the
        // WeixinServer account set up next to this phone's user.
        AppTestSupport.newUser("13900000101", "weixin_id", "unionWx101", "realname", "微信甲");
        WeixinServer.start().setAccount("unionWx101", "甲的微信");
        // Cleared so that the wait below only ends when this sign-in sets the flag, and not
        // because of a session left by an earlier test in the same JVM.
        UserSession.getInstance().loggedIn = false;
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.ib_wx).performClick();
        AppTestSupport.follow(WXEntryActivity.class);
        AppTestSupport.idleUntil(() -> UserSession.getInstance().loggedIn);
        // The phone comes back from the row the unionid matched, which shows the app picked the
        // bound user rather than some other account.
        assertEquals("13900000101", UserSession.getInstance().getUserInfo().getPhone());
        assertEquals(MainActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }

    /** A WeChat account no phone is bound to goes to the profile screen with its unionid. */
    @Test
    public void weChatSignInOfAnUnboundAccountAsksForAPhone() {
        AppTestSupport.fireServer();
        WeixinServer.start().setAccount("unionWx102", "乙的微信");
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.ib_wx).performClick();
        WXEntryActivity entry = AppTestSupport.follow(WXEntryActivity.class);
        // The unbound path never sets the session flag, so the wait ends instead when
        // WXEntryActivity finishes itself after starting the next screen.
        AppTestSupport.idleUntil(entry::isFinishing);
        Intent next = AppTestSupport.lastStarted();
        assertEquals(PreferctDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("unionWx102", next.getStringExtra("unionid"));
    }
}
