/*
 * Shows an AMap map centred on the stored device position, or on a fixed point when none is
 * stored, and lets the user choose a destination from a search popup. Tapping the search field
 * opens a SearchPopuWindow over the emptied searchNames and searchPoints lists. Picking a row
 * reads the point at that index, stores it in endLat/endLng, clears the map and places a marker
 * titled "终点位置". Tapping that marker starts NaviActivity with the stored position as the start and
 * endLat/endLng as the end. The activity forwards its own onCreate, onResume, onPause and
 * onDestroy to the MapView.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.fragments.SearchPopuWindow;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图搜索与导航界面
 */
public class BaseMapActivity extends Activity implements View.OnClickListener,
    AdapterView.OnItemClickListener, AMap.OnMarkerClickListener,
    GeocodeSearch.OnGeocodeSearchListener {

  public static List<Activity> activityList = new LinkedList<Activity>();
  private MapView mapView;
  private CameraUpdate cameraUpdate;
  ImageView backButton;
  ImageView imageView;
  EditText editText;
  private AMap aMap;
  private Context context;
  boolean followLocation = true;
  private SearchPopuWindow searchPopup;
  private String keyword ="";
  /**
   * The popup receives these two lists; onItemClick reads searchPoints at the clicked row's
   * position, so row order must match this list's order.
   */
  private List<String> searchNames =new ArrayList<String>();
  private List<LatLonPoint> searchPoints=new ArrayList<LatLonPoint>();
  private Marker endMarker;
  /**
   * endLat and endLng stay null until a destination is picked or geocoded, and are then passed as
   * the navigation end point.
   */
  private Double endLat;
  private Double endLng;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_map);
    context = BaseMapActivity.this;

    editText = (EditText) findViewById(R.id.et_search_neirong);
    editText.setOnClickListener(this);

    imageView = (ImageView) findViewById(R.id.iv_search);

    backButton = (ImageView) findViewById(R.id.iv_map_back);
    mapView = (MapView) findViewById(R.id.map_view);
    // Passes the saved state to the MapView, because its lifecycle calls must mirror the
    // activity's before getMap is used.
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();

    // MyApplication.latitude and MyApplication.longitude are parsed as latitude and longitude
    // here. A non-numeric value throws NumberFormatException.
    if(MyApplication.latitude!=null&&MyApplication.longitude!=null){
      LatLng latLng = new LatLng(Double.parseDouble(MyApplication.latitude), Double.parseDouble(MyApplication.longitude));
      // Camera at zoom 18, tilt 30, bearing 0; the same view is used for the fallback point and
      // for a chosen destination.
      cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,18,30,0));
      // This marker's title differs from the destination title, so tapping it does not start
      // navigation.
      aMap.addMarker(new MarkerOptions().position(latLng).title("当前位置").icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.zhongdiandanwei))))
          .showInfoWindow();
    }else{
      // With no stored position, only the camera moves to this fixed point and no marker is added.
      cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.761424,117.006093),18,30,0));
    }

    aMap.moveCamera(cameraUpdate);
    initExtras();

    backButton.setOnClickListener(this);

    aMap.setOnMarkerClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }


  private void initExtras() {
  }

  /**
   * 获取状态栏高度
   *
   * @return 状态栏高度
   */
  public int getStatusBarHeight() {
    int result = 0;
    // getIdentifier returns 0 when the resource does not exist, so the height stays 0 and the
    // popup opens at the top edge.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   *   弹出搜索窗口
   */
  public void onSeach(View v) {
    searchNames.clear();
    searchPoints.clear();
    searchPopup = new SearchPopuWindow(BaseMapActivity.this, BaseMapActivity.this, searchNames,searchPoints);
    // x offset 0 and y offset equal to the status bar height put the popup directly below that
    // bar.
    searchPopup.showAtLocation(editText.getRootView(), Gravity.NO_GRAVITY, 0, getStatusBarHeight());//显示在状态栏下方
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    // Any result code other than success is only logged; the user sees no message in that case.
    if (i == AMapException.CODE_AMAP_SUCCESS) {
      if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
        // Only the first geocode match is used; any further matches are ignored.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        String address1 = "经纬度值:" + address.getLatLonPoint()
            + "\n位置描述:" + address.getFormatAddress();
        Log.i("address","====address:"+address1);
        endLat = address.getLatLonPoint().getLatitude();
        endLng = address.getLatLonPoint().getLongitude();
        LatLng latLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());

        endMarker.setPosition(latLng);
      } else {
        Toast.makeText(context,"请输入正确的位置!",Toast.LENGTH_SHORT).show();
      }
    } else {
      Log.i("address","====address失败1");
    }
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    Log.i("address","====点击了");
    // Only the destination marker placed in onItemClick has this title; any other marker falls
    // through to return false.
    if(marker.getTitle().equals("终点位置")){
      Log.i("address","====跳转了");
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Checked before the values are parsed, so navigation never starts without a start
          // point.
          if (MyApplication.latitude == null || MyApplication.longitude == null) {
            Toast.makeText(context,"无法获取当前位置",Toast.LENGTH_SHORT).show();
            return;
          }
          Intent intent = new Intent(BaseMapActivity.this,NaviActivity.class);
          // The extra keys are spelled exactly "startLat", "startlon", "endLat" and "endLng", with
          // different capitals, and a reader must use these same strings.
          intent.putExtra("startLat", Double.parseDouble(MyApplication.latitude));
          intent.putExtra("startlon",Double.parseDouble(MyApplication.longitude));
          intent.putExtra("endLat", endLat);
          intent.putExtra("endLng", endLng);
          startActivity(intent);
        }
      });

    }

    // Returning false leaves the click unconsumed, so the map's default marker handling still
    // runs.
    return false;
  }

  /**
   * 单击一些效果响应。
   */
  @Override
  public void onClick(View v) {
    // Only the search field and the back button register this listener, so any id other than the
    // search field's is the back button.
    int id = v.getId();
    if(id == R.id.et_search_neirong){
      onSeach(v);
    }else {
      finish();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clearing the map also removes the current-position marker, so after a pick only the
    // destination marker remains.
    searchPopup.dismiss();
    aMap.clear();
    try {
      LatLonPoint latLonPoint = searchPoints.get(position);
      LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
      endLat = latLonPoint.getLatitude();
      endLng = latLonPoint.getLongitude();
      aMap.addMarker(new MarkerOptions().position(latLng).title("终点位置").icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.zhongdiandanwei))))
          .showInfoWindow();
      // Reuses the zoom 18, tilt 30 view from onCreate, centred on the chosen point.
      cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude()),18,30,0));
      aMap.moveCamera(cameraUpdate);
    } catch(ArrayIndexOutOfBoundsException e) {
      Log.e("BaseMapActivity", "index out of bound exception", e);
    }

  }


}
