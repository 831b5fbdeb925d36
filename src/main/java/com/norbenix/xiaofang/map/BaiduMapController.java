/*
 * Connects a Baidu map view to the Baidu location client and draws the device's own position
 * through the map's built-in my-location layer instead of separate markers. attach must run before
 * startLocation or stopLocation, because it creates the client those calls use; it also configures
 * the client before registering a listener. Heading updates arrive through setDirectionOffset,
 * which sends a new location record with that direction to the map once a position is known. The
 * other interface methods have empty bodies, and getDirection always returns 0.
 */
package com.norbenix.xiaofang.map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norbenix.xiaofang.location.LocationController;
import com.mivenix.xiaofang.R;

public class BaiduMapController implements LocationController {

    LocationClient locationClient = null;
    BDLocationListener locationListener;
    LocationClientOption locationOption;
    BaiduMap mBaiduMap;
    BitmapDescriptor directionIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_direction);
    /**
     * NORMAL mode leaves the camera where it is on updates. The true flag turns on heading
     * display, drawn with the arrow icon.
     */
    MyLocationConfiguration locationConfig = new MyLocationConfiguration(
            MyLocationConfiguration.LocationMode.NORMAL,
            true,
            directionIcon
    );

    LatLng myLocation = null;
    LatLng targetLocation = null;
    LatLng secondaryLocation = null;
    LatLng tertiaryLocation = null;
    LatLng quaternaryLocation = null;

    boolean enabled = true;
    float azimuth;
    float direction = 0;
    float zoomLevel = 17;
    /**
     * The accuracy radius sent with each location record. No code in this class changes it from
     * its initial value.
     */
    float accuracy = 44;
    LocationCallback listener;
    MapView mapView;


    @Override
    public void addListener(LocationCallback callback) {
        this.listener = callback;
    }

    @Override
    public void updateOrientation(float first, float second) {

    }

    @Override
    public void attach(Activity activity, View view) {
        mapView = (MapView) view;
        mBaiduMap = mapView.getMap();
        // The configuration is applied once here, before any location data is set.
        mBaiduMap.setMyLocationConfigeration(locationConfig);
        locationClient = new LocationClient(activity.getApplicationContext());
        // Must come after the client is created, because configureLocationOption hands the options
        // to locationClient.
        configureLocationOption();
        locationClient.registerLocationListener(createLocationListener());
    }

    @Override
    public void updateCoordinates(double latitude, double longitude) {

    }

    @Override
    public void setCityName(String name) {

    }

    @Override
    public void setStreetName(String name) {

    }

    @Override
    public void calibrate() {

    }

    @Override
    public void startLocation() {
        locationClient.start();
    }

    @Override
    public void stopLocation() {
        locationClient.stop();
    }

    @Override
    public void resetCalibration() {
        // Only drops the references to the client and its options; nothing else is released.
        if (locationClient != null) {
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void clearListeners() {

    }

    @Override
    public void notifyLocationChanged(double latitude, double longitude, String locationSource, float targetRotation) {

    }

    @Override
    public void setDirectionOffset(float dir) {
        Log.e("onOrientationChanged", "onOrientationChanged: " + dir);
        azimuth = dir;
        // Without a position nothing can be drawn, but the azimuth is still kept.
        if (myLocation == null) {
            return;
        }
        // Each call builds a complete record, since the map layer takes position and accuracy
        // together with the direction.
        MyLocationData locationData = new MyLocationData.Builder()
                .direction(azimuth)
                .accuracy(accuracy)
                .latitude(myLocation.latitude)
                .longitude(myLocation.longitude).build();
        mBaiduMap.setMyLocationData(locationData);
    }

    @Override
    public float getDirection() {
        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    private BDLocationListener createLocationListener() {
        // Created once and reused, so repeated attach calls register the same listener object.
        if (locationListener == null) {
            locationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                }
            };
        }

        return locationListener;
    }

    private void configureLocationOption() {
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Uses bd09ll coordinates, the ones Baidu maps take directly. A fix is requested every
        // 1000 ms, together with address, description, POI list and device direction.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setIsNeedAddress(true);

        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setNeedDeviceDirect(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationOption);
    }
}
