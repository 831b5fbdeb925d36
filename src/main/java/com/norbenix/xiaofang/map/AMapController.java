/*
 * Drives an AMap map view and the AMap location client to show two positions: the device's own
 * location and a target location supplied from outside, each drawn as an arrow marker with a
 * head-image marker above it. Calls are expected in this order: construct with the saved state,
 * attach with the host activity and its MapView, then startLocation. Fixes arrive in
 * onLocationChanged and pass through updateMyLocation into updateMap, which creates or moves the
 * markers. Head images load asynchronously, and each load callback turns the inflated head view
 * into an icon and calls refreshHeadMarkers again. Heading changes come in through
 * setDirectionOffset and are passed on to the single registered callback together with the current
 * position.
 */
package com.norbenix.xiaofang.map;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norbenix.xiaofang.location.LocationController;
import com.mivenix.xiaofang.R;
import com.utils.ImageLoader;

public class AMapController implements AMapLocationListener, LocationController {

    String locationSource;
    Activity mActivity;
    AMap mAMap;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    LocationController.LocationCallback listener = null;
    MapView mapView;
    float accuracy = 44;
    LatLng myLocation = null;
    /**
     * Rotation angle for the own-position marker. setDirectionOffset sets it to 360 minus the
     * compass value, and it is also sent in listener reports.
     */
    float direction = 0;
    /**
     * Rotation angle for the target arrow, taken from the latest notifyLocationChanged call.
     */
    float targetRotation;
    LatLng targetLocation = null;
    private String firstHeadUrl;
    private String secondHeadUrl;
    View firstHeadView = null;
    View secondHeadView = null;
    /**
     * Markers are created on first draw and only moved after that. clearListeners nulls them, so
     * the next updateMap creates new markers and recentres the camera.
     */
    Marker myMarker = null;
    Marker targetMarker = null;
    Marker myHeadMarker = null;

    Marker targetHeadMarker = null;
    private CameraUpdate cameraUpdate;
    /**
     * Built from the inflated head views once their images finish loading. While an icon is null,
     * the matching head marker is not created.
     */
    private BitmapDescriptor firstHeadIcon;
    private BitmapDescriptor secondHeadIcon;
    BitmapDescriptor directionIcon;
    /**
     * Set by the first successful fix so that initLocation runs once.
     */
    boolean locationInitialized = false;
    /**
     * Kept from construction until attach passes it to MapView.onCreate.
     */
    Bundle savedState;


    /**
     * Only stores the saved state and loads the arrow icon; no map or location work happens until
     * attach.
     */
    public AMapController(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        directionIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_direction);
    }

    @Override
    public void addListener(LocationCallback callback) {
        this.listener = callback;
    }

    @Override
    public void updateOrientation(float azimuth, float accuracy) {
        myLocation = new LatLng(azimuth, accuracy);
    }

    @Override
    public void attach(Activity activity, View view) {
        mActivity = activity;
        // The view must be the MapView, because it is cast directly.
        mapView = (MapView) view;
        mapView.onCreate(savedState);
        mAMap = mapView.getMap();
        locationClient = new AMapLocationClient(mActivity.getApplicationContext());

        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // The client delivers its fixes to onLocationChanged, but it does not run until
        // startLocation.
        locationClient.setLocationListener(this);

        // Head views are inflated here because inflation needs the activity. Any head URLs set
        // before attach are loaded now through createHeadView.
        firstHeadView = createHeadView(firstHeadUrl);
        secondHeadView = createHeadView(secondHeadUrl);
    }

    @Override
    public void updateCoordinates(double latitude, double longitude) {
        // Only the first call sets the target, and later calls are ignored while a target exists.
        // notifyLocationChanged, by contrast, always replaces it.
        if (targetLocation == null) {
            targetLocation = new LatLng(latitude, longitude);
        }
    }

    public void initLocation(double latitude, double longitude) {
        if (myLocation == null) {
            myLocation = new LatLng(latitude, longitude);
        }
    }


    @Override
    public void setCityName(String name) {
        // The name is used as the first head-image URL, and the reload is skipped when it equals
        // the current one. Before attach, firstHeadView is null, so loadHeadImage does nothing,
        // but the stored URL is loaded once attach creates the view.
        if (firstHeadUrl == null || !firstHeadUrl.equals(name)) {
            loadHeadImage(firstHeadView, name);
            firstHeadUrl = name;
        }
    }

    @Override
    public void setStreetName(String name) {
        if (secondHeadUrl == null || !secondHeadUrl.equals(name)) {
            secondHeadUrl = name;
            loadHeadImage(secondHeadView, name);
        }
    }


    /**
     * Returns null while there is no activity, and the head-marker code treats that as having no
     * head view.
     */
    private View createHeadView(String url) {
        View view = null;
        if (mActivity != null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.custom_amap_head, null, false);
            if (!TextUtils.isEmpty(url)) {
                loadHeadImage(view, url);
            }
        }
        return view;
    }

    private View loadHeadImage(final View headView, String url) {
        if (headView != null) {
            ImageView imageView = (ImageView) headView.findViewById(R.id.iv_image);
            if (!TextUtils.isEmpty(url)) {
                // Success and failure both rebuild the icon from the view and redraw the head
                // markers, so a failed download still produces an icon from whatever the layout
                // currently shows.
                ImageLoader.load(mActivity, url, imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        onHeadImageLoaded(headView);
                        refreshHeadMarkers();
                    }

                    @Override
                    public void onError() {
                        onHeadImageLoaded(headView);
                        refreshHeadMarkers();
                    }
                });
            } else {
                // With no URL, a fixed URL is passed so that the same callbacks still run and the
                // icon is still built.
                ImageLoader.load(mActivity, "http://", imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        onHeadImageLoaded(headView);
                        refreshHeadMarkers();
                    }

                    @Override
                    public void onError() {
                        onHeadImageLoaded(headView);
                        refreshHeadMarkers();
                    }
                });
            }
        }
        return headView;
    }

    public void onHeadImageLoaded(View headView) {
        // Matches by view to decide which icon to rebuild; a view that matches neither is ignored.
        if (firstHeadView != null && headView.equals(firstHeadView)) {
            firstHeadIcon = BitmapDescriptorFactory.fromView(firstHeadView);
        } else if (secondHeadView != null && headView.equals(secondHeadView)) {
            secondHeadIcon = BitmapDescriptorFactory.fromView(secondHeadView);
        }
    }

    @Override
    public void calibrate() {
        // Does nothing before attach. With no own position yet, the camera goes to a fixed
        // fallback coordinate. Both cases use zoom 18 with no tilt or bearing.
        if (mAMap != null) {
            if (myLocation != null) {
                cameraUpdate = CameraUpdateFactory.
                        newCameraPosition(new CameraPosition(myLocation, 18, 0, 0));
            } else {
                cameraUpdate = CameraUpdateFactory.
                        newCameraPosition(new CameraPosition(new LatLng(39.761424, 117.006093), 18, 0, 0));
            }
            mAMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void resetCalibration() {
        // Releases the location client and destroys the map view. Because locationClient becomes
        // null, later startLocation and stopLocation calls do nothing, and a second reset also
        // does nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            mapView.onDestroy();
        }
    }

    public void updateMap() {
        if (mAMap != null) {
            refreshMarkers();
            onMarkersUpdated();
        }
    }

    /**
     * Draws in a fixed order: own arrow, target arrow, then heads. Creating the first own marker
     * centres the camera on it. Creating the first target marker instead fits the camera around
     * both points, with padding of half the view's width and height.
     */
    private void refreshMarkers() {
        if (myLocation != null) {//先显示我的位置
            if (myMarker == null) {
                myMarker = addMarker(myLocation, directionIcon);
                cameraUpdate = CameraUpdateFactory.
                        newCameraPosition(new CameraPosition(myLocation, 18, 0, 0));
                mAMap.moveCamera(cameraUpdate);
            } else {
                myMarker.setPosition(myLocation);
            }
            // Rotation is reapplied on every redraw, so the marker follows direction even when
            // only the position changed.
            myMarker.setRotateAngle(direction);
        }

        if (targetLocation != null) {//再显示联系人位置
            if (targetMarker == null) {
                targetMarker = addMarker(targetLocation, directionIcon);
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                boundsBuilder.
                        include(myLocation).
                        include(targetLocation);
                mAMap.moveCamera(CameraUpdateFactory.
                        newLatLngBounds(boundsBuilder.build(), mapView.getWidth() / 2, mapView.getHeight() / 2, 0));
            } else {
                targetMarker.setPosition(targetLocation);
            }
            targetMarker.setRotateAngle(targetRotation);
        }
        refreshHeadMarkers();
    }

    public void refreshHeadMarkers() {
        // A head marker is created only once its icon exists. Otherwise a load is started and the
        // method returns, which also skips the target head this round. The load callback calls
        // this method again, so the skipped work runs after the image arrives.
        if (firstHeadView != null && myLocation != null) {//最后显示头像
            if (myHeadMarker == null) {
                if (firstHeadIcon != null) {
                    myHeadMarker = addMarker(myLocation, firstHeadIcon);
                } else {
                    loadHeadImage(firstHeadView, firstHeadUrl);
                    return;
                }
                // Anchoring at the bottom centre puts the head image above the point rather than
                // centred on it.
                myHeadMarker.setAnchor(0.5f, 1f);
            } else {
                myHeadMarker.setPosition(myLocation);
                // The icon is reset on every refresh so that a newly loaded image replaces the old
                // one.
                myHeadMarker.setIcon(firstHeadIcon);
            }
        }

        if (secondHeadView != null && targetLocation != null) {//最后显示头像
            if (targetHeadMarker == null) {
                if (secondHeadIcon != null) {
                    targetHeadMarker = addMarker(targetLocation, secondHeadIcon);
                } else {
                    loadHeadImage(secondHeadView, secondHeadUrl);
                    return;
                }
                targetHeadMarker.setAnchor(0.5f, 1f);
            } else {
                targetHeadMarker.setPosition(targetLocation);
                targetHeadMarker.setIcon(secondHeadIcon);
            }
        }
    }

    public Marker addMarker(LatLng location, BitmapDescriptor descriptor) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.icon(descriptor);
        return mAMap.addMarker(markerOptions);
    }

    private void onMarkersUpdated() {

    }

    @Override
    public void clearListeners() {
        targetLocation = null;
        targetMarker = null;
        myMarker = null;
        targetHeadMarker = null;
        myHeadMarker = null;

        mAMap.clear();
        updateMap();
    }


    @Override
    public void notifyLocationChanged(double latitude, double longitude, String source, float dir) {
        targetLocation = new LatLng(latitude, longitude);
        locationSource = source;
        targetRotation = dir;
        updateMap();
    }

    public void updateMyLocation(double latitude, double longitude, float direction) {
        myLocation = new LatLng(latitude, longitude);
        this.direction = direction;
        updateMap();
    }

    @Override
    public void setDirectionOffset(float dir) {
        // Example: dir 90 gives 270, and dir 0 gives 360.
        direction = 360 - dir;
        if (myMarker != null) {
            myMarker.setRotateAngle(direction);
        }
        // The new heading is reported immediately with the last known position, so the callback
        // sees heading changes between fixes.
        if (listener != null && myLocation != null) {
            listener.onLocationResult(myLocation.latitude, myLocation.longitude, "amap", direction);
        }

    }

    @Override
    public float getDirection() {
        return direction;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }


    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setSensorEnable(true);
        // Requests continuous fixes every 2000 ms in high-accuracy mode with sensors enabled.
        option.setInterval(2000);
        option.setOnceLocation(false);
        return option;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Fixes with a non-zero error code are dropped without notifying anyone.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                accuracy = amapLocation.getAccuracy();//获取精度信息
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                // The heading here comes from the last setDirectionOffset call, and it is used for
                // both the marker and the callback.
                float azimuth = direction;
                updateMyLocation(latitude, longitude, azimuth);
                if (!locationInitialized) {
                    locationInitialized = true;
                    initLocation(latitude, longitude);
                }
                if (listener != null) {
                    listener.onLocationResult(latitude, longitude, "amap", azimuth);
                }
            }
        }
    }
}
