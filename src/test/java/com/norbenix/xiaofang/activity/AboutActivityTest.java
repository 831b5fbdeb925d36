/*
 * Checks that the about screen shows the version "1.1.14" and checks its update check twice.
 * Before each click the test calls b_2.setLatestVersion. With "1.1.14" the screen must answer with
 * a toast; with "2.0" it must show an AlertDialog whose message contains "2.0".
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.iflytek.autoupdate.b_2;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The about screen shows the version; "检查更新" asks the update service: holding that version it has nothing
     * newer, and once it holds a newer one the screen shows a dialog naming it.
     */
    @Test
    public void updateCheckReportsTheLatestVersionOrOffersANewerOne() {
        AboutActivity about = AppTestSupport.start(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_versionon)).getText().toString().contains("1.1.14"));
        b_2.setLatestVersion("1.1.14");
        try {
            about.findViewById(R.id.btn_checkVersion).performClick();
            // The check answers asynchronously, so the test polls until the latest toast's text
            // matches exactly.
            AppTestSupport.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            b_2.setLatestVersion("2.0");
            about.findViewById(R.id.btn_checkVersion).performClick();
            // The test waits by type because the latest dialog may still be null, or some other
            // dialog, until the answer is handled.
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("2.0"));
        } finally {
            // Runs even when an assertion fails, so the static value set here does not carry into
            // later tests.
            b_2.setLatestVersion(null);
        }
    }
}
