// Stand-in for the AMap search SDK (not served): a place found by PoiSearch (nothing runs one).
package com.amap.api.services.core;

public class PoiItem {
}
