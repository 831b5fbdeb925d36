/*
 * Registers each user type through LoginActivity's 注册 dialog, with one tab of RegisterActivity per
 * type. openTab clicks the dialog item at index type and returns the fragment at that same index,
 * so tabs 0, 1 and 2 match both. Each test fills its tab's own fields and types the SMS code
 * FireServer sent. registerAndGetUser then taps the shared register button and waits for the user
 * row to appear in the store. The register field is set only by openTab, so openTab must run
 * before the other helpers.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.FireServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final FireServer server = AppTestSupport.fireServer();
    private RegisterActivity register;

    /** Login's "注册" → the user-type dialog → RegisterActivity on that tab; returns the tab's view. */
    private View openTab(int type) {
        LoginActivity login = AppTestSupport.start(LoginActivity.class);
        login.findViewById(R.id.title_tv_right).performClick();
        // Idles the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(type).itemView.performClick();
        register = AppTestSupport.follow(RegisterActivity.class);
        // This relies on the fragment manager holding the tabs in tab order.
        return register.getSupportFragmentManager().getFragments().get(type).getView();
    }

    private static void type(View tab, int id, String text) {
        ((EditText) tab.findViewById(id)).setText(text);
    }

    private Map<String, Object> registerAndGetUser(String phone) {
        // Runs pending main-thread work before the tap, so the register button sees the typed
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.btn_register).performClick();
        // The wait is on the server's store, since the stored user is what the tests check; once
        // it exists, the row is read again and returned.
        AppTestSupport.idleUntil(() -> server.store.find("user", "phone", phone) != null);
        return server.store.find("user", "phone", phone);
    }

    @Test
    public void registeringAnOrdinaryUserOpensLogin() {
        View tab = openTab(0);
        type(tab, R.id.et_phome, "13900000401");
        tab.findViewById(R.id.tv_code).performClick();
        AppTestSupport.idleUntil(() -> server.smsCode("13900000401") != null);
        type(tab, R.id.et_phone_code, server.smsCode("13900000401"));
        type(tab, R.id.et_pwd, "abc123");
        type(tab, R.id.et_user_name, "赵六");
        type(tab, R.id.et_remark, "幸福小区3号楼");
        Map<String, Object> user = registerAndGetUser("13900000401");
        // itype is stored as a string; the first tab gives "1", the second "2" and the third "3".
        assertEquals("1", user.get("itype"));
        assertEquals("幸福小区3号楼", user.get("remarks"));
        // Login is started only after registration, so the test waits until an activity is queued.
        AppTestSupport.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.lastStarted().getComponent().getClassName());
    }

    /** The enterprise tab picks the enterprise to join in SeachEnterpriseActivity (first row), then registers for approval. */
    @Test
    public void registeringAnEnterpriseEmployeeJoinsThePickedEnterprise() {
        View tab = openTab(1);
        type(tab, R.id.et_enterprise_phone, "13900000402");
        tab.findViewById(R.id.tv_emterprise_get_verfication_code).performClick();
        AppTestSupport.idleUntil(() -> server.smsCode("13900000402") != null);
        type(tab, R.id.et_enterprise_verfication_code, server.smsCode("13900000402"));
        type(tab, R.id.et_enterprise_name, "钱七");
        type(tab, R.id.et_enterprise_pwd, "abc123");
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.btn_register).performClick();      // no enterprise picked yet: refused
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.iv_enterprise).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow can still start the picker
        // from it, and the same intent later routes the picker's result back.
        Intent pick = shadowOf(register).peekNextStartedActivity();
        SeachEnterpriseActivity picker = AppTestSupport.follow(SeachEnterpriseActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.lv_enterprise);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        // A further 100 ms of looper time lets the list lay out its rows before getChildAt(0) is
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        // The picker's result is handed to the register screen by hand, because Robolectric
        // delivers no result between activities built separately.
        shadowOf(register).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The first listed enterprise fills tv_enterprise_2, and the stored enterprise_id below
        // must be "1".
        assertEquals("华安商贸有限公司", ((TextView) tab.findViewById(R.id.tv_enterprise_2)).getText().toString());
        Map<String, Object> user = registerAndGetUser("13900000402");
        assertEquals("2", user.get("itype"));
        assertEquals("1", user.get("enterprise_id"));
        assertEquals("钱七", user.get("realname"));
        AppTestSupport.idleUntil(register::isFinishing);
    }

    @Test
    public void registeringAFirefighterStoresTheChosenRole() {
        View tab = openTab(2);
        type(tab, R.id.et_mobile, "13900000403");
        String[] firstCode = new String[1];                             // the code the first text message carries
        // A daemon thread polls smsCode from before the tap, so it records the first code sent,
        // even if a later send replaces it; being a daemon, it cannot keep the JVM alive.
        Thread watch = new Thread(() -> { while (firstCode[0] == null) firstCode[0] = server.smsCode("13900000403"); });
        watch.setDaemon(true);
        watch.start();
        tab.findViewById(R.id.tv_hq_yam).performClick();
        // The toast confirms the code was sent; only then is the recorded code typed in.
        AppTestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(tab, R.id.et_yzm, firstCode[0]);                           // one tap sends one code, which stays valid
        type(tab, R.id.et_mima, "abc123");
        type(tab, R.id.et_xfy_name, "孙八");
        tab.findViewById(R.id.ll_jiaose).performClick();
        // The role picker is a popup whose content view is the ListView itself; choosing position
        // 1 must store role "3".
        ListView roles = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        roles.performItemClick(null, 1, 1);
        Map<String, Object> user = registerAndGetUser("13900000403");
        assertEquals("3", user.get("itype"));
        assertEquals("3", user.get("role"));
        AppTestSupport.idleUntil(register::isFinishing);
    }
}
