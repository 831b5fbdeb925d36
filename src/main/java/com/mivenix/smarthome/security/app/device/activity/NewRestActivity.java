/*
 * Reset-instruction step of device setup. It reads the DeviceBean passed in, shows a reset picture
 * chosen by the bean's type, and enables Next only while the confirmation box is ticked; Next then
 * opens NewSettingWifiActivity. It also holds a try dialog with a timeout runnable, and a
 * changeConnectStatus handler that reacts to bound-service status for the matching device ID. On
 * destroy it posts UPDATE on the default EventBus and clears the pending timeout and the dialog.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.xiaofang.R;

import org.greenrobot.eventbus.EventBus;

public class NewRestActivity extends BaseNoMainDevicesActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * String event posted on the default EventBus when this screen is destroyed.
     */
    public static final String UPDATE = "update";

    private CheckBox mCB_IsFinish;
    private String mDeviceID;

    private MaterialDialog mTryDialog;
    Handler mHandler = new Handler();

    private Button mBTN_Next;

    DeviceBean mDeviceBean;

    @Override
    public void initIntentData() {
        super.initIntentData();
        // The bean must be present, because initView reads its type without a null check.
        mDeviceBean = (DeviceBean) getIntent().getSerializableExtra("DEVICEBEAN");
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_connect);
    }

    @Override
    public void initView() {
        mCB_IsFinish = (CheckBox) findViewById(R.id.cb_isfinish);
        mBTN_Next = (Button) findViewById(R.id.btn_next);

        mCB_IsFinish.setOnCheckedChangeListener(this);
        mBTN_Next.setOnClickListener(this);

        // The listener is attached before this call, so any change of state made here also reaches
        // onCheckedChanged.
        mCB_IsFinish.setChecked(false);

        ImageView ivPowerGuide = (ImageView) findViewById(R.id.device_reset_background);

        // Type 1 picks rest_pic; any other type picks reset_007.
        if (mDeviceBean.getType() == 1) {
            ivPowerGuide.setImageResource(R.mipmap.rest_pic);
        } else {
            ivPowerGuide.setImageResource(R.mipmap.reset_007);
        }
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_rest;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBTN_Next.setEnabled(isChecked);
    }

    @Override
    public void onClick(View view) {
        // Uses request code 5 and passes the bean on under DEVICEBEAN. The finish() call then
        // removes this step from the back stack.
        startActivityForResult(new Intent(getContext(), NewSettingWifiActivity.class).putExtra("DEVICEBEAN", mDeviceBean), 5);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, so subscribers to the UPDATE string are notified as this
        // screen closes.
        EventBus.getDefault().post(UPDATE);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRemoveTryRunnable);
        if (mTryDialog != null && mTryDialog.isShowing()) {
            mTryDialog.dismiss();
        }
    }


    @Override
    public void onBindServiceEnd(Service service) {

    }


    /**
     * Timeout action: closes the try dialog if it is still open when the posted delay expires.
     */
    Runnable mRemoveTryRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTryDialog != null && mTryDialog.isShowing()) {
                mTryDialog.dismiss();
            }
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }

    /**
     * Ignores null or non-matching IDs. For a match it first cancels the timeout. Then, only while
     * the try dialog is showing, status 1 shows a success toast and finishes. Status 2, or no
     * status record at all, shows a failure toast and closes the dialog but keeps the screen open.
     */
    public void changeConnectStatus(String deviceID) {
        if (deviceID != null && deviceID.equals(mDeviceID)) {
            if (mService != null) {
                DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(deviceID);
                mHandler.removeCallbacks(mRemoveTryRunnable);
                if (mTryDialog != null && mTryDialog.isShowing()) {
                    if (deviceStatusModel != null) {
                        if (deviceStatusModel.getStatus() == 1) {
                            showToastShort(R.string.try_connectsussce);
                            mTryDialog.dismiss();
                            finish();
                        } else if (deviceStatusModel.getStatus() == 2) {
                            showToastShort(R.string.try_error);
                            mTryDialog.dismiss();
                        }
                    } else {
                        showToastShort(R.string.try_error);
                        mTryDialog.dismiss();
                    }
                }
            }
        }
    }


    @Override
    public void deviceCmdResultSend(String deviceID, short cmdNo, String cmdBody) {

    }
}
