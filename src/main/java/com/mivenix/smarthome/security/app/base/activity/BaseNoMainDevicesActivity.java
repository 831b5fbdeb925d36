/*
 * Secondary-screen base that also binds DevicesService and listens for "SENDCMD_ACTION"
 * broadcasts, which CmdBroadcastReceiver routes to this activity as command results. Receiver
 * registration and binding happen in initIntentData, so they occur before the layout and toolbar
 * are set in BaseActivity.onCreate. On destroy it clears the draw listener, closes audio and video
 * and unbinds without stopping the service, then unregisters the receiver. showNotOnlineDialog
 * checks the bound service's status for a device and blocks the screen when it is not online.
 */
package com.mivenix.smarthome.security.app.base.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.interf.OnBindService;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.receiver.CmdBroadcastReceiver;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;

public abstract class BaseNoMainDevicesActivity extends BaseNoMainActivity implements SharedPreferences.OnSharedPreferenceChangeListener, OnBindService, IDeviceCmdResultListner {

    public DevicesService mService;
    public String TAG = BaseNoMainDevicesActivity.class.getSimpleName();
    private boolean isBindService  = false;
    CmdBroadcastReceiver mCmdBroadcastReceiver;

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Registering here, the earliest hook in BaseActivity.onCreate, lets command results
        // arrive before the view hooks run.
        mCmdBroadcastReceiver = new CmdBroadcastReceiver();
        mCmdBroadcastReceiver.setmIDeviceCmdResultListner(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SENDCMD_ACTION");
        registerReceiver(mCmdBroadcastReceiver, filter);
        bindService();

    }

    /**
     * mService stays null until this connects, so code using it early must check for null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            DevicesService.DevicesBinder binder = (DevicesService.DevicesBinder) iBinder;
            mService = binder.getService();
            onBindServiceEnd(mService);
            Log.e(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "onServiceDisconnected");
        }
    };

    public void bindService(){
        // The flag guards against a second bind for this instance; it is never reset.
        if (!isBindService) {
            isBindService = true;
            Intent i = new Intent(this, DevicesService.class);
            startService(i);
            bindService(i, mConnection, BIND_AUTO_CREATE);

        }

    }
    @Override
    protected void onDestroy() {
        // Service cleanup runs only if the connection succeeded, while the receiver is always
        // unregistered because initIntentData always registered it.
        if (mService != null) {
            mService.setDevicesDrawLinseter(null);
            mService.closeVideoAudioByNow();
            unbindService(mConnection);
        }
        unregisterReceiver(mCmdBroadcastReceiver);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        // BaseNoMainActivity's onResume, reached through super, registers the same listener on the
        // same preferences file.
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



    /**
     * Does nothing until the service is bound. A missing status or any value other than 1, for
     * example 0, shows a non-cancellable dialog; 1 shows nothing.
     */
    public void showNotOnlineDialog(String did) {
        if (mService != null) {
            DeviceStatusModel mode = mService.getDeviceStatus(did);
            // status 1 means the device is online
            if (mode == null || mode.getStatus() != 1) {

                MaterialDialogUtil.getMaterialDialog(getContext()).cancelable(false).title(R.string.error_warmprompt)
                        .content(R.string.error_deviceoffonline)
                        .positiveText(R.string.btn_ok)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Its only button closes the screen, so the user cannot stay on a
                                // device that is not online.
                                finish();
                            }
                        })
                        .build()
                        .show();
            }

        }
    }
}
