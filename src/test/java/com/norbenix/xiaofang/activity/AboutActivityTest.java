package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The about screen shows the version; "检查更新" asks the update service, which has nothing newer. */
    @Test
    public void updateCheckReportsTheLatestVersion() {
        AboutActivity about = AppTestSupport.start(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_versionon)).getText().toString().contains("1.1.14"));
        about.findViewById(R.id.btn_checkVersion).performClick();
        AppTestSupport.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
