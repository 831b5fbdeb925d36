/*
 * Drives a supervision point's photo wall against FireServer, from opening it to upload, audit and
 * delete. openWall signs in through FireSupervisionTest, taps a dashboard tile and returns the
 * wall activity that the tap started, and the video tests reuse it too. photo inserts a row
 * straight into the server store before the wall opens, so the wall's first load already lists it.
 * The returned map is then read again to see changes the server makes. Each test follows the
 * screens a tap starts through Screens.next and waits on shown text rather than fixed delays.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.FireServer;

/** The photo wall of a supervision point: view, upload with a description, audit, delete own. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

    /** Signs in, opens the dashboard and taps the tile of this supervision point. */
    static DetailFireContrlActivity openWall(String phone, String tile) {
        FireControlActivity dashboard = FireSupervisionTest.openDashboard(phone);
        Screens.waitFor(dashboard, tile);
        // The tiles are read from the first child of the vp_vp view, so only tiles on that first
        // page can be found.
        ViewGroup grid = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.vp_vp)).getChildAt(0);
        // row throws an AssertionError when no grid child shows the tile text, so a missing tile
        // fails here instead of with a null view.
        row(grid, tile).findViewById(R.id.rl_root).performClick();
        return Screens.next(dashboard, DetailFireContrlActivity.class);
    }

    /**
     * Searches only the list's current children and returns the first one whose visible subtree
     * contains text; Screens.shows matches substrings, so a longer description holding the same
     * words also matches.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Stores a photo of user userId on point tdId with the given istatus; enterprise_id is always
     * 1 and create_time is one fixed value, which ownerDeletesOwnPhotoFromTheViewer waits on.
     */
    private static Map<String, Object> photo(int tdId, int userId, int istatus, String description) {
        // src and thumbnail share one URL built from description.hashCode(), so two photos with
        // the same description get the same URL, and a negative hash puts a minus sign in the file
        // name.
        String src = "http://127.0.0.1:8089/img/" + description.hashCode() + ".png";
        // Map.of is immutable and has no fixed order, so its entries are copied into a
        // LinkedHashMap, which can be changed and keeps insertion order.
        Map<String, Object> row = new LinkedHashMap<>(Map.of("td_id", tdId, "enterprise_id", 1, "user_id", userId, "istatus", istatus,
                "description", description, "create_time", "2026-12-14 10:00:00", "src", src, "thumbnail", src));
        // The store's returned row is handed back; later tests read its id and watch its istatus
        // through this map.
        return AppTestSupport.fireServer().store.insert("photo", row);
    }

    @Test
    public void wallListsThePointsPhotosAndShowsOneWithItsDescription() {
        DetailFireContrlActivity wall = openWall("13800000001", "大厅摄像头");
        // The wall loads its photos after opening, so the test waits for the existing row's text
        // before it reads the list.
        Screens.waitFor(wall, "一层安全出口");
        View others = row((ViewGroup) wall.findViewById(R.id.lv_img), "一层安全出口");
        assertEquals(View.INVISIBLE, others.findViewById(R.id.ib_delte).getVisibility());   // not the user's own
        Screens.tapRow(wall.findViewById(R.id.lv_img), "一层安全出口");
        ViewIamgeHaveCamerActivity viewer = Screens.next(wall, ViewIamgeHaveCamerActivity.class);
        // The viewer must show the stored description exactly, not just contain it.
        assertEquals("一层安全出口", ((TextView) viewer.findViewById(R.id.tv_iv_description)).getText().toString());
    }

    @Test
    public void uploadAPickedPhotoWithItsDescription() throws Exception {
        FireServer server = AppTestSupport.fireServer();
        DetailFireContrlActivity wall = openWall("13800000001", "大厅摄像头");
        Screens.waitFor(wall, "一层安全出口");
        // The right title icon opens a popup window, and its ll_add_pic entry starts
        // GetPictureCustomActivity; that picker is never run, and its result is fed back by hand
        // below.
        wall.findViewById(R.id.title_iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_pic).performClick();
        Intent pick = shadowOf(wall).getNextStartedActivity();
        assertEquals(GetPictureCustomActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40x30 JPEG is written to the cache dir so the upload has image bytes to read; the
        // picker hands back chosen paths as a string list under the "list" extra.
        File picture = new File(wall.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));

        // The wall answers the picker result by starting ImgDescriptionActivity with the picked
        // file.
        ImgDescriptionActivity describe = Screens.next(wall, ImgDescriptionActivity.class);
        ((EditText) describe.findViewById(R.id.et_des)).setText("二层消火栓");
        describe.findViewById(R.id.iv_upImage).performClick();   // preview before saving
        ViewIamgeHaveCamerActivity preview = Screens.next(describe, ViewIamgeHaveCamerActivity.class);
        assertTrue(Screens.shows(preview.findViewById(R.id.tv_iv_description), "二层消火栓"));
        // Saving finishes the description screen; its result intent then goes through a Parcel, so
        // any extra that cannot be written to a parcel fails here and not on a device.
        describe.findViewById(R.id.title_tv_right).performClick();
        assertTrue(describe.isFinishing());
        Parcel parcel = Parcel.obtain();   // a result crosses processes as a copy
        shadowOf(describe).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // describe.getIntent() is passed as the request so that Robolectric can match it to the
        // request code the wall used when it started the description screen.
        shadowOf(wall).receiveResult(describe.getIntent(), shadowOf(describe).getResultCode(), Intent.CREATOR.createFromParcel(parcel));

        Screens.waitFor(wall, "二层消火栓");
        Map<String, Object> row = server.store.find("photo", "description", "二层消火栓");
        // td_id must be 1, the point that the tile in photo(1, …) and in this test share.
        assertEquals("1", String.valueOf(row.get("td_id")));
        assertTrue(String.valueOf(row.get("src")).startsWith(FireServer.BASE + "upload/"));
        View mine = row((ViewGroup) wall.findViewById(R.id.lv_img), "二层消火栓");
        // A row the signed-in user owns shows its delete button VISIBLE, while others' rows show
        // it INVISIBLE.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ib_delte).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_qualified).getVisibility());   // only supervisors audit
    }

    @Test
    public void firefighterAuditsAPendingPhoto() {
        // Seeds a photo of user 2 on point 1 with istatus 3 before the wall loads, so the auditing
        // account sees it on first load.
        Map<String, Object> pending = photo(1, 2, 3, "待审核的灭火器");
        DetailFireContrlActivity wall = openWall("13800000003", "大厅摄像头");
        Screens.waitFor(wall, "待审核的灭火器");
        View row = row((ViewGroup) wall.findViewById(R.id.lv_img), "待审核的灭火器");
        row.findViewById(R.id.iv_disqualification).performClick();
        // pending is the stored row, so this waits until the server has changed istatus to 2;
        // String.valueOf lets the wait match whether the store holds a number or a string.
        AppTestSupport.idleUntil(() -> "2".equals(String.valueOf(pending.get("istatus"))));
        // After the audit the row shows its iv_accomplish_disqualification mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_accomplish_disqualification).getVisibility());
    }

    @Test
    public void ownerDeletesOwnPhotoFromTheViewer() {
        // A photo by user 1, the signed-in account, on point 2, which the 消防控制室 tile opens.
        Map<String, Object> mine = photo(2, 1, 3, "控制室值班记录");
        DetailFireContrlActivity wall = openWall("13800000001", "消防控制室");
        Screens.waitFor(wall, "2026-12-14 10:00:00");   // the grid shows the times
        Screens.tapRow(wall.findViewById(R.id.lv_img), "2026-12-14 10:00:00");
        // This wall opens ViewImageActivity, not the viewer with a camera that the first tile's
        // wall opens.
        ViewImageActivity viewer = Screens.next(wall, ViewImageActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ib_delte).getVisibility());
        viewer.findViewById(R.id.ib_delte).performClick();
        // Deletion goes ahead only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The viewer finishes only once the delete is done; then the row must be gone from the
        // store by its id and the result code must be 10.
        AppTestSupport.idleUntil(viewer::isFinishing);
        assertNull(AppTestSupport.fireServer().store.find("photo", "id", mine.get("id")));
        assertEquals(10, shadowOf(viewer).getResultCode());
    }
}
