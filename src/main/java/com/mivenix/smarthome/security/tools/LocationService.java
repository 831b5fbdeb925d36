/*
 * Wraps one Baidu LocationClient that gets the default options at construction. Callers register a
 * BDLocationListener, call start, and later unregister and stop; setLocationOption can replace the
 * defaults before start.
 */
package com.mivenix.smarthome.security.tools;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：一个 LocationClient，调用方注册监听后 start，拿到结果后 unregister 并 stop。
 */
public class LocationService {
    private final LocationClient client;
    /**
     * Cached, so getDefaultLocationClientOption builds the option once and returns that same
     * instance afterwards.
     */
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        // Defaults are applied here, so start works without any call to setLocationOption.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void setLocationOption(LocationClientOption option) {
        // A null option is ignored and the current one stays in effect.
        if (option != null) {
            client.setLocOption(option);
        }
    }

    /**
     * 默认参数：高精度、bd09ll 坐标、需要地址（城市/区县名），只定位一次。
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
