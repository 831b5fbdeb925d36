/*
 * Shows an AMap map that centres either on a target point passed as "lat"/"lng" strings or on the
 * sand-table view stored for the current BASE_URL, and plots unit markers from a serialized
 * BuinessListEntity. onCreate looks up sandTableInfo, prepares the MapView and installs the marker
 * click handler. Each onResume schedules updateCamera, which moves the camera, adds the business
 * markers and, in target mode, a current-location marker. Marker clicks either start NaviActivity
 * toward the target or open ExaminationDesActivity for the unit id stored on the marker, and
 * tochange alternates the camera between the stored location and the sand table.
 */
package com.norbenix.xiaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.entities.BuinessListEntity;
import com.norbenix.xiaofang.entities.SandTableInfo;
import com.norbenix.xiaofang.utils.BitmapUtils;
import com.lib.analytics.AnalyticsAgent;
import com.mivenix.xiaofang.R;

import java.util.List;

public class DianZiShaPanActivity extends BaseActivity {

    /**
     * Starts false, so the first tochange call moves to the stored location, the second to the
     * sand table, and so on.
     */
    boolean useSandTable;
    ImageView imageView;
    private AMap aMap;
    private MapView mapView;
    private SandTableInfo sandTableInfo;
    private CameraUpdate cameraUpdate;
    private List<BuinessListEntity.RowsEntity> rows;
    String targetLat;
    String targetLng;
    /**
     * The last clicked marker, kept so its info window can be hidden when a different marker is
     * clicked.
     */
    private Marker selectedMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_zi_sha_pan);
        //地图信息
        if (MyApplication.sandTableInfos != null && !TextUtils.isEmpty(MyApplication.BASE_URL)) {
            // sandTableInfo stays null unless both values are set; null makes the camera fall back
            // to the fixed point and markerIcon use unscaled icons.
            sandTableInfo = MyApplication.sandTableInfos.get(MyApplication.BASE_URL);
        }
        imageView = (ImageView) findViewById(R.id.iv_dianzi_back);
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView gets the saved state here, before getMap and the other lifecycle calls
        // forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //接收定位信息
        Intent intent = getIntent();
        targetLat = intent.getStringExtra("lat");
        targetLng = intent.getStringExtra("lng");
        Log.e("TAG", "lat=" + targetLat + "," + "lng=" + targetLng);
        // The click handler is installed before any marker exists; markers are added later by
        // updateCamera.
        setupMarkerClick();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void updateCamera() {
        // Target mode: the camera goes to the target at zoom 18 with tilt 30 and bearing 0, and a
        // default marker marks it. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (targetLat != null && targetLng != null) {
            LatLng latLng = new LatLng(Double.parseDouble(targetLat), Double.parseDouble(targetLng));
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng,
                    18,
                    30,
                    0));
            aMap.moveCamera(cameraUpdate);
            aMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            // A latitude or longitude of exactly 0.0 counts as unset and selects the fixed
            // fallback point; otherwise the stored scale is used as the zoom.
            if (sandTableInfo == null || sandTableInfo.getLatitude() == 0.0 || sandTableInfo.getLongitude() == 0.0) {
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(39.761424, 117.006093),
                        18,
                        30,
                        0));
            } else {
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(sandTableInfo.getLatitude(), sandTableInfo.getLongitude()),
                        sandTableInfo.getScale(),
                        30,
                        0));
            }
        }
        aMap.moveCamera(cameraUpdate);
        addBusinessMarkers();
        addCurrentLocationMarker();
    }


    private void addBusinessMarkers() {
        // Without the "qiye_xinxi" extra or its rows, no unit markers are drawn.
        BuinessListEntity serializableExtra = (BuinessListEntity) getIntent().getSerializableExtra("qiye_xinxi");
        if (serializableExtra != null) {
            if (serializableExtra.getRows() != null) {
                rows = serializableExtra.getRows();
                for (int i = 0; i < rows.size(); i++) {
                    // Rows with a null or empty coordinate are skipped. GPSY is used as latitude
                    // and GPSX as longitude, so GPSY "39.9" with GPSX "116.4" gives LatLng(39.9,
                    // 116.4).
                    if (rows.get(i).getGPSX() == null || rows.get(i).getGPSY() == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(rows.get(i).getGPSY()) || TextUtils.isEmpty(rows.get(i).getGPSX())) {
                        Log.e("TAG", "没有经纬度了");
                        continue;
                    }
                    Log.e("TAG", "AMP" + rows.get(i).getGPSY() + "," + rows.get(i).getGPSX());
                    LatLng latLng = new LatLng(
                            Double.parseDouble(rows.get(i).getGPSY()),
                            Double.parseDouble(rows.get(i).getGPSX()));
                    Log.e("TAG", "===name:" + rows.get(i).getName());
                    String title = rows.get(i).getName();
                    // A null or blank name becomes an empty title, and an empty-titled marker
                    // opens the unit detail on its first click.
                    if (title == null || TextUtils.isEmpty(title.trim())) {
                        title = "";
                    }
                    // itype 1, 2 and 3 each pick an icon; a row with any other itype gets no
                    // marker.
                    if (rows.get(i).getItype() == 1) {
                        // The unit id stored on the marker is read back by openUnitDetail. Icon
                        // size comes from sandTableInfo when it is stored.
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng).title(title)
                                .icon(markerIcon(R.mipmap.zhongdiandanwei)));
                        if (marker != null) {
                            marker.setObject(rows.get(i).getId());
                        }
                    } else if (rows.get(i).getItype() == 2) {
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng).title(title)
                                .icon(markerIcon(R.mipmap.yibandanwei)));
                        if (marker != null) {
                            marker.setObject(rows.get(i).getId());
                        }
                    } else if (rows.get(i).getItype() == 3) {
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng).title(title)
                                .icon(markerIcon(R.mipmap.jiuxiaochangsuo)));
                        if (marker != null) {
                            marker.setObject(rows.get(i).getId());
                        }
                    }

                }
            }
        }
    }


    private void setupMarkerClick() {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Target mode: a click on any marker whose info window is closed starts navigation
                // from the stored position to the target, but only when both stored values are
                // non-empty; otherwise the click does nothing.
                if (!TextUtils.isEmpty(targetLat) && !TextUtils.isEmpty(targetLng)) {
                    if (!marker.isInfoWindowShown() && !TextUtils.isEmpty(MyApplication.latitude)
                            && !TextUtils.isEmpty(MyApplication.longitude)) {
                        Intent intent = new Intent(DianZiShaPanActivity.this, NaviActivity.class);
                        // The stored latitude and longitude are parsed as the start point.
                        intent.putExtra("startLat", Double.parseDouble(MyApplication.latitude));
                        intent.putExtra("startlon", Double.parseDouble(MyApplication.longitude));
                        intent.putExtra("endLat", Double.parseDouble(targetLat));
                        intent.putExtra("endLng", Double.parseDouble(targetLng));
                        startActivity(intent);
                    }

                } else {
                    // The previous marker's open info window is hidden only when the new marker
                    // carries a different object reference.
                    if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                        if (selectedMarker.getObject() != marker.getObject()) {
                            selectedMarker.hideInfoWindow();
                        }
                    }
                    selectedMarker = marker;
                    // An untitled marker opens the detail at once. A titled one shows its info
                    // window on the first click and opens the detail on a click while the window
                    // is shown.
                    if (TextUtils.isEmpty(marker.getTitle())) {
                        openUnitDetail(marker);
                    } else {
                        if (marker.isInfoWindowShown()) {
                            openUnitDetail(marker);
                        } else {
                            marker.showInfoWindow();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Only with a target point and two non-empty stored values. The marker at
     * latitude/longitude gets a title, and its info window opens immediately.
     */
    private void addCurrentLocationMarker() {
        if (!TextUtils.isEmpty(targetLat) && !TextUtils.isEmpty(targetLng)) {
            if (!TextUtils.isEmpty(MyApplication.latitude) && !TextUtils.isEmpty(MyApplication.longitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(MyApplication.latitude), Double.parseDouble(MyApplication.longitude));
                // No object is set on this marker. It is added only in target mode, where clicks
                // go to navigation, so openUnitDetail never reads it.
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(latLng).title("当前位置")
                        .icon(markerIcon(R.mipmap.yibandanwei)));
                marker.showInfoWindow();
            }
        }
    }

    private void openUnitDetail(Marker marker) {
        // Only business markers reach this point, and each carries the row id set when it was
        // created. Unboxing needs that object to be an Integer.
        int id = (int) marker.getObject();
        Log.i("marker", "===id:" + id);
        Intent intent = new Intent(DianZiShaPanActivity.this, ExaminationDesActivity.class);
        intent.putExtra("unit_id", id);
        startActivity(intent);
    }

    /**
     * With stored sand-table info, the icon is rescaled to its marker width and height; otherwise
     * the raw resource is used.
     */
    private BitmapDescriptor markerIcon(int resId) {
        if (sandTableInfo == null) {
            return BitmapDescriptorFactory.fromResource(resId);
        }
        return BitmapDescriptorFactory.fromBitmap(BitmapUtils.scaleBitmap(getResources(), resId,
                sandTableInfo.getMarkerWidth(),
                sandTableInfo.getMarketHeight()));
    }


    @Override
    protected void initData2() {
    }

    @Override
    protected void initView() {

    }

    public void onResume() {
        super.onResume();
        mapView.onResume();
        AnalyticsAgent.onResume(this);
        // updateCamera runs 100 ms after every resume, posted to the map view's queue.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCamera();
            }
        }, 100);
    }

    public void onPause() {
        super.onPause();
        mapView.onPause();
        AnalyticsAgent.onPause(this);
    }

    //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    public void tochange(View view) {
        // Uses the current flag first and then flips it, so the calls alternate starting with
        // moveToMyLocation.
        if (useSandTable) {
            moveToSandTable();
        } else {
            moveToMyLocation();
        }
        useSandTable = !useSandTable;

    }

    /**
     * Moves to latitude/longitude at zoom 18. Uses the fixed fallback point only when either
     * value is null.
     */
    public void moveToMyLocation() {
        // An empty string passes this null check and makes parseDouble throw
        // NumberFormatException.
        if (null != MyApplication.latitude && null != MyApplication.longitude) {
            LatLng latLng = new LatLng(Double.parseDouble(MyApplication.latitude), Double.parseDouble(MyApplication.longitude));
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng,
                    18,
                    30,
                    0));
        } else {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(39.761424, 117.006093),
                    18,
                    30,
                    0));
        }
        aMap.moveCamera(cameraUpdate);
    }

    public void moveToSandTable() {
        // Same rule as updateCamera: with no info, or a 0.0 coordinate, the fixed point at zoom 18
        // is used; otherwise the stored point at its stored scale.
        if (sandTableInfo == null || sandTableInfo.getLatitude() == 0.0 || sandTableInfo.getLongitude() == 0.0) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(39.761424, 117.006093),
                    18,
                    30,
                    0));
        } else {
            LatLng latLng = new LatLng(sandTableInfo.getLatitude(), sandTableInfo.getLongitude());
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng,
                    sandTableInfo.getScale(),
                    30,
                    0));
        }
        aMap.moveCamera(cameraUpdate);
    }
}
