// Stand-in for the AMap navigation SDK (not served): the navigation events interface VoiceSpeaker implements
// (nothing registers it, as no navigation runs here).
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int i);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation aMapNaviLocation);
    void onGetNavigationText(int i, String s);
    void onGetNavigationText(String s);
    void onEndEmulatorNavi();
    void onArriveDestination();
    void onCalculateRouteFailure(int i);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onArrivedWayPoint(int i);
    void onGpsOpenStatus(boolean b);
    void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo);
    void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos);
    void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos);
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo);
    void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo);
    void showCross(AMapNaviCross aMapNaviCross);
    void hideCross();
    void showModeCross(AMapModelCross aMapModelCross);
    void hideModeCross();
    void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1);
    void showLaneInfo(AMapLaneInfo aMapLaneInfo);
    void hideLaneInfo();
    void onCalculateRouteSuccess(int[] ints);
    void notifyParallelRoad(int i);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos);
    void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo);
    void onPlayRing(int i);
    void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);
    void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult);
}
