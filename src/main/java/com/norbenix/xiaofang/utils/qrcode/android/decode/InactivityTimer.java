/*
 * Finishes the given activity when five minutes pass with no call to onActivity, using a
 * main-thread Handler that holds at most one pending finisher. onPause and shutdown cancel it and
 * set paused so onActivity will not rearm it; onResume clears paused and restarts the full delay.
 */
package com.norbenix.xiaofang.utils.qrcode.android.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面 5 分钟没有识别到内容就自动关闭。
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private boolean paused;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** 有操作（识别到内容）时重新计时 */
    public void onActivity() {
        // Removing first keeps at most one finisher pending, so each call restarts the countdown
        // rather than adding another.
        handler.removeCallbacks(finisher);
        if (!paused) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(finisher);
    }

    public void onResume() {
        paused = false;
        onActivity();
    }

    public void shutdown() {
        paused = true;
        handler.removeCallbacks(finisher);
    }
}
