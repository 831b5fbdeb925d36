/*
 * Speaks navigation prompts through the iFlytek speech synthesizer. Every AMap navigation listener
 * method is a no-op except onGetNavigationText(int, String), which passes its text to speak. One
 * instance is kept per process, and init must run before speaking: it passes the app id from
 * resources, creates the synthesizer with initListener and applies the parameters in configure.
 * While the synthesizer is null, speak and stop do nothing. destroy clears the singleton after its
 * two synthesizer calls.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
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
import com.mivenix.xiaofang.R;

public class VoiceSpeaker implements AMapNaviListener {
    // 语音合成对象
    private com.iflytek.a.f synthesizer;
    private Context mContext;
    /**
     * Keeps the context from the first getInstance call; contexts passed later are ignored while
     * the instance exists.
     */
    private static VoiceSpeaker instance;

    private VoiceSpeaker(Context context) {

        mContext = context;
    }

    public static VoiceSpeaker getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceSpeaker(context);
        }
        return instance;
    }

    /**
     * Calling it again creates a new synthesizer and reapplies the parameters, replacing the
     * object held in the field.
     */
    public void init() {
        // 设置你申请的应用appid
        String app_id = mContext.getString(R.string.app_id);
        // Rejects the placeholder value by throwing IllegalArgumentException before any
        // synthesizer work, so a build still carrying it fails on its first init.
        if ("DEMO_APP_ID".equals(app_id)) {
            throw new IllegalArgumentException("你不应该用Demo中默认KEY,去讯飞官网申请吧!");
        }
        com.iflytek.a.h.F(mContext, "appid=" + app_id);
        // 创建语音合成对象
        synthesizer = com.iflytek.a.f.a(mContext, initListener);
        // Runs after creation because configure calls the newly created synthesizer object.
        configure();
    }

    /**
     * Ignores the text when init has not created a synthesizer. The progress and event callbacks
     * passed along are all empty, so completion and errors are not reported back.
     */
    public void speak(String text) {
        if (synthesizer != null) {
            synthesizer.a(text, new com.iflytek.a.i() {

                @Override
                public void a(com.iflytek.a.c_2 mAnalyticResult) {

                }

                @Override
                public void a(int percentForCurrentText, int percentForAllText, int index, Bundle options) {

                }

                @Override
                public void b(int errorCode, int startOffset, int endOffset, String detailText) {

                }

                @Override
                public void Di() {
                }

                @Override
                public void Dj() {
                }

                @Override
                public void Dk() {
                }

                @Override
                public void p(int arg0, int arg1, int arg2) {
                }
            });
        }

    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.Dg();
        }
    }


    /**
     * Parameters are passed as string key and value pairs. The params key with a null value goes
     * first, before the individual settings, and the audio file path is built from the external
     * storage directory.
     */
    private void configure() {
        // 清空参数
        synthesizer.y("params", null);
        // 引擎类型
        synthesizer.y("engine_type", "cloud");
        // 设置在线合成发音人
        synthesizer.y("voice_name", "xiaoyan");

        //设置合成语速
        synthesizer.y("speed", "50");
        //设置合成音调
        synthesizer.y("pitch", "50");
        //设置合成音量
        synthesizer.y("volume", "50");
        //设置播放器音频流类型
        synthesizer.y("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.y("request_audio_focus", "true");

        // 设置音频保存路径
        synthesizer.y("audio_format", "wav");
        synthesizer.y("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }


    /**
     * 初始化监听。
     */
    private com.iflytek.a.a_2 initListener = new com.iflytek.a.a_2() {
        // A field initializer, so it exists once the constructor finishes and is ready when init
        // passes it in. A code of 0 counts as success, and any other code is shown in a toast.
        @Override
        public void onInit(int code) {
            Log.d("SpeechDev", "InitListener init() code = " + code);
            if (code != 0) {
                Toast.makeText(mContext, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * When init never created a synthesizer, this does nothing and the singleton stays. Otherwise
     * the next getInstance builds a new instance, which needs init again.
     */
    public void destroy() {
        if (synthesizer != null) {
            synthesizer.Dg();
            synthesizer.FQ();
            instance = null;
        }
    }

    /**
     * The remaining AMap callbacks are required by the interface and left empty.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * The only navigation callback with behavior; the single-argument overload below ignores its
     * text.
     */
    @Override
    public void onGetNavigationText(int i, String s) {
        speak(s);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }
}
