/*
 * Starts continuous high-accuracy location as soon as it is constructed, and copies each
 * successful fix into the static MyApplication.latitude and MyApplication.longitude strings. The
 * constructor calls initLocation, which builds the client on MyApplication.context, attaches the
 * listener, applies the option and starts updates. Whenever a fix reports a nonzero error code,
 * the listener stops the client and starts it again.
 */
package com.norbenix.xiaofang.api;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norbenix.xiaofang.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationService2 {

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption locationOption = null;

    public LocationService2(){
        initLocation();
    }
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(MyApplication.context);
        // locationListener is declared further down, but as a field initializer it is assigned
        // before the constructor body runs, so it is non-null here.
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        // The interval is in milliseconds, so 1000 asks for a fix about once a second.
        locationOption.setInterval(1000);
        //启动定位
        locationClient.startLocation();
        locationClient.startAssistantLocation();
    }

    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                // An error code of 0 counts as success; any other value goes to the restart
                // branch.
                if (amapLocation.getErrorCode() == 0) {
                    // Static fields, so the latest fix can be read anywhere through MyApplication
                    // without holding this object.
                    MyApplication.latitude = String.valueOf(amapLocation.getLatitude());
                    MyApplication.longitude = String.valueOf(amapLocation.getLongitude());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间

                } else {
                    //定位失败，重新启动定位
                    locationClient.stopLocation();
                    // Started again after the stop, together with the assistant location, so both
                    // resume exactly as initLocation first set them up.
                    locationClient.startLocation();
                    locationClient.startAssistantLocation();

                }
            }


        }
    };
}
