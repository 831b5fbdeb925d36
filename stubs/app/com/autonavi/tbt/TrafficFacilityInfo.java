// Stand-in for the AMap navigation engine (com.autonavi.tbt, not served): a traffic-facility event model, empty here.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
