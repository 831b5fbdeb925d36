// Stand-in for the AMap location SDK (not served): one fix (error code 0 = valid).
package com.amap.api.location;

/**
 * The SDK's class extends android.location.Location, but this one keeps only these five values.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long time;

    AMapLocation(int errorCode, double latitude, double longitude, float accuracy, long time) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }
}
