/*
 * Puts markers for the start and end coordinates from the Intent on an AMap map, centres the
 * camera on the end point, and shows the straight-line distance between them. The same distance
 * text is passed to VoiceSpeaker to be spoken. The activity forwards its lifecycle calls to the
 * MapView, which needs them to draw and to free its resources.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.utils.VoiceSpeaker;

/**
 * 导航页面：在地图上标出起点（当前位置）和终点，并显示两点间的直线距离。
 * extras: startLat、startlon、endLat、endLng（double）
 */
public class NaviActivity extends Activity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // A missing extra reads as 0, which places that point at latitude 0, longitude 0; note
        // that the start longitude key is "startlon", unlike "endLng".
        double startLat = getIntent().getDoubleExtra("startLat", 0);
        double startLng = getIntent().getDoubleExtra("startlon", 0);
        double endLat = getIntent().getDoubleExtra("endLat", 0);
        double endLng = getIntent().getDoubleExtra("endLng", 0);

        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng start = new LatLng(startLat, startLng);
        LatLng end = new LatLng(endLat, endLng);
        aMap.addMarker(new MarkerOptions().position(start).title("起点位置"));
        aMap.addMarker(new MarkerOptions().position(end).title("终点位置"));
        // Zoom level 15, with no tilt or bearing, centred on the destination.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(end, 15, 0, 0)));

        float[] distance = new float[1];
        // The distance in metres is written to distance[0].
        Location.distanceBetween(startLat, startLng, endLat, endLng, distance);
        TextView tvDistance = (TextView) findViewById(R.id.tv_navi_distance);
        // At 1000 m or more the distance is shown in kilometres with one decimal, so 2345.6 m
        // reads 2.3 公里; below that it is rounded to metres, so 512.5 m reads 513 米.
        tvDistance.setText(distance[0] >= 1000 ? String.format("距离终点 %.1f 公里", distance[0] / 1000)
                : String.format("距离终点 %d 米", Math.round(distance[0])));
        // 语音播报导航提示
        VoiceSpeaker speaker = VoiceSpeaker.getInstance(getApplicationContext());
        speaker.init();
        // The spoken text is exactly the distance line just shown.
        speaker.onGetNavigationText(0, tvDistance.getText().toString());

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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
        VoiceSpeaker.getInstance(this).stop();
    }
}
