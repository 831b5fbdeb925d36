// Stand-in for the AMap map SDK (not served): a marker kept in memory by its AMap.
package com.amap.api.maps.model;

/**
 * Unlike the SDK's Marker, this has no remove(), so only AMap.clear() drops markers.
 */
public final class Marker {
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private Object object;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Only a marker with a title has an info window. */
    public void showInfoWindow() {
        infoWindowShown = title != null && !title.isEmpty();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
