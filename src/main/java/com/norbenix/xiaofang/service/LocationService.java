/*
 * Keeps a background service running while the user is logged in, so a LocationService2 instance
 * exists. START_STICKY asks the system to recreate the service after it is killed. The service
 * holds the only reference to that instance and stops its location client on destroy. It does not
 * support binding.
 */
package com.norbenix.xiaofang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.api.LocationService2;

/**
 * 登录后的后台定位服务。定位由 LocationService2 完成，
 * 纬度写入 MyApplication.latitude，经度写入 MyApplication.longitude。
 * 多次 startService 只有一个实例，因此只有一个定位客户端。
 */
public class LocationService extends Service {

    private LocationService2 locationService2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets MyApplication.context when nothing has set it yet, before LocationService2 is
        // created.
        if (MyApplication.context == null) {
            MyApplication.context = getApplicationContext();
        }
        locationService2 = new LocationService2();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationService2 != null) {
            // Stopping the client ends location updates, and clearing the field makes a second
            // onDestroy do nothing.
            locationService2.locationClient.stopLocation();
            locationService2 = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
