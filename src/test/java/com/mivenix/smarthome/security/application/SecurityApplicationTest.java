/*
 * Throws an uncaught exception on a fresh thread and follows it to the crash-log table of
 * SecurityServer. System.err is swapped for a buffer, so the default handler's "FATAL EXCEPTION"
 * line can be read, and restored in finally. ACRA's sender service is run by hand from the service
 * intent the crash started.
 */
package com.mivenix.smarthome.security.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbenix.xiaofang.AppTestSupport;

import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.SecurityServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityApplicationTest {

    /** A crash on a thread is caught by ACRA (started at launch), its sender posts it to the crash-log server, and ACRA then hands it on to the host. */
    @Test
    public void crashReportReachesTheCrashLogServer() throws Exception {
        AppTestSupport.fireServer();
        // The real stream is kept so it can be restored even when a wait below fails.
        PrintStream err = System.err;
        ByteArrayOutputStream host = new ByteArrayOutputStream();
        // Autoflush makes each line readable from the buffer right away.
        System.setErr(new PrintStream(host, true));
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("camera list broke");
            });
            crashing.start();
            // Joining ensures the uncaught-exception handler has run and queued its service start
            // before the intent is fetched.
            crashing.join();
            // ACRA sends from its SenderService, which Robolectric does not run on its own
            Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // handleIntent runs the sender synchronously on this thread.
            Robolectric.buildIntentService(SenderService.class, send).handleIntent();
            // Matches by the exception message, which the report content has to carry.
            AppTestSupport.idleUntil(() -> SecurityServer.start().store.table("crashLog").stream()
                    .anyMatch(row -> String.valueOf(row.get("content")).contains("camera list broke")));
            // once reported, ACRA ends the app through the default handler (never System.exit: the JVM lives on)
            AppTestSupport.idleUntil(() -> host.toString().contains("FATAL EXCEPTION: " + crashing.getName()));
        } finally {
            System.setErr(err);
        }
    }
}
