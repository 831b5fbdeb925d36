// Stand-in for the AMap location SDK (not served): there is no GPS or AMap network location here. The device's
// position is whatever a test or the start command sets with setDeviceLocation; a started client reports it to its
// listener on the main thread after each interval (once, if the option says so). No position set = no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AMapLocationClient {
    private static final Set<AMapLocationClient> STARTED = new CopyOnWriteArraySet<>();
    private static volatile double[] deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (STARTED.contains(AMapLocationClient.this) && !option.isOnceLocation()) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    /**
     * The context is neither kept nor used here, although the SDK's client needs it to reach the
     * system's location services.
     */
    public AMapLocationClient(Context context) {
    }

    /** Test hook: the device's position (accuracy in metres); started clients report it from their next fix on. */
    public static void setDeviceLocation(double latitude, double longitude, float accuracy) {
        deviceLocation = new double[]{latitude, longitude, accuracy};
    }

    /** Test hook: no position known any more. */
    public static void clearDeviceLocation() {
        deviceLocation = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (STARTED.add(this)) {
            handler.removeCallbacks(report);
            handler.postDelayed(report, option.getInterval());
        }
    }

    public void stopLocation() {
        STARTED.remove(this);
        handler.removeCallbacks(report);
    }

    /** The assistant (H5) location has no part here. */
    public void startAssistantLocation() {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        double[] where = deviceLocation;
        // With no position set, the listener gets no call at all, whereas the AMap SDK reports a
        // failed fix with a nonzero error code.
        if (where == null || listener == null) {
            return;
        }
        if (option.isOnceLocation()) {
            STARTED.remove(this);
        }
        listener.onLocationChanged(new AMapLocation(0, where[0], where[1], (float) where[2], System.currentTimeMillis()));
    }
}
