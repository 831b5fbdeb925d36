/*
 * Pairing step in which the phone joins the device's own access point. Ticking the box while on
 * the IPCAM network opens or adds the device in the bound service and shows a waiting dialog.
 * Status changes then reach changeConnectStatus and either enable Next or reset the box. Next
 * opens ConnectSelectWifiActivity, and activityResultSussce finishes this screen for request 5.
 * Binding the service starts a try dialog with a 10-second timeout; a connection in that phase
 * either finishes or, when not yet bound, posts the account bind request. Dismissing the try
 * dialog before any success removes the device.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

public class PowerWifiActivity extends BaseNoMainDevicesActivity implements DialogInterface.OnDismissListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set as soon as any success path runs. onDismiss and onDestroy read it to decide whether to
     * remove the device from the service.
     */
    private boolean isSussse = false;


    private TextView mTV_WifiName;

    private CheckBox mCB_IsFinish;

    private Button mBTN_Next;

    private String mWifiName;


    private String mDeviceID;


    private MaterialDialog mDialog;
    private MaterialDialog mTryDialog;


    @Override
    public void initIntentData() {
        super.initIntentData();
        mWifiName = getIntent().getStringExtra("WIFINAME");
        // Each default is the field's current value, false, so a missing extra leaves the flag
        // off.
        isFrist = getIntent().getBooleanExtra("ISFRIST", isFrist);
        mDeviceID = getIntent().getStringExtra("DEVICEID");
        mIsBind = getIntent().getBooleanExtra("ISBIND", mIsBind);
        // mDeviceBean is created by its field initializer, so it exists here; its id may be null
        // if DEVICEID was absent.
        mDeviceBean.setId(mDeviceID);
        if (mWifiName == null) {
            // Fallback name shown in the name label and in the join prompt.
            mWifiName = "IPCAM";
        }
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_connect);
    }

    @Override
    public void initView() {
        mTV_WifiName = (TextView) findViewById(R.id.tv_wifi_name);
        mCB_IsFinish = (CheckBox) findViewById(R.id.cb_isfinish);

        TextView tvPrompt = (TextView) findViewById(R.id.tv_prompt_conn_wifi);
        mBTN_Next = (Button) findViewById(R.id.btn_next);

        mCB_IsFinish.setOnCheckedChangeListener(this);
        mBTN_Next.setOnClickListener(this);

        mTV_WifiName.setText(mWifiName);

        mCB_IsFinish.setChecked(false);
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_connect_power_wifi;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // the phone must be joined to the device's own access point first
            if (WifiFactory.isConnectSSID(getContext(), "IPCAM")) {
                // A device already known to the service is reopened; otherwise the bean built from
                // the intent is added.
                if (mService.isHaveDevice(mDeviceID)) {
                    mService.open(mDeviceID);
                } else {
                    mService.addDevices(mDeviceBean);
                }
                // The waiting dialog is built once and reused on later ticks.
                if (mDialog == null) {
                    mDialog = new MaterialDialog.Builder(this)
                            .title(R.string.hint_checkconnect)
                            .content(R.string.hint_watting).progress(true, 0)
                            .progressIndeterminateStyle(true)
                            .build();
                }
                mDialog.show();
            } else {
                // Unchecking re-enters this listener with false, which disables Next.
                buttonView.setChecked(false);
                // mWifiName is the single format argument of the prompt text.
                String content = String.format(getString(R.string.error_contentprompt), mWifiName);
                new MaterialDialog.Builder(this)
                        .title(R.string.error_warmprompt)
                        .content(content)
                        .cancelable(false)
                        .positiveText(R.string.btn_ok)
                        .negativeText(R.string.btn_cancel)
                        .canceledOnTouchOutside(false)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                // Only the positive button acts, opening the system Wi-Fi
                                // settings; the other button does nothing more.
                                if (which == com.afollestad.materialdialogs.DialogAction.POSITIVE) {
                                    Intent wifiSetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(wifiSetting);
                                }
                            }
                        }).show();
            }
        } else {
            mBTN_Next.setEnabled(false);
        }
    }

    private String mMac;

    @Override
    public void onClick(View view) {

        // The current connection's MAC from WifiFactory is passed on together with the device ID
        // and the bind flag. Request code 5 is the one activityResultSussce handles.
        mMac = WifiFactory.getNowConnectWifiMac(getContext());
        Intent intent = new Intent(this, ConnectSelectWifiActivity.class);
        intent.putExtra("DEVICEID", mDeviceID);
        intent.putExtra("MAC", mMac);
        intent.putExtra("ISBIND", mIsBind);
        startActivityForResult(intent, 5);
    }

    @Override
    public void deviceCmdResultSend(String deviceID, short cmdNo, String cmdBody) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                break;
            // A cancelled child step unchecks the box, which in turn disables Next.
            case RESULT_CANCELED:
                mCB_IsFinish.setChecked(false);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        switch (requestCode) {
            case 5:
                isSussse = true;
                // The child's data is handed back unchanged to this screen's caller.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }


    Handler mHandler = new Handler();
    Intent mIntent = new Intent();
    DeviceBean mDeviceBean = new DeviceBean();
    boolean mIsBind = false;
    boolean isFrist = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The changed key is treated as a device ID, so only writes keyed by mDeviceID have any
        // effect.
        changeConnectStatus(key);
    }


    /**
     * Acts only for the matching device with a bound service, and cancels the pending timeout
     * first. If the try dialog is showing, status 1 either posts the bind request (when not yet
     * bound) or succeeds and finishes. In that phase, status 2 or a missing status resets the box
     * and closes the dialog. Otherwise, if the waiting dialog is showing, status 1 enables Next,
     * while status 2 resets the box, closes the device in the service and shows a warning.
     */
    public void changeConnectStatus(String deviceID) {
        if (deviceID != null && deviceID.equals(mDeviceID)) {
            if (mService != null) {
                DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(deviceID);
                mHandler.removeCallbacks(mRemoveTryRunnable);
                if (mTryDialog != null && mTryDialog.isShowing()) {
                    if (deviceStatusModel != null) {
                        if (deviceStatusModel.getStatus() == 1) {
                            if (!mIsBind) {
                                bind(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceID, mDeviceID);
                            } else {
                                showToastShort(R.string.try_connectsussce);
                                // isSussse must be set before dismiss, because onDismiss removes
                                // the device whenever the flag is still false.
                                isSussse = true;
                                mTryDialog.dismiss();
                                finish();
                            }
                        } else if (deviceStatusModel.getStatus() == 2) {
                            mCB_IsFinish.setChecked(false);
                            showToastShort(R.string.try_error);
                            mTryDialog.dismiss();
                        }
                    } else {
                        mCB_IsFinish.setChecked(false);
                        showToastShort(R.string.try_error);
                        mTryDialog.dismiss();
                    }
                } else if (mDialog != null && mDialog.isShowing()) {
                    if (deviceStatusModel != null) {
                        if (deviceStatusModel.getStatus() == 1) {
                            mBTN_Next.setEnabled(true);
                            mDialog.dismiss();
                        } else if (deviceStatusModel.getStatus() == 2) {
                            mCB_IsFinish.setChecked(false);
                            mDialog.dismiss();
                            mService.close(mDeviceID);
                            showToastShort(R.string.error_propmt);
                        }
                    }
                }
            }


        }
    }

    int recount = 0;

    /**
     * Posts the account-device binding as JSON using method 1, which is Volley's POST. A null
     * deviceName falls back to deviceId, and that name is stored on the bean returned to the
     * caller.
     */
    public void bind(final int accountId, final String deviceId, String deviceName) {
        if (deviceName == null) {
            deviceName = deviceId;
        }
        mDeviceBean.setName(deviceName);
        String bind = VolleyUtil.toJson("accountId", accountId, "deviceId", deviceId, "deviceName", deviceName);
        NM.e(this, "re:" + bind);
        // Cancels any earlier request tagged with this activity. The tag set below lets the next
        // call cancel this one, so only one bind is in flight.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(1, Api.BIND,
                bind,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BindBean bean = JSON.parseObject(response, BindBean.class);

                        // Result code 1000 takes the success path and returns the bean as DATA
                        // with RESULT_OK. Any other code is shown through ReturnCode, and the
                        // screen closes with RESULT_CANCELED.
                        if (bean.getResult() == 1000) {
                            showToastShort(R.string.error_connectsusses);
                            isSussse = true;
                            mIntent.putExtra("DATA", mDeviceBean);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        } else {
                            showToastShort(ReturnCode.resultCode(getContext(), bean.getResult()));
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the waiting dialog and shows a toast; the screen
                // stays open.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                showToastShort(R.string.error_netfail);
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the device status each time the screen returns to the foreground.
        changeConnectStatus(mDeviceID);
    }


    @Override
    public void onBindServiceEnd(Service service) {
        if (mTryDialog == null) {
            mTryDialog = new MaterialDialog.Builder(this)
                    .title(R.string.error_warmprompt)
                    .content(R.string.try_binding).progress(true, 0)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .progressIndeterminateStyle(true)
                    .build();
            mTryDialog.setOnDismissListener(this);
        }
        // The try dialog is shown only when ISFRIST was set, but the 10-second timeout and the
        // device add run every time.
        if (isFrist)
            mTryDialog.show();
        // When it fires, the timeout dismisses the dialog, which through onDismiss removes the
        // device unless a success was recorded.
        mHandler.postDelayed(mRemoveTryRunnable, 10000L);
        mService.addDevices(mDeviceBean);
    }


    @Override
    protected void onDestroy() {
        // With ISBIND false and no recorded success, the added device is taken out of the service.
        // The timeout is cancelled so it cannot run after destroy.
        if (!mIsBind) {
            if (mService != null && !isSussse)
                mService.removeDevice(mDeviceID);
        }
        mHandler.removeCallbacks(mRemoveTryRunnable);
        if (mTryDialog != null && mTryDialog.isShowing()) {
            mTryDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal before success, whether by timeout, user cancel or failure status, drops
        // the device from the service.
        if (!isSussse)
            mService.removeDevice(mDeviceID);
    }

    Runnable mRemoveTryRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTryDialog != null && mTryDialog.isShowing()) {
                mTryDialog.dismiss();
            }
        }
    };


}
