/*
 * First step of adding a camera, where two buttons lead either to the install question screen or
 * to the device-adding screen, each started for a result. Clicks are routed through one onClick
 * that switches on the view id.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class AddNewCarmeraActivity extends BaseNoMainActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only these two buttons get this activity as their click listener.
        findViewById(R.id.btnSetup).setOnClickListener(this);
        findViewById(R.id.btnConnect).setOnClickListener(this);

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_add_new_camera;
    }

    @Override
    public String getTitleData() {
        return getString(R.string.nc_titile_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetup: {
                // Launched with request code 99; that screen finishes with result code 99 once its
                // Wi-Fi step returns.
                AddNewCarmeraYesOrNoActivity.startConnectActivity(this, 99);
            }
            break;
            case R.id.btnConnect: {
                Intent intent = new Intent();
                intent.setClass(this, AddNewDeviceActivity.class);
                startActivityForResult(intent, 0);
            }
            break;


            case R.id.btnCon: {
                // Hands the address to whatever app handles ACTION_VIEW for a web page, and is not
                // started for a result.
                Uri uri = Uri.parse("http://vendor.example/smartcam");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            break;
        }
    }


}
