/*
 * Drives staff management from a manager's Mine tab. fromMineTab signs in, opens the tab and
 * follows the screen that the given row starts. Most tests seed their own manager and staff with
 * AppTestSupport.newUser in their own enterprise_id, so each list holds only the two people seeded
 * there. Results are read back from the returned user maps, whose *Num fields the server updates
 * as Long values. The audit forms choose roles and jobs from popup lists through pick.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.views.PopAduitActivity;
import com.norbenix.xiaofang.views.PopAduitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StaffManagementTest {

    /** Signs in as the manager and taps the row of the Mine tab. */
    private static <T extends android.app.Activity> T fromMineTab(String phone, int row, Class<T> screen) {
        AppTestSupport.login(phone, "123456");
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(row).performClick();
        return AppTestSupport.follow(screen);
    }

    /**
     * The list is laid out in a 1000x2000 box first so its rows exist; the first row showing text
     * is returned, or the test fails.
     */
    private static View rowShowing(android.view.ViewGroup list, String text) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void pick(int position) {
        // The popup's content view is the ListView of choices, and position doubles as the item
        // id; idling afterwards lets the choice reach the form before the next tap.
        ListView items = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void seedEnterpriseAccountManagesItsStaff() {
        EmployeAuditActivity audit = fromMineTab("13800000001", R.id.ll_shenhe, EmployeAuditActivity.class);
        RecyclerView list = (RecyclerView) audit.findViewById(R.id.rv_listview);
        // The seed enterprise of this account lists exactly three people.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        rowShowing(list, "李华");                                         // an active member
        assertEquals(View.GONE, rowShowing(list, "张明").findViewById(R.id.tv_btg).getVisibility());   // the manager himself is approved
        rowShowing(list, "赵申请").findViewById(R.id.ll_tg).performClick();  // a pending applicant, which the manager may approve
        // The test ends once the approval form has started.
        AppTestSupport.follow(PopAduitActivity.class);
    }

    @Test
    public void managerRemovesAStaffMember() {
        // Each test seeds its manager with job and jobNum 3 in an enterprise id no other test
        // uses, so parallel data never shows up in its list.
        AppTestSupport.newUser("13955000050", "job", 3, "jobNum", 3, "enterprise_id", 9005);
        Map<String, Object> staff = AppTestSupport.newUser("13955000051", "realname", "冯员工", "enterprise_id", 9005, "istatus", "2", "istatusNum", 2);
        PersonManagerActivity manager = fromMineTab("13955000050", R.id.ll_mypeo, PersonManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.lv_exam_record);
        // Two rows: the manager and the seeded staff member.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        rowShowing(list, "冯员工").findViewById(R.id.bt_delete).performClick();
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // Removing a member drops the row from the list, but the stored user stays with istatusNum
        // set to 4.
        assertEquals(4L, staff.get("istatusNum"));
    }

    @Test
    public void managerSavesAStaffMemberUnchangedAndKeepsRoleAndJob() {
        AppTestSupport.newUser("13955000058", "job", 3, "jobNum", 3, "enterprise_id", 9009);
        Map<String, Object> staff = AppTestSupport.newUser("13955000059", "realname", "韩员工", "enterprise_id", 9009,
                "istatus", "2", "istatusNum", 2, "role", "1", "roleNum", 1, "job", "2", "jobNum", 2);
        PersonManagerActivity manager = fromMineTab("13955000058", R.id.ll_mypeo, PersonManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.lv_exam_record);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        rowShowing(list, "韩员工").findViewById(R.id.bt_update).performClick();
        PopAduitActivity pop = AppTestSupport.follow(PopAduitActivity.class);
        pop.findViewById(R.id.btn_tijiaos).performClick();
        AppTestSupport.idleUntil(pop::isFinishing);
        // Submitting the edit form with no changes must keep roleNum 1 and jobNum 2 as seeded.
        assertEquals(1L, staff.get("roleNum"));
        assertEquals(2L, staff.get("jobNum"));
    }

    @Test
    public void managerApprovesAnApplicationWithRoleAndJob() {
        AppTestSupport.newUser("13955000052", "job", 3, "jobNum", 3, "enterprise_id", 9006);
        Map<String, Object> applicant = AppTestSupport.newUser("13955000053", "realname", "褚申请", "enterprise_id", 9006, "istatus", "1", "istatusNum", 1);
        EmployeAuditActivity audit = fromMineTab("13955000052", R.id.ll_shenhe, EmployeAuditActivity.class);
        RecyclerView list = (RecyclerView) audit.findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        rowShowing(list, "褚申请").findViewById(R.id.ll_tg).performClick();
        PopAduitActivity pop = AppTestSupport.follow(PopAduitActivity.class);
        pop.findViewById(R.id.btn_tijiaos).performClick();              // nothing chosen yet: refused
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.ll_jiaose).performClick();
        pick(0);                                                        // 消防负责人
        pop.findViewById(R.id.btn_tijiaos).performClick();
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.ll_zhiwu).performClick();
        pick(1);                                                        // 部长
        pop.findViewById(R.id.btn_tijiaos).performClick();
        AppTestSupport.idleUntil(pop::isFinishing);
        // Approval sets istatusNum to 2 and stores each picked position plus one: role position 0
        // gives roleNum 1, job position 1 gives jobNum 2.
        assertEquals(2L, applicant.get("istatusNum"));
        assertEquals(1L, applicant.get("roleNum"));
        assertEquals(2L, applicant.get("jobNum"));
    }

    @Test
    public void gridManagerApprovesAGridMemberWithItsPost() {
        AppTestSupport.newUser("13955000054", "wg_type", "1", "wg_typeNum", 1, "enterprise_id", 9007);
        Map<String, Object> applicant = AppTestSupport.newUser("13955000055", "realname", "卫网格", "enterprise_id", 9007,
                "istatus", "1", "istatusNum", 1, "is_xn", 2);
        EmployeAuditActivity audit = fromMineTab("13955000054", R.id.ll_shenhe, EmployeAuditActivity.class);
        RecyclerView list = (RecyclerView) audit.findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        rowShowing(list, "卫网格").findViewById(R.id.ll_tg).performClick();
        // For this grid manager the approve tap opens PopAduitsActivity, whose form has a role
        // list and a typed post but no job list.
        PopAduitsActivity pop = AppTestSupport.follow(PopAduitsActivity.class);
        pop.findViewById(R.id.ll_jiaose).performClick();
        pick(2);                                                        // 网格员
        ((EditText) pop.findViewById(R.id.tv_zhiwu)).setText("三号网格");
        pop.findViewById(R.id.btn_tijiaos).performClick();
        AppTestSupport.idleUntil(pop::isFinishing);
        assertEquals(2L, applicant.get("istatusNum"));
        // Picking position 2 gives wg_typeNum 4, and the typed post is stored as text in wg_role.
        assertEquals(4L, applicant.get("wg_typeNum"));
        assertEquals("三号网格", applicant.get("wg_role"));
    }

    @Test
    public void managerRejectsAnApplication() {
        AppTestSupport.newUser("13955000056", "job", 3, "jobNum", 3, "enterprise_id", 9008);
        Map<String, Object> applicant = AppTestSupport.newUser("13955000057", "realname", "蒋申请", "enterprise_id", 9008, "istatus", "1", "istatusNum", 1);
        EmployeAuditActivity audit = fromMineTab("13955000056", R.id.ll_shenhe, EmployeAuditActivity.class);
        RecyclerView list = (RecyclerView) audit.findViewById(R.id.rv_listview);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        rowShowing(list, "蒋申请").findViewById(R.id.ll_btg).performClick();
        // The server stores istatusNum as a Long, so the wait compares against Long 3; an Integer
        // 3 would never be equal.
        AppTestSupport.idleUntil(() -> Long.valueOf(3).equals(applicant.get("istatusNum")));
    }
}
