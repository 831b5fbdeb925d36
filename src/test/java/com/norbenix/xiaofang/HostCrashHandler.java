/*
 * Installs a JVM-wide default uncaught-exception handler at the start of a test run; the handler
 * prints the thread name and the stack trace and then returns.
 */
package com.norbenix.xiaofang;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part of the platform's crash path. On a phone the runtime gives every thread a default uncaught-exception
 * handler before the app starts; ACRA (alsoReportToAndroidFramework) hands a crash on to it once reported, and it ends
 * the app's process. Without one, ACRA ends the process itself with System.exit, which here would end the JVM. This
 * handler logs the crash as the platform does and leaves the JVM running. A surefire listener (pom.xml), so it is in
 * place before any test or the start creates the app.
 */
public class HostCrashHandler extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // Set in testRunStarted, so it covers every thread created during the run. A thread that
        // has its own handler still uses that one instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
        });
    }
}
