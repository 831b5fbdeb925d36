/*
 * Declares the contract a UI uses for position and heading. It covers attaching to an Activity and
 * view, pushing coordinates and place names, registering callbacks, starting or stopping updates,
 * adjusting the heading, and following the host Activity's lifecycle.
 */
package com.norbenix.xiaofang.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Location and direction operations used by the UI.
 */
public interface LocationController {

    void attach(Activity activity, View contentView);

    void setStreetName(String streetName);

    void setCityName(String cityName);

    void updateCoordinates(double latitude, double longitude);

    void addListener(LocationCallback callback);

    void clearListeners();

    void notifyLocationChanged(double latitude, double longitude, String city, float accuracy);

    void startLocation();

    void stopLocation();

    void calibrate();

    void resetCalibration();

    void setDirectionOffset(float offset);

    void updateOrientation(float azimuth, float pitch);

    float getDirection();

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Its parameters match notifyLocationChanged, so values given there can be handed to a
     * callback unchanged.
     */
    interface LocationCallback {
        void onLocationResult(double latitude, double longitude, String city, float accuracy);
    }
}
