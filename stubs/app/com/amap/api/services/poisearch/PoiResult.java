// Stand-in for the AMap search SDK (not served): a PoiSearch result page (nothing runs a PoiSearch).
package com.amap.api.services.poisearch;

public class PoiResult {
}
