/*
 * Shows a connecting animation while ElianNative broadcasts the SSID, password and auth value from
 * the intent, and stops the broadcast when the screen is destroyed. The user ends the wait with
 * one of two buttons. Either button finishes NewSettingWifiActivity and this screen, then opens
 * the success or failure screen with the same DEVICEBEAN and device type.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mediatek.elian.ElianNative;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class NewConnectDeviceActivity extends BaseNoMainActivity {

    private int mDeviceType;
    private String mSSID;
    private String mPWD;
    /**
     * Auth value read from the AUTHMODEL byte extra and passed unchanged as the last argument of
     * StartSmartConnection.
     */
    private byte mConnectedAuthModel;

    @Override
    public String getTitleData() {
        return getString(R.string.title_connecting);
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing DEVICE_TYPE gives -1, which, like any value other than 1, picks the 007
        // animation.
        mDeviceType = intent.getIntExtra("DEVICE_TYPE", -1);
        mSSID = bundle.getString("SSID");
        mPWD = bundle.getString("PWD");
        mConnectedAuthModel = bundle.getByte("AUTHMODEL");
    }

    @Override
    public void initView() {
        ImageView iv_connecting = (ImageView) findViewById(R.id.iv_connecting);
        if (mDeviceType == 1) {
            iv_connecting.setImageResource(R.drawable.animation_connect);
        } else {
            iv_connecting.setImageResource(R.drawable.animation_connect_007);
        }
    }

    @Override
    public void initViewDataOrListener() {
        ImageView iv_connecting = (ImageView) findViewById(R.id.iv_connecting);
        // The cast holds because initView has already put an animation drawable on this view.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_connecting.getDrawable();
        animationDrawable.start();
        mElianNative = new ElianNative();
        // InitSmartConnection must run on this instance before StartSmartConnection.
        mElianNative.InitSmartConnection(null, 1, 1);
        mElianNative.StartSmartConnection(mSSID, mPWD, "", mConnectedAuthModel);
    }

    private ElianNative mElianNative;

    @Override
    public void initViewVisable() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the broadcast so it does not outlive the screen.
        mElianNative.StopSmartConnection();
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_connect_device;
    }

    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_sussce:
                intent = new Intent(this, NewConnectSussceActivity.class);
                break;
            case R.id.btn_error:
                intent = new Intent(this, NewConnectFailActivity.class);
                break;
        }
        // NewSettingWifiActivity is finished through its static reference, so going back from the
        // next screen skips it.
        NewSettingWifiActivity.mActivity.finish();
        // DEVICEBEAN is forwarded as received, and the device type lets the next screen pick its
        // image.
        startActivity(intent.putExtra("DEVICEBEAN", getIntent().getSerializableExtra("DEVICEBEAN"))
                .putExtra("DEVICE_TYPE", mDeviceType));
        finish();
    }
}
