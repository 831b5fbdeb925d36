/*
 * Tests the hazard report form, which needs at least one photo before it submits. A content
 * provider registered under the media store authority returns one prepared PNG as the device's
 * only picture. The form helper signs in, writes that picture, grants permissions and fills the
 * unit and description. pickPhoto then walks the picker and gallery screens, and results are
 * handed back by hand from each finishing screen to the one that started it. submitted taps send
 * and polls the server's hidden table until a row with the description appears.
 */
package com.norbenix.xiaofang.activity;

import static com.norbenix.xiaofang.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.FireServer;

/** Reporting a fire hazard with a photo picked from the device's pictures. */
@RunWith(RobolectricTestRunner.class)
public class HiddenReportTest {

    /** The device's media store, holding the one picture the test put on the device. */
    public static class Pictures extends ContentProvider {
        /**
         * Written by form before the provider is registered, and read on every query. Because it
         * is static, the last test to run form decides which file every query returns.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Arguments are ignored: any query, whatever its selection or order, returns exactly
            // one row whose DATA column is the prepared file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the file form writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows,
            // so the app can only read the one picture.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs in, puts one picture on the device and opens 隐患举报 with the unit and description filled in. */
    private static AddHiddenActivity form(String description) throws Exception {
        AppTestSupport.login("13800000002", "123456");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/exit.png");
        // The DCIM directory is created first, because ImageIO.write does not create missing
        // parent directories.
        photo.getParentFile().mkdirs();
        // A blank 64 by 48 RGB image is encoded as PNG. The only thing checked is that some file
        // is uploaded.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Pictures.path = photo.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the app's image queries to Pictures
        // instead of a real media store.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Camera and storage permissions are granted before the form starts, so no permission
        // request interrupts the clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddHiddenActivity form = AppTestSupport.start(AddHiddenActivity.class);
        ((EditText) form.findViewById(R.id.tv_name)).setText("华安商贸有限公司");
        ((EditText) form.findViewById(R.id.et_des)).setText(description);
        return form;
    }

    private static GetPictureCustomActivity openPicker(AddHiddenActivity form, int slot) {
        form.findViewById(slot).performClick();
        return next(form, GetPictureCustomActivity.class);
    }

    /** Picks the device's picture from the gallery for the slot. */
    private static void pickPhoto(AddHiddenActivity form, int slot) {
        GetPictureCustomActivity picker = openPicker(form, slot);
        picker.findViewById(R.id.btn_local).performClick();
        SelectPictureActivity gallery = next(picker, SelectPictureActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        // A fresh view for position 0, the single picture, is built from the adapter and its check
        // box is clicked. This works without laying out the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.check).performClick();
        gallery.findViewById(R.id.btn_ok).performClick();
        // Results are passed back in the order the screens closed: gallery to picker, then picker
        // to form.
        returnResult(gallery, picker);
        returnResult(picker, form);
    }

    private static Map<String, Object> submitted(FireServer server, AddHiddenActivity form, String description) {
        ShadowLooper.idleMainLooper();   // a frame passes, so the button takes taps again
        form.findViewById(R.id.title_tv_right).performClick();
        // The server is polled, because the upload and the save finish asynchronously after the
        // tap.
        AppTestSupport.idleUntil(() -> !server.store.select("hidden", h -> description.equals(h.get("content"))).isEmpty());
        return server.store.select("hidden", h -> description.equals(h.get("content"))).get(0);
    }

    @Test
    public void hazardReportUploadsThePhotoAndIsStored() throws Exception {
        FireServer server = AppTestSupport.fireServer();
        AddHiddenActivity form = form("二层安全出口被堵");
        form.findViewById(R.id.title_tv_right).performClick();   // no picture yet: refused, the form stays open to submit
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();   // a frame passes, so the slots take taps again
        pickPhoto(form, R.id.iv_upImage1);
        Map<String, Object> report = submitted(server, form, "二层安全出口被堵");
        // The unit name typed into tv_name comes back as the report's enterprise_name.
        assertEquals("华安商贸有限公司", report.get("enterprise_name"));
        assertTrue(String.valueOf(report.get("files")).startsWith(FireServer.BASE + "upload/"));
    }

    @Test
    public void cancelledPickKeepsThePhotoAlreadyChosen() throws Exception {
        FireServer server = AppTestSupport.fireServer();
        AddHiddenActivity form = form("楼道堆放杂物");
        pickPhoto(form, R.id.iv_upImage1);
        GetPictureCustomActivity picker = openPicker(form, R.id.iv_upImage2);
        // The back button ends the picker without a picture, but its result is still delivered to
        // the form, as the app would deliver it.
        picker.findViewById(R.id.btn_back).performClick();
        returnResult(picker, form);
        String files = String.valueOf(submitted(server, form, "楼道堆放杂物").get("files"));
        // A comma would mean a second file was attached, so the cancelled pick for slot 2 added
        // nothing and the slot 1 photo was kept.
        assertTrue(files.startsWith(FireServer.BASE + "upload/") && !files.contains(","));
    }

    private static void returnResult(Activity from, Activity to) {
        // Checking isFinishing first makes sure the screen really closed before its result code
        // and data are delivered. The screen's own starting intent is passed as the request.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }
}
