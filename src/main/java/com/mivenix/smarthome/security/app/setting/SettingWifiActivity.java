/*
 * Shows the Wi-Fi networks a device reports over the bound P2P service, sends the one the user
 * picks with its password, then reboots the device and polls its status until it reconnects or the
 * attempt fails. onBindServiceEnd and onResume call onRefresh, which sends a scan command.
 * deviceCmdResultSend fills the list from scan results (24618) and, when a set-Wi-Fi reply (24593)
 * succeeds, starts the reboot. onStatusChange is driven by preference changes keyed by the device
 * ID and moves the flags isSendRebooting, isRestarting and isReAdd toward success or failure.
 * Handler runnables provide the delays, and onDestroy clears them all.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.FragmentManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.device.activity.adpter.WifiAdpter;
import com.mivenix.smarthome.security.app.device.activity.fragment.ConnectingFragment;
import com.mivenix.smarthome.security.app.device.activity.fragment.interf.OnSumitListener;
import com.mivenix.smarthome.security.app.dialog.InputWifiPwdDialogFragment;
import com.mivenix.smarthome.security.model.CmdResult;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.WifiInfo;
import com.mivenix.smarthome.security.model.WifiScan;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The flags form a small state machine: a submit or reboot sets isSendRebooting, the next status
 * callback turns it into isRestarting, detectionWifi sets isReAdd, and the connection is verified
 * only while both of those are true.
 */
public class SettingWifiActivity extends BaseNoMainDevicesActivity implements SwipeRefreshLayout.OnRefreshListener, WifiAdpter.OnItemClick, OnSumitListener {
    /**
     * Set by failToSettingWifi and failToConnect and never cleared here; while it is true, refresh
     * and item clicks first check that the phone is on the "IPCAM" network.
     */
    boolean isError = false;
    boolean isRestarting = false;//用来标记是否正在重启中。
    boolean isReAdd = false;
    private boolean isSendRebooting = false;//标记是否发送了重启的指令。
    /**
     * Counts status-2 checks during verification; at 5 the attempt is declared failed and the
     * count resets to 0.
     */
    int mReConnectCount = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so every
     * runnable below runs on the UI thread and may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Posted 100 ms after status 1 is seen; closes the waiting dialog and the activity.
     */
    Runnable mSussceRunnable = new Runnable() {
        @Override
        public void run() {
            mConnectingFragment.dismiss();
            showToastShort(R.string.settingsussce);
            finish();
        }
    };
    /**
     * Re-run 10 s after the reboot is sent and after each failed status check, which keeps the
     * polling loop going.
     */
    Runnable mDetectionConnectRunnable = new Runnable() {
        @Override
        public void run() {
            detectionWifi();
        }
    };
    /**
     * Sets isRestarting after closing the connection, so a later status callback enters the
     * verification branch once isReAdd is also set.
     */
    Runnable mRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            //断开当前连接。
            mService.close(mDeviceID);
            isRestarting = true;
        }
    };
    /**
     * Fallback that stops the spinner 3 s after a scan request if no result arrives; a scan result
     * cancels it first.
     */
    Runnable mRefreshFalseRunnable = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * Sets isSendRebooting again before sending, so the status change the reboot causes is read as
     * the start of a restart; the first detection runs 10 s later.
     */
    Runnable mRebootRunnable = new Runnable() {
        @Override
        public void run() {
            isSendRebooting = true;
            mService.sendCmdToDevices(mDeviceID, mP2PCMD.setReboot());
            mHandler.postDelayed(mDetectionConnectRunnable, 1000 * 10);
        }
    };

    RecyclerView mRV_Wifi;
    private DeviceBean mDeviceBean;
    private String mDeviceID;
    private String mMac;
    private ConnectingFragment mConnectingFragment;
    //刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WifiAdpter mWifiAdpter;
    private InputWifiPwdDialogFragment mInputWifiPwdDialogFragment;
    private ArrayList<WifiInfo> mDatas;
    private FragmentManager mFragmentManager;
    /**
     * Obtained in onSetWifiSumit for the set-Wi-Fi and reboot commands, while mP2PCmd is obtained
     * once the service binds and is used for scans.
     */
    private P2PCMD mP2PCMD;
    private P2PCMD mP2PCmd;

    @Override
    public void initIntentData() {
        super.initIntentData();
        // The DeviceBean lets the service re-add the device whenever it no longer knows the device
        // ID.
        mDeviceBean = (DeviceBean) getIntent().getSerializableExtra("DATA");
        mDeviceID = getIntent().getStringExtra("DEVICEID");
        mMac = getIntent().getStringExtra("MAC");


    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_wifi);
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
        mWifiAdpter = new WifiAdpter(mDatas);
        mWifiAdpter.setOnItemClick(this);
        mRV_Wifi.setAdapter(mWifiAdpter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

    }


    @Override
    public void initViewVisable() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the device status first, then asks for a scan; before the service is bound,
        // onRefresh only shows the spinner for 3 s.
        onStatusChange();
        onRefresh();


    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_setting_wifi;
    }


    @Override
    public void deviceCmdResultSend(String deviceId, short cmd, String data) {
        // 24618 carries a scan result and 24593 the device's reply to the set-Wi-Fi command.
        switch (cmd) {
            case 24618://WiFi扫描结果
                // A null parse, null data or an empty list all end with an empty list, and every
                // branch stops the spinner.
                WifiScan mWifiScan = JSON.parseObject(data, WifiScan.class);
                mHandler.removeCallbacks(mRefreshFalseRunnable);
                if (mWifiScan != null) {

                    if (mWifiScan != null && mWifiScan.data != null && mWifiScan.data.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(mWifiScan.data);
                        mWifiAdpter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mDatas.clear();
                        mWifiAdpter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mDatas.clear();
                    mWifiAdpter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            case 24593:
                CmdResult mCmdResult = StorePrferences.getFromJson(data, CmdResult.class);
                if (mCmdResult != null) {
                    // A result of 0 cancels the reboot that onSetWifiSumit scheduled 1 s later and
                    // runs it at once, so only one reboot is sent; any other result cancels it and
                    // reports failure.
                    if (mCmdResult.result == 0) {
                        //一切设置正常。
                        //发送重启命令，正在重启中...
                        mHandler.removeCallbacks(mRebootRunnable);
                        mHandler.post(mRebootRunnable);
                    } else {
                        mHandler.removeCallbacks(mRebootRunnable);
                        mConnectingFragment.dismiss();
                        showToastShort(R.string.error_connectfail);
                    }
                } else {
                    mConnectingFragment.dismiss();
                    showToastShort(R.string.error_connectfail);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a failure, the phone must currently be on "IPCAM" (compareNowConnectSSID), or the
        // user is sent to the system Wi-Fi settings instead of scanning.
        if (isError) {
            if (!WifiFactory.compareNowConnectSSID(getContext(), "IPCAM")) {
                gotoSettingWifi();
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                if (mService != null && mP2PCmd != null) {
                    // Registers the device if the service lacks it, otherwise reopens its
                    // connection, so the scan command has a session to go out on.
                    if (!mService.isHaveDevice(mDeviceID)) {
                        mService.addDevices(mDeviceBean);
                    } else {
                        mService.open(mDeviceID);
                    }
                    mService.sendCmdToDevices(mDeviceID, mP2PCmd.getWifiScan());
                }
                mHandler.postDelayed(mRefreshFalseRunnable, 3 * 1000);

            }
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            if (mService != null && mP2PCmd != null) {
                if (!mService.isHaveDevice(mDeviceID)) {
                    mService.addDevices(mDeviceBean);
                } else {
                    mService.open(mDeviceID);
                }
                mService.sendCmdToDevices(mDeviceID, mP2PCmd.getWifiScan());
            }
            mHandler.postDelayed(mRefreshFalseRunnable, 3 * 1000);

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(mDeviceID)) {
            onStatusChange();
        }
    }


    @Override
    public void onChangeToNoNetwork() {

    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo networkInfo) {
    }


    @Override
    public void onChangeToWifi(NetworkInfo networkInfo) {
    }

    public void detectionWifi() {
        // If the scanned networks match "IPCAM", the setting is reported as failed; otherwise the
        // device is re-added or reopened, isReAdd is set and another check is scheduled in 10 s.
        if (WifiFactory.compareScanWifiMac(getContext(), "IPCAM")) {
            failToSettingWifi();
        } else {
            //之前的连接上的Wifi 并不是 扫描到IPC的WiFi，继续尝试.
            isReAdd = true;
            if (mService.isHaveDevice(mDeviceID)) {
                mService.open(mDeviceID);
            } else {
                mService.addDevices(mDeviceBean);
            }
            mHandler.postDelayed(mDetectionConnectRunnable, 1000 * 10);
        }


    }

    public void onStatusChange() {
        // The first callback after a reboot is sent only moves the state to isRestarting, so the
        // following callbacks go through verification.
        if (isSendRebooting) {//如果监听调用在发送重启命令之前不会被处理。
            DeviceStatusModel dsm = mService.getDeviceStatus(mDeviceID);
            if (dsm != null) {
                if (dsm.getStatus() == 2) {
                }
            }
            isRestarting = true;
            isSendRebooting = false;
            NM.e(this, "<onStatusChange>isSendRebooting:" + isSendRebooting + ";isRestarting:" + isRestarting + ";isReAdd:" + isReAdd);
        } else {
            NM.e(this, "<onStatusChange>isSendRebooting:" + isSendRebooting + ";isRestarting:" + isRestarting + ";isReAdd:" + isReAdd + ";mReConnectCount" + mReConnectCount);
            // Verification runs only after the reboot has been registered and detectionWifi has
            // reconnected; each pass clears isReAdd until the next detection.
            if (isRestarting && isReAdd) {//已正常收到重启命令，需要进行验证Wifi是否已经连接上
                DeviceStatusModel dsm = mService.getDeviceStatus(mDeviceID);
                if (dsm != null) {
                    NM.e(this, "<onStatusChange>dsm:" + dsm.toString());
                    // Status 2 is treated as not connected and 1 as connected. Trace: the first
                    // status-2 pass raises the count from 0 to 1, the fifth from 4 to 5, and the
                    // sixth sees 5 and fails, which is five retries of 10 s each.
                    if (dsm.getStatus() == 2) {
                        if (mReConnectCount == 5) {
                            //停止检查，判定连接失败。
                            mReConnectCount = 0;
                            // A matching "IPCAM" scan gives the setting-failure message, and
                            // anything else gives the connect-failure message.
                            if (WifiFactory.compareScanWifiSSID(getContext(), "IPCAM")) {
                                failToSettingWifi();
                            } else {
                                failToConnect();
                            }
                            mHandler.removeCallbacks(mDetectionConnectRunnable);
                        } else {
                            //继续检查
                            isReAdd = false;
                            mReConnectCount += 1;
                            mHandler.postDelayed(mDetectionConnectRunnable, 1000 * 10);
                        }
                    } else if (dsm.getStatus() == 1) {
                        //连接已上
                        NM.e(this, "<onStatusChange>CONNECTED:");
                        mHandler.postDelayed(mSussceRunnable, 100);
                        // Clearing both flags makes later status callbacks skip verification, so
                        // success is handled only once.
                        isRestarting = false;
                        isReAdd = false;
                        mHandler.removeCallbacks(mDetectionConnectRunnable);
                    }
                }
            }
        }

    }

    @Override
    public void onItemClick(List<WifiInfo> list, int position) {
        // Uses the same "IPCAM" gate as onRefresh before opening the password dialog.
        if (isError) {
            if (!WifiFactory.compareNowConnectSSID(getContext(), "IPCAM")) {
                gotoSettingWifi();
            } else {
                mInputWifiPwdDialogFragment = InputWifiPwdDialogFragment.newInstance(list.get(position), position);
                mInputWifiPwdDialogFragment.setOnSetWifiSumitListener(this);
                mInputWifiPwdDialogFragment.show(mFragmentManager, "1");
            }
        } else {
            mInputWifiPwdDialogFragment = InputWifiPwdDialogFragment.newInstance(list.get(position), position);
            mInputWifiPwdDialogFragment.setOnSetWifiSumitListener(this);
            mInputWifiPwdDialogFragment.show(mFragmentManager, "1");
        }
    }


    @Override
    protected void onDestroy() {
        // Removes every pending runnable so none dismisses dialogs or calls finish after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onTheName(String name) {

    }

    @Override
    public void onSetWifiSumit(WifiInfo wifiInfo, int position) {
        // position may no longer index mDatas. A scan arriving while the dialog is open replaces the
        // list.
        if (position >= 0 && position < mDatas.size()) {
            // Replaces the row with the submitted WifiInfo, which now holds the password.
            mDatas.set(position, wifiInfo);
            mWifiAdpter.notifyItemChanged(position);
        }
        //显示等待设置对话框，并是指WiFi。
        mConnectingFragment = ConnectingFragment.newInstance();
        mConnectingFragment.show(mFragmentManager, "2");
        // The device may have been removed from the service, so it is re-added before its command
        // object is fetched.
        if (mService.getDeviceByDeviceId(mDeviceID) == null) {
            mService.addDevices(mDeviceBean);
        }
        mP2PCMD = mService.getCmdObjectByDeviceid(mDeviceID);
        // Security, channel and mode are numbers, and string concatenation turns them into the
        // strings the command builder takes.
        mService.sendCmdToDevices(mDeviceID, mP2PCMD.getSetWifi(wifiInfo.ap_ssid, wifiInfo.ap_pwd, wifiInfo.ap_security + "", wifiInfo.ap_channel + "", wifiInfo.ap_mode + ""));
        //发送重启命令，正在重启中...
        isSendRebooting = true;
        mHandler.postDelayed(mRebootRunnable, 1000);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBindServiceEnd(Service service) {
        // Once the service is bound, the scan command object becomes available and the first real
        // scan is sent.
        mP2PCmd = mService.getCmdObjectByDeviceid(mDeviceID);
        onRefresh();
    }

    /**
     * Dismisses mConnectingFragment, so a submit must have created it; resetting isRestarting and
     * isReAdd stops verification in onStatusChange.
     */
    public void failToSettingWifi() {
        mConnectingFragment.dismiss();
        showToastShort(R.string.error_settingfail);
        isError = true;
        isRestarting = false;
        isReAdd = false;

    }

    public void failToConnect() {
        mConnectingFragment.dismiss();
        showToastShort(R.string.error_connectfail);
        isError = true;
        isRestarting = false;
        isReAdd = false;

    }

    /**
     * The prompt names "IPCAM" through the format string; only the positive button opens the
     * system Wi-Fi settings, and cancel or an outside touch just closes the prompt.
     */
    public void gotoSettingWifi() {
        String content = String.format(getString(R.string.error_contentprompt), "IPCAM");
        new MaterialDialog.Builder(this)
                .title(R.string.error_warmprompt)
                .content(content)
                .cancelable(true)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .canceledOnTouchOutside(true)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if (which == DialogAction.POSITIVE) {
                            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                            startActivity(wifiSettingsIntent);
                        }
                    }
                })
                .show();
    }
}
