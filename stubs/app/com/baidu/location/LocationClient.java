// Stand-in for the Baidu location SDK (not served): there is no GPS or Baidu network location here. The device's
// position and its city/district names are whatever a test or the start command sets with setDeviceLocation; a
// started client reports it (as a network fix, TypeNetWorkLocation) to its listeners on the main thread, once or
// every scan span. No position set = no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    /**
     * The first report always comes a fixed 1 s after start(), while the Baidu SDK reports
     * whenever its fix is found.
     */
    private static final long FIRST_FIX_DELAY = 1000;
    private static volatile Object[] deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            boolean repeat = option.scanSpan >= 1000;
            if (!repeat) {
                started = false;
            }
            deliver();
            if (repeat && started) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** Test hook: the device's position with the city and district names a fix carries. */
    public static void setDeviceLocation(double latitude, double longitude, String city, String district) {
        deviceLocation = new Object[]{latitude, longitude, city, district};
    }

    /** Test hook: no position known any more. */
    public static void clearDeviceLocation() {
        deviceLocation = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (!started) {
            started = true;
            handler.removeCallbacks(report);
            handler.postDelayed(report, FIRST_FIX_DELAY);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        Object[] where = deviceLocation;
        // With no position set, listeners get no callback at all, whereas the Baidu SDK calls them
        // with a failure location type.
        if (where == null) {
            return;
        }
        BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, (Double) where[0], (Double) where[1],
                option.needAddress ? (String) where[2] : null, option.needAddress ? (String) where[3] : null);
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(location);
        }
    }
}
