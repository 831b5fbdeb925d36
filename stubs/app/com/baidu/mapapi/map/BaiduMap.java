// Stand-in for the Baidu map SDK (not served): nothing is drawn; the own-position layer is kept in memory
// (getLocationData / getLocationConfiguration read it).
package com.baidu.mapapi.map;

public class BaiduMap {
    private MyLocationConfiguration configuration;
    private MyLocationData locationData;

    BaiduMap() {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.configuration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
