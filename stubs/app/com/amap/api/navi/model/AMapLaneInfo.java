// Stand-in for the AMap navigation SDK (not served): a navigation event model, empty here.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
