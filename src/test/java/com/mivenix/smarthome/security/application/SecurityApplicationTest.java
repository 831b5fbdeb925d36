package com.mivenix.smarthome.security.application;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norbenix.xiaofang.AppTestSupport;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SecurityServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityApplicationTest {

    /** ACRA is started at launch and its configured sender posts a crash's stack trace to the crash-log server. */
    @Test
    public void crashReportReachesTheCrashLogServer() throws Exception {
        AppTestSupport.fireServer();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(ACRA.isInitialised());
        CrashReportData report = new CrashReportData();
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: camera list broke");
        ACRA.getConfig().reportSenderFactoryClasses().iterator().next().newInstance().create(app, ACRA.getConfig()).send(app, report);

        AppTestSupport.idleUntil(() -> SecurityServer.start().store.table("crashLog").stream()
                .anyMatch(row -> String.valueOf(row.get("content")).contains("camera list broke")));
    }
}
