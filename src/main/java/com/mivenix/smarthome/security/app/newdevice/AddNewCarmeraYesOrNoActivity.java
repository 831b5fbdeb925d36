/*
 * Asks whether a camera is already installed and routes to the matching next screen. Callers enter
 * through startConnectActivity, which starts it for a result. Choosing yes opens Wi-Fi setup, and
 * when that returns this screen reports result code 99 to its caller and closes.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.device.activity.NewSettingWifiActivity;
import com.mivenix.xiaofang.R;

public class AddNewCarmeraYesOrNoActivity extends BaseNoMainActivity implements View.OnClickListener {

    /**
     * Adds a selectUID extra and reuses the caller's request code, so the caller's
     * onActivityResult sees that same code when this screen finishes.
     */
    public static void startConnectActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddNewCarmeraYesOrNoActivity.class);
        intent.putExtra("selectUID", "");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        findViewById(R.id.btnNo).setOnClickListener(this);
        findViewById(R.id.btnYes).setOnClickListener(this);

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_add_new_carmera_yes_or_no;
    }

    @Override
    public String getTitleData() {
        return getString(R.string.nc_titile_install);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNo: {
                Intent intent = new Intent();
                intent.setClass(this, AddCarmeraNoBlueLedActivity.class);
                intent.putExtra("selectUID", "");
                startActivityForResult(intent, 556);
            }
            break;
            case R.id.btnYes: {
                Intent intent = new Intent();
                intent.setClass(this, NewSettingWifiActivity.class);
                // Request code 999 is the one that onActivityResult turns into result code 99 for
                // this screen's caller.
                startActivityForResult(intent, 999);
            }
            break;
        }
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        super.activityResultSussce(data, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the request code only, not on resultCode, so any return from Wi-Fi setup
        // closes this screen, even if that step was cancelled.
        switch (requestCode) {
            case RESULT_OK:
                this.finish();
                break;
            case 999:
                // For example, a caller that started this screen with code 99 gets requestCode 99,
                // resultCode 99 and null data.
                setResult(99,null);
                finish();
                break;
        }
    }
}
