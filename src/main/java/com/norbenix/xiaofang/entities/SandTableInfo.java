/*
 * Holds a marker width and height, a float scale and a longitude/latitude pair. An instance is
 * built either by the constructor or by parsing a five-element string array, and setters allow
 * each value to change afterwards.
 */
package com.norbenix.xiaofang.entities;

public class SandTableInfo {
    private int markerWidth;
    private int marketHeight;
    private float scale;
    private double longitude;
    private double latitude;

    public SandTableInfo(int markerWidth, int marketHeight, float scale, double longitude, double latitude) {
        this.markerWidth = markerWidth;
        this.marketHeight = marketHeight;
        this.scale = scale;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 根据参数数组创建相应的SandTableInfo实例
     */
    public static SandTableInfo createSandTableInfo(String[] strArr) {
        // Reads strArr[0] and [1] as int, [2] as float, and [3] and [4] as double; for example
        // {"40","60","1.5","120.5","30.25"} gives width 40, height 60 and scale 1.5. Fewer than
        // five elements throws ArrayIndexOutOfBoundsException, and unparsable text such as "40.0"
        // for an int throws NumberFormatException. Extra elements are ignored, and the coordinates
        // get no range check.
        return new SandTableInfo(Integer.parseInt(strArr[0]),
                Integer.parseInt(strArr[1]), Float.parseFloat(strArr[2]),
                Double.parseDouble(strArr[3]), Double.parseDouble(strArr[4]));
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order.
        return "SandTableInfo{" +
                "markerWidth=" + markerWidth +
                ", marketHeight=" + marketHeight +
                ", scale=" + scale +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    public int getMarkerWidth() {
        return markerWidth;
    }

    public void setMarkerWidth(int markerWidth) {
        this.markerWidth = markerWidth;
    }

    public int getMarketHeight() {
        return marketHeight;
    }

    public void setMarketHeight(int marketHeight) {
        this.marketHeight = marketHeight;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
