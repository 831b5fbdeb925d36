/*
 * Shows a success image chosen by DEVICE_TYPE and closes itself 3000 ms after initView, or at once
 * when the user taps.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class NewConnectSussceActivity extends BaseNoMainActivity {

    Handler mHandler = new Handler();

    @Override
    public String getTitleData() {
        return getString(R.string.title_connect_sussce);
    }

    @Override
    public void initView() {
        // The auto-close timer starts during view setup; mRunnable only finishes the screen.
        mHandler.postDelayed(mRunnable, 3000);
    }

    @Override
    public void initViewDataOrListener() {
        ImageView image_view_successful_background = (ImageView) findViewById(R.id.image_view_successful_background);
        // The null check lets a layout without this image still open.
        if (image_view_successful_background != null) {
            // Type 1 gets connect_sussce; -1 from a missing extra and any other value get the 007
            // image.
            int deviceType = getIntent().getIntExtra("DEVICE_TYPE", -1);
            if (deviceType == 1) {
                image_view_successful_background.setImageResource(R.mipmap.connect_sussce);
            } else {
                image_view_successful_background.setImageResource(R.mipmap.connect_successful_007);
            }
        }

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_connect_sussce;
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public void onClick(View v) {
        // The pending auto-close is removed so that finish is not called a second time after this
        // one.
        mHandler.removeCallbacks(mRunnable);
        finish();
    }
}
