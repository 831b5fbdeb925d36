/*
 * Covers three ways of adding a camera from the device list's add menu. The first types a uid and
 * walks through AddNewCarmeraActivity, AddNewDeviceActivity and LoginAddNewDeviceActivity. The
 * second re-adds a camera its user already holds, confirms the replace alert and checks that the
 * existing binding is renamed rather than duplicated. The third renders a QR code into a preview
 * frame and feeds it to CaptureActivity's camera. addMenu opens the add popup, bound reads the
 * userDevice row for a sku from the FireServer store, and every flow ends by checking that store.
 */
package com.mivenix.smarthome.security.app.newdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.app.device.activity.CaptureActivity;
import com.mivenix.smarthome.security.service.DeviceTestSupport;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

import standin.FireServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    private static void addMenu(DeviceMainActivity devices, int item) {
        // action_add opens a PopupWindow rather than a dialog, so the entry is looked up in the
        // latest popup's content view.
        shadowOf(devices).clickMenuItem(R.id.action_add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    private static Map<String, Object> bound(String sku) {
        return FireServer.start().store.find("userDevice", "sku", sku);
    }

    @Test
    public void addACameraByItsUid() {
        SecuritySupport.newUser("13966000201");
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000201");
        addMenu(devices, R.id.tv_newcamera);
        AddNewCarmeraActivity add = SecuritySupport.follow(devices, AddNewCarmeraActivity.class);
        add.findViewById(R.id.btnConnect).performClick();
        AddNewDeviceActivity byUid = SecuritySupport.follow(add, AddNewDeviceActivity.class);
        ((EditText) byUid.findViewById(R.id.edt_uid)).setText("uida-200001-abcde");
        byUid.findViewById(R.id.btn_next).performClick();
        LoginAddNewDeviceActivity name = SecuritySupport.follow(byUid, LoginAddNewDeviceActivity.class);
        ((EditText) name.findViewById(R.id.devname)).setText("车库");
        ((EditText) name.findViewById(R.id.devpos)).setText("地下一层");
        name.findViewById(R.id.face_horizon_ll).performClick();
        name.findViewById(R.id.btnok).performClick();
        // The naming screen finishing marks the end of the add request, so the store is read only
        // after it.
        AppTestSupport.idleUntil(name::isFinishing);
        // The uid was typed as uida-200001-abcde but is found as UIDA-200001-ABCDE, so the binding
        // holds the upper-cased uid. Its password reads admin although none was typed.
        assertEquals("车库", bound("UIDA-200001-ABCDE").get("name"));
        assertEquals("admin", bound("UIDA-200001-ABCDE").get("password"));
    }

    @Test
    public void replacingACameraTheUserHoldsUpdatesItsRow() {
        String uid = "UBIA0000620000ABCDEF";
        DeviceMainActivity devices = DeviceTestSupport.myCamera(uid);   // user 2 holds it
        DeviceTestSupport.row(devices, uid).performClick();
        SecuritySupport.follow(devices, NewCarmeraActivity.class);      // once watched, the app knows the camera
        addMenu(devices, R.id.tv_newcamera);
        AddNewCarmeraActivity add = SecuritySupport.follow(devices, AddNewCarmeraActivity.class);
        add.findViewById(R.id.btnConnect).performClick();
        AddNewDeviceActivity byUid = SecuritySupport.follow(add, AddNewDeviceActivity.class);
        ((EditText) byUid.findViewById(R.id.edt_uid)).setText(uid);
        byUid.findViewById(R.id.btn_next).performClick();
        LoginAddNewDeviceActivity name = SecuritySupport.follow(byUid, LoginAddNewDeviceActivity.class);
        ((EditText) name.findViewById(R.id.devname)).setText("车库");
        name.findViewById(R.id.face_horizon_ll).performClick();
        name.findViewById(R.id.btnok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // replace it
        AppTestSupport.idleUntil(name::isFinishing);
        // Rows are selected by user and sku together; exactly one must remain, which shows that
        // replacing renamed the existing binding instead of adding a second.
        java.util.List<Map<String, Object>> rows = FireServer.start().store.select("userDevice",
                d -> Store.same(d.get("user_id"), 2) && Store.same(d.get("sku"), uid));
        assertEquals(1, rows.size());
        assertEquals("车库", rows.get(0).get("name"));
        // Hung up here rather than in an @After method, since only this test in the class opens a
        // camera through DeviceTestSupport.
        DeviceTestSupport.hangUp();
    }

    @Test
    public void addACameraByScanningItsQrCode() throws Exception {
        // The camera permission is granted up front so the scanner does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SecuritySupport.newUser("13966000202");
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000202");
        addMenu(devices, R.id.scan);
        CaptureActivity scan = SecuritySupport.follow(devices, CaptureActivity.class);
        // mCamera is private, so reflection reads the Camera the scanner opened; its preview size
        // fixes the frame dimensions.
        java.lang.reflect.Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // the camera sees the label: a QR code of the device id in the preview frame (NV21: Y plane, then grey chroma)
        BitMatrix qr = new QRCodeWriter().encode("QRCA-200002-ABCDE", BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 takes 1.5 bytes per pixel: a Y plane of width*height bytes, then interleaved chroma
        // at quarter resolution. For example, 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma starts white at 0xFF and chroma at 0x80, so apart from the code the frame is plain
        // white.
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Row y of the Y plane starts at y*width, so dark QR modules become 0 and light
                // ones stay 0xFF.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        AppTestSupport.idleUntil(scan::isFinishing);
        assertNotNull(bound("QRCA-200002-ABCDE"));
        // The scanner was started for a result, and its result intent is replayed to the device
        // list so the list handles the scan as it would on return.
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        AppTestSupport.idleUntil(() -> SecuritySupport.row(devices, "QRCA-200002-ABCDE") != null);
    }
}
