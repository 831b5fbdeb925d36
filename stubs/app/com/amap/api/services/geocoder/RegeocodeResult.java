// Stand-in for the AMap search SDK (not served): a reverse-geocode result (the app reads nothing from it).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
