/*
 * Drives Wi-Fi setup for one device through the device service: it asks the device for a Wi-Fi
 * scan, lists the results under a fixed manual-entry row, and on submit sends a set-Wi-Fi command
 * and then a reboot. After the reboot, Handler runnables and callbacks (onStatusChange,
 * onChangeToWifi, detectionWifi) poll the device, steered by the shared flags isSendRebooting,
 * isRestarting and isReAdd and by mReConnectCount. When the device reports status 1, an already
 * bound device returns RESULT_OK, while an unbound one is named and then bound to the account by
 * an HTTP request. Both fail methods finish with RESULT_CANCELED, and onDestroy removes an unbound
 * device unless setup succeeded.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.device.activity.adpter.WifiAdpter;
import com.mivenix.smarthome.security.app.device.activity.fragment.ConnectingFragment;
import com.mivenix.smarthome.security.app.device.activity.fragment.interf.OnSumitListener;
import com.mivenix.smarthome.security.app.dialog.ConnectSussceFragment;
import com.mivenix.smarthome.security.app.dialog.InputWifiPwdDialogFragment;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.model.CmdResult;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.WifiInfo;
import com.mivenix.smarthome.security.model.WifiScan;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectSelectWifiActivity extends BaseNoMainDevicesActivity
        implements SwipeRefreshLayout.OnRefreshListener, WifiAdpter.OnItemClick, OnSumitListener {

    /**
     * MAC from the intent; WifiFactory compares it against the phone's current and scanned Wi-Fi
     * networks to decide whether setup failed.
     */
    private String mMac;
    private String mDeviceID;
    private InputWifiPwdDialogFragment mInputWifiPwdDialogFragment;
    private ConnectSussceFragment mConnectSussceFragment;
    private ConnectingFragment mConnectingFragment;
    /**
     * Backing list for the adapter; index 0 is set to mDefalutWifiInfo at creation and again on
     * every scan result.
     */
    private ArrayList<WifiInfo> mDatas;
    private WifiAdpter mWifiAdpter;
    private boolean mIsBind;//设备是否已绑定
    /**
     * Command builder fetched in onSetWifiSumit; mRebootRunnable uses this one, so a reboot
     * command can only be built after a submit.
     */
    private P2PCMD mP2PCMD;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set when the device reconnects, so onDestroy keeps the device in the service.
     */
    boolean isSussse = false;
    /**
     * Set by both fail methods; makes onItemClick offer system Wi-Fi settings instead of the
     * password dialog unless the phone's current network matches mMac.
     */
    boolean isError = false;
    boolean isRestarting = false;//用来确定点击设置后是否关闭了设备
    boolean isReAdd = false;//用来确定是否重新添加设备
    /**
     * True from sending the reboot command until the next onStatusChange, which turns it into
     * isRestarting.
     */
    private boolean isSendRebooting = false;
    RecyclerView mRV_Wifi;
    private FragmentManager mFragmentManager;
    private MaterialDialog mDialog;
    /**
     * Result intent shared by the success path and by bind, which adds the DeviceBean under DATA.
     */
    Intent mIntent = new Intent();
    /**
     * Manual-entry row kept first in the list, with preset security, channel and mode values.
     */
    WifiInfo mDefalutWifiInfo;
    /**
     * Second command builder, fetched in onBindServiceEnd and used only for scan requests in
     * onRefresh.
     */
    private P2PCMD mP2PCmd;

    @Override
    public void initIntentData() {
        super.initIntentData();
        mDeviceID = getIntent().getStringExtra("DEVICEID");
        mMac = getIntent().getStringExtra("MAC");
        mIsBind = getIntent().getBooleanExtra("ISBIND", false);
        // mDeviceBean is built by its field initializer at construction, so it already exists here
        // even though it is declared further down; the same bean is later added to the service and
        // returned as DATA after binding.
        mDeviceBean.setId(mDeviceID);
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_connect);
    }

    @Override
    public void initView() {
        mRV_Wifi = (RecyclerView) findViewById(R.id.rv_wifi);
        mFragmentManager = getFragmentManager();
    }

    @Override
    public void initViewDataOrListener() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRV_Wifi.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        // The manual row is added before any scan, so the list is never empty, and a scan with no
        // results still leaves it in place.
        mDefalutWifiInfo = new WifiInfo();
        mDefalutWifiInfo.setShowName(getString(R.string.pt_inputwifi));
        mDefalutWifiInfo.setAp_security("2");
        mDefalutWifiInfo.setAp_channel("1");
        mDefalutWifiInfo.setAp_mode("0");
        mDatas.add(mDefalutWifiInfo);
        mWifiAdpter = new WifiAdpter(mDatas);
        mWifiAdpter.setOnItemClick(this);
        mRV_Wifi.setAdapter(mWifiAdpter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_connect_select_wifi;
    }

    @Override
    public void deviceCmdResultSend(String deviceid, short cmdrsv, String result) {
        CmdResult cmdResult = null;
        WifiScan wifiScan = null;
        switch (cmdrsv) {
            case 24593: // 设置WiFi结果
                cmdResult = StorePrferences.getFromJson(result, CmdResult.class);
                // Only result 0 counts as success; a null parse or any other result takes the else
                // branch.
                if (cmdResult != null && cmdResult.result == 0) {//无错误
                    // A still-pending delayed reboot from onSetWifiSumit is cancelled and the
                    // reboot posted at once, so the two do not both fire when the result arrives
                    // within that second.
                    mHandler.removeCallbacks(mRebootRunnable);
                    mHandler.post(mRebootRunnable);
                } else {
                    // On failure the pending reboot is cancelled and only the progress dialog
                    // closes; the screen stays open so the user can submit again.
                    mHandler.removeCallbacks(mRebootRunnable);
                    mConnectingFragment.dismiss();
                    showToastShort(R.string.error_connectfail);
                }
                break;
            case 24618: // WiFi扫描结果
                wifiScan = JSON.parseObject(result, WifiScan.class);
                // Any scan answer cancels the 3-second spinner timeout posted by onRefresh.
                mHandler.removeCallbacks(mRefreshFalseRunnable);
                if (wifiScan != null && wifiScan.data != null && wifiScan.data.size() > 0) {
                    // The list is rebuilt rather than appended, keeping the manual row first; with
                    // no networks only that row remains.
                    mDatas.clear();
                    mDatas.add(mDefalutWifiInfo);
                    mDatas.addAll(wifiScan.data);
                    mWifiAdpter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mDatas.clear();
                    mDatas.add(mDefalutWifiInfo);
                    mWifiAdpter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Relies on mP2PCmd from onBindServiceEnd, which is why the first refresh starts there; if
        // no scan answer comes within 3000 ms, mRefreshFalseRunnable stops the spinner.
        mSwipeRefreshLayout.setRefreshing(true);
        mService.sendCmdToDevices(mDeviceID, mP2PCmd.getWifiScan());
        mHandler.postDelayed(mRefreshFalseRunnable, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the setup state each time the screen returns to the foreground.
        onStatusChange();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpref, String key) {
        // Status updates arrive as shared-preference changes keyed by device ID; only this
        // device's key triggers a re-check.
        if (key.equals(mDeviceID)) {
            onStatusChange();
        }
    }

    public void onStatusChange() {
        NM.e(this, "onStatusChange" + "mMac:" + mMac + ";mDeviceID:" + mDeviceID + ";isRestart:" + isRestarting + ";isReAdd:" + isReAdd + ";isSendRebooting:" + isSendRebooting + ";mReConnectCount:" + mReConnectCount);
        // First status change after the reboot command: marks the device as restarting so later
        // changes go to the branch below; the status read here is used only to cancel
        // mRemoveRunnable.
        if (isSendRebooting) {
            DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(mDeviceID);
            if (deviceStatusModel != null && deviceStatusModel.getStatus() == 2) {
                mHandler.removeCallbacks(mRemoveRunnable);
            }
            isRestarting = true;
            isSendRebooting = false;
        } else if (isRestarting && isReAdd) {
            DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(mDeviceID);
            if (deviceStatusModel != null) {
                NM.e(this, deviceStatusModel.toString() + ";" + (deviceStatusModel.getStatus() == 1) + ";mReConnectCount" + mReConnectCount);
                // Status 2 counts a retry. Trace: over five such notices the count goes from 0 to
                // 5, and each one schedules another detection in 10 s and clears isReAdd until
                // detectionWifi sets it again. On the sixth, with the count at 5, the count resets
                // and setup ends through one of the fail methods, chosen by the scan comparison
                // with mMac.
                if (deviceStatusModel.getStatus() == 2) {
                    if (mReConnectCount == 5) {
                        mReConnectCount = 0;
                        if (WifiFactory.compareScanWifiMac(getContext(), mMac)) {
                            NM.e(this, "111111111111111111111111");
                            failToSettingWifi();
                        } else {
                            failToConnect();
                        }
                        mHandler.removeCallbacks(mDetectionConnectRunnable);
                    } else {
                        mReConnectCount++;
                        mHandler.postDelayed(mDetectionConnectRunnable, 10000);
                        isReAdd = false;
                    }
                } else if (deviceStatusModel.getStatus() == 1) {
                    NM.e(this, "CONNECTED");
                    mHandler.post(mSussceRunnable);
                    isRestarting = false;
                    isReAdd = false;
                    mHandler.removeCallbacks(mDetectionConnectRunnable);
                }
            }
        }
    }

    @Override
    public void onItemClick(List<WifiInfo> list, int positon) {
        // After a failure, the password dialog is replaced by a prompt to open system Wi-Fi
        // settings, unless the phone's current network already matches mMac.
        if (isError && !WifiFactory.compareNowConnectMac(getContext(), mMac)) {
            gotoSettingWifi();
        } else {
            // The position travels into the dialog and comes back in onSetWifiSumit, which uses it
            // to replace the same row.
            mInputWifiPwdDialogFragment = InputWifiPwdDialogFragment.newInstance(list.get(positon), positon);
            mInputWifiPwdDialogFragment.setOnSetWifiSumitListener(this);
            mInputWifiPwdDialogFragment.show(mFragmentManager, "1");
        }
    }

    @Override
    public void onSetWifiSumit(WifiInfo wifiInfo, int position) {
        // The row is replaced with the submitted info so the list shows what was sent.
        mDatas.set(position, wifiInfo);
        mWifiAdpter.notifyItemChanged(position);
        mConnectingFragment = ConnectingFragment.newInstance();
        mConnectingFragment.show(mFragmentManager, "2");
        // Fetches the builder that mRebootRunnable uses later; the numeric security, channel and
        // mode are sent as strings.
        mP2PCMD = mService.getCmdObjectByDeviceid(mDeviceID);
        String wificmd = mP2PCMD.getSetWifi(wifiInfo.ap_ssid, wifiInfo.ap_pwd, "" + wifiInfo.ap_security, "" + wifiInfo.ap_channel, "" + wifiInfo.ap_mode);
        NM.e(this, "wificmd:" + wifiInfo.ap_ssid);
        mService.sendCmdToDevices(mDeviceID, wificmd);
        mHandler.postDelayed(mRebootRunnable, 1000); //设置成功进入倒计时重启设备
    }

    @Override
    public void onTheName(String name) {
        // A typed name and a cancel both bind the device to the logged-in account; cancel passes
        // null, so bind falls back to the device ID.
        bind(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceID, name);
    }

    @Override
    public void onCancel() {
        bind(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceID, null);
    }

    @Override
    public void onChangeToNoNetwork() {

    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo networkInfo) {
    }

    @Override
    public void onChangeToWifi(NetworkInfo networkInfo) {
        NM.e(this, "onChangeToWifi:"+"mMac:" + mMac + ";mDeviceID:" + mDeviceID + ";isRestart:" + isRestarting + ";isReAdd:" + isReAdd);
        // Acts only after the reboot and before any re-add. Pending detection is cancelled and run
        // at once, unless the phone is now on a network matching mMac, which ends setup as a
        // settings failure.
        if (isRestarting && !isReAdd) {
            mHandler.removeCallbacks(mDetectionConnectRunnable);
            if (WifiFactory.compareNowConnectMac(getContext(), mMac)) {
                NM.e(this, "22222222222222222222222222222");
                failToSettingWifi();
            } else {
                detectionWifi();
            }
        }
    }

    @Override
    public void onBindServiceEnd(Service service) {
        // The device is registered and mP2PCmd fetched before onRefresh sends the first scan,
        // since onRefresh depends on it.
        mService.addDevices(mDeviceBean);
        mP2PCmd = mService.getCmdObjectByDeviceid(mDeviceID);
        onRefresh();
    }


    /**
     * Main-thread handler shared by all the runnables below; onDestroy clears it.
     */
    Handler mHandler = new Handler();

    /**
     * Retries spent waiting for status 1 after a re-add; onStatusChange fails setup once it
     * reaches 5.
     */
    private int mReConnectCount = 0;

    /**
     * Sends the reboot command, arms the first-status branch of onStatusChange, and gives the
     * device 30000 ms before the first detection.
     */
    Runnable mRebootRunnable = new Runnable() {
        @Override
        public void run() {
            mService.sendCmdToDevices(mDeviceID, mP2PCMD.setReboot());
            isSendRebooting = true;
            mHandler.postDelayed(mDetectionConnectRunnable, 30000);
        }
    };

    Runnable mDetectionConnectRunnable = new Runnable() {
        @Override
        public void run() {
            detectionWifi();
        }
    };

    /**
     * Stops the spinner when a scan gets no answer.
     */
    Runnable mRefreshFalseRunnable = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Runs on status 1. Setting isSussse keeps onDestroy from removing the device. getContext() is
     * cast to OnSumitListener, which this activity implements, so the naming dialog's results
     * reach onTheName and onCancel.
     */
    Runnable mSussceRunnable = new Runnable() {
        @Override
        public void run() {
            mConnectingFragment.dismiss();
            isSussse = true;
            if (!mIsBind) {
                mConnectSussceFragment = ConnectSussceFragment.newInstance(mDeviceID);
                mConnectSussceFragment.setOnSumitListener((OnSumitListener) getContext());
                mConnectSussceFragment.show(mFragmentManager, "3");
            } else {
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        }
    };

    /**
     * Closes the device connection and marks it restarting; onStatusChange cancels it when status
     * 2 is reported.
     */
    Runnable mRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            mService.close(mDeviceID);
            isRestarting = true;
        }
    };

    DeviceBean mDeviceBean = new DeviceBean();

    /**
     * 探测设备是否连接成功
     */
    public void detectionWifi() {
        NM.e(this, "detectionWifi:"+"mMac:" + mMac + ";mDeviceID:" + mDeviceID + ";isRestart:" + isRestarting + ";isReAdd:" + isReAdd);
        if (WifiFactory.compareScanWifiMac(getContext(), mMac)) { //是IPCAMWIFI磁址
            NM.e(this, "333333333333333333333");
            failToSettingWifi();
        } else {
            // isReAdd routes the next status change into the retry branch of onStatusChange. The
            // device is reopened if the service still holds it, otherwise added again, and checked
            // again in 10000 ms.
            isReAdd = true;
            if (mService.isHaveDevice(mDeviceID)) {
                mService.open(mDeviceID);
            } else {
                mService.addDevices(mDeviceBean);
            }
            mHandler.postDelayed(mDetectionConnectRunnable, 10000);
        }
    }

    /**
     * Ends setup as a Wi-Fi setting failure; the null check covers the case where no connecting
     * dialog was created.
     */
    public void failToSettingWifi() {
        if (mConnectingFragment != null) {
            mConnectingFragment.dismiss();
        }
        showToastShort(R.string.error_settingfail);
        isError = true;
        isRestarting = false;
        isReAdd = false;
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Same as failToSettingWifi but also closes the device connection; reached when retries run
     * out and the scan comparison does not match.
     */
    public void failToConnect() {
        if (mConnectingFragment != null) {
            mConnectingFragment.dismiss();
        }
        showToastShort(R.string.error_connectfail);
        mService.close(mDeviceID);
        isError = true;
        isRestarting = false;
        isReAdd = false;
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void gotoSettingWifi() {
        // The prompt string's format placeholder is filled with "IPCAM".
        String wifiName = String.format(getString(R.string.error_contentprompt), "IPCAM");
        new MaterialDialog.Builder(this).title(R.string.error_warmprompt)
                .content(wifiName)
                .cancelable(true)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .canceledOnTouchOutside(true)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Only the positive button opens system Wi-Fi settings; the other button
                        // and outside taps just close the dialog.
                        if (which == com.afollestad.materialdialogs.DialogAction.POSITIVE) {
                            Intent intentActionWifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intentActionWifi);
                        }
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void bind(int accountId, final String deviceId, String deviceName) {
        // The progress dialog is built once and reused by later bind calls.
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(this)
                    .title(R.string.error_binding)
                    .content(R.string.error_waiting)
                    .progress(true, 0)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progressIndeterminateStyle(true)
                    .build();
        }
        mDialog.show();
        // A null name falls back to the device ID, so the bean and the request always carry a
        // name.
        if (deviceName == null) {
            deviceName = deviceId;
        }
        mDeviceBean.setName(deviceName);
        String json = VolleyUtil.toJson(
                "accountId", accountId,
                "deviceId", deviceId,
                "deviceName", deviceName);
        // Cancels earlier requests tagged with this activity, so only the latest bind is in
        // flight; setTag below lets a later call cancel this one.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest postRequest = new NetworkRequest(1, Api.BIND, json, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        BindBean bindBean = JSON.parseObject(s, BindBean.class);
                        // Result 1000 is success: the bean goes back as DATA with RESULT_OK. Any
                        // other code is shown as a message from ReturnCode, and the screen stays
                        // open.
                        if (bindBean.getResult() == 1000) {
                            mIntent.putExtra("DATA", mDeviceBean);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        } else {
                            showToastShort(ReturnCode.resultCode(getContext(), bindBean.getResult()));
                        }
                        mDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mDialog.dismiss();
                        showToastShort(R.string.error_netfail);
                    }
                });
        postRequest.setTag(this);
        VolleyUtil.getQueue(this).add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // An unbound device that never reached status 1 is removed from the service when the
        // screen closes, whether through a failure or the back button.
        if (!mIsBind && mService != null && !isSussse) {
            mService.removeDevice(mDeviceID);
        }
        // Drops every pending runnable so none runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
