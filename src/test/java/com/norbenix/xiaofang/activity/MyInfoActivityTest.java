/*
 * Tests the profile editor reached from the "mine" tab: a new name and a picked avatar are saved.
 * The picker's result is delivered by hand, as a path list or as a cancel. Saving writes to the
 * server's user record, which the test holds as me and reads after the screen finishes. The
 * uploaded file is then downloaded back and compared byte for byte.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.utils.LoginStateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void newAvatarIsUploadedAndTheProfilePointsAtIt() throws Exception {
        // The returned map is the server's user record, and the later assertions read the saved
        // name and picture URL from it.
        Map<String, Object> me = AppTestSupport.newUser("13955000080");
        AppTestSupport.login("13955000080", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppTestSupport.start(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.ll_login_y).performClick();
        MyInfoActivity info = AppTestSupport.follow(MyInfoActivity.class);

        // the picture picker hands back a compressed photo
        info.findViewById(R.id.iv_touxiang).performClick();
        // Tapping the avatar starts the picker for a result, and that intent is reused as the
        // request when the result is delivered.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(GetPictureCustomActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is an ArrayList of file paths under the extra "list", here the one
        // temporary file.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));

        ((EditText) info.findViewById(R.id.et_name)).setText("韩新名");
        info.findViewById(R.id.title_tv_right).performClick();
        AppTestSupport.idleUntil(info::isFinishing);
        assertEquals("韩新名", me.get("realname"));
        String url = String.valueOf(me.get("pic_img"));
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/upload/"));
        // Downloading from the stored URL and comparing with the written bytes shows the file was
        // uploaded unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals(url, LoginStateUtils.getUserInfo(info).getPic_img());     // kept for the next start
    }

    @Test
    public void cancellingThePickerStillSavesTheName() {
        Map<String, Object> me = AppTestSupport.newUser("13955000081");
        AppTestSupport.login("13955000081", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfoActivity info = AppTestSupport.start(MyInfoActivity.class);
        info.findViewById(R.id.iv_touxiang).performClick();
        // A cancel result with no data must leave the avatar alone while the rest of the form
        // still saves.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) info.findViewById(R.id.et_name)).setText("杨不换");
        info.findViewById(R.id.title_tv_right).performClick();
        AppTestSupport.idleUntil(info::isFinishing);
        assertEquals("杨不换", me.get("realname"));
        // The picture URL stays at the user's existing value, so nothing was uploaded for the
        // cancelled pick.
        assertEquals("http://127.0.0.1:8089/img/u1.png", me.get("pic_img"));
        assertEquals("杨不换", LoginStateUtils.getUserInfo(info).getRealname());
    }
}
