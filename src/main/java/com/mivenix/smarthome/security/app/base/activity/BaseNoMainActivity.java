/*
 * Base for secondary screens: an optional toolbar whose back icon calls goBack, which finishes the
 * activity by default. It also registers a listener on the "CACHE_KEY_STATUS_BASE" preferences
 * while the screen is resumed and removes it on pause, so change callbacks arrive only while it is
 * in the foreground.
 */
package com.mivenix.smarthome.security.app.base.activity;

import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public abstract class BaseNoMainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected Toolbar mToolbar;
    private TextView mActionbarTitle;

    @Override
    public void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Screens without a toolbar skip setup; mActionbarTitle then stays null, so
        // setActionBarTitle needs a toolbar layout.
        if (mToolbar != null) {
            mActionbarTitle = (TextView) mToolbar.findViewById(R.id.title);
            mActionbarTitle.setText(getTitleData());
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.mipmap.back);
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

        }
    }

    protected void setActionBarTitle(String title) {
        mActionbarTitle.setText(title);
    }

    public abstract String getTitleData();

    @Override
    public void goBack() {
        finish();
    }


    @Override
    protected void onResume() {
        // Registered before super.onResume and removed in onPause, so no change callback fires
        // while the screen is paused.
        getSharedPreferences("CACHE_KEY_STATUS_BASE", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        getSharedPreferences("CACHE_KEY_STATUS_BASE", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
