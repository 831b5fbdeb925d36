/*
 * Shows the re-power guide for a device and sends the user on to the next setup screen. The
 * DEVICE_TYPE extra picks the guide image and is kept in mDeviceType, so onClick can forward it to
 * whichever screen the pressed button opens.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class NewPowerActivity extends BaseNoMainActivity {
    private int mDeviceType;

    @Override
    public String getTitleData() {
        return getString(R.string.title_repower);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewDataOrListener() {
        // A missing extra gives -1, which selects the repower_007 image, as does every value other
        // than 1.
        int deviceType = getIntent().getIntExtra("DEVICE_TYPE",-1);
        ImageView ivPowerGuide = (ImageView) findViewById(R.id.device_background);
        if (ivPowerGuide != null) {
            if(deviceType == 1) {
                ivPowerGuide.setBackgroundResource(R.mipmap.repower);
            }else {
                ivPowerGuide.setBackgroundResource(R.mipmap.repower_007);
            }
        }

        mDeviceType = deviceType;
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_power;
    }

    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_sussce:
                intent = new Intent(this, NewConnectSussceActivity.class);
                break;
            case R.id.btn_towifi:
                intent = new Intent(this, NewSettingWifiActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("DEVICE_TYPE",mDeviceType);
            startActivity(intent);
        }
        // goBack() runs after every click, even one whose id matched no case and started nothing.
        goBack();
    }
}
