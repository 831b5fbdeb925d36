/*
 * Reads the device's compass heading from the orientation sensor and passes it, in degrees, to one
 * OrientationListener. start registers only when an orientation sensor exists, so on a device
 * without one no callbacks occur. The sensor listener also handles accelerometer and
 * magnetic-field events: it combines the latest reading of each into a rotation matrix and reports
 * the azimuth from it.
 */
package com.norbenix.xiaofang.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class OrientationTracker {

    private SensorManager sensorManager;
    SensorListener sensorListener;
    private Context mContext;
    private OrientationListener listener;
    /**
     * Latest accelerometer and magnetometer readings. They start as zero vectors until each sensor
     * reports.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];

    public interface OrientationListener {
        public void onAzimuthChanged(float azimuth);
    }

    class SensorListener implements SensorEventListener {
        /**
         * The last orientation reading seen. It is updated on every event, not only on the ones
         * that get reported.
         */
        private float lastAzimuth = 0;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float azimuth = event.values[0];
                // Reports only jumps of more than one degree from the previous event. Example:
                // last 10.0 and new 10.8 gives no callback, and last becomes 10.8; a following
                // 11.5 differs by 0.7 and is also skipped, so slow turning can go unreported.
                if (Math.abs(azimuth - lastAzimuth) > 1) {
                    if (listener != null) {
                        listener.onAzimuthChanged(azimuth);
                    }
                }
                lastAzimuth = azimuth;
            } else {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    gravity = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    geomagnetic = event.values;
                }
                // The matrix is built from the latest gravity and magnetic vectors, and one of
                // them may come from an earlier event. getOrientation puts the azimuth in
                // angles[0], in radians.
                float[] angles = new float[3];
                float[] r = new float[9];
                //计算旋转矩阵
                SensorManager.getRotationMatrix(r, null, gravity, geomagnetic);
                //计算手机的方向
                SensorManager.getOrientation(r, angles);
                // After conversion the value lies between -180 and 180 degrees, not the 0 to 360
                // range the orientation sensor gives.
                angles[0] = (float) Math.toDegrees(angles[0]);
                if (listener != null) {
                    listener.onAzimuthChanged(angles[0]);
                }
            }
        }
    }

    public OrientationTracker(Context context) {
        this.mContext = context;
    }

    public void start() {
        // Registers on the first orientation sensor listed, at SENSOR_DELAY_NORMAL. If there is
        // none, sensorListener stays null.
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            sensorListener = new SensorListener();
            Sensor sensor = sensors.get(0);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        // Unregisters from every sensor. The null check covers stop being called before start, or
        // after start found no sensor.
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }


    /**
     * The listener is read on each sensor event, so it can be set or replaced after start.
     */
    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

}
