/*
 * Builds each screen from subclass hooks, watches connectivity and runs the app-update flow
 * through dialogs. onCreate registers a connectivity receiver, plus an update receiver when
 * isListenerUpdate returns true. It then calls initIntentData, the two content-view hooks,
 * initActionBar, initView, initViewDataOrListener and initViewVisable in that order, and the
 * superclass onCreate last. Update callbacks cache the force flag and show a prompt in
 * mMaterialDialog; accepting starts a download service whose progress comes back through
 * onUpdateStart, onUpdating and onStop into mDownloadingDialog. mDialog holds the no-network
 * prompt, which is dismissed when a data or Wi-Fi network returns.
 */
package com.mivenix.smarthome.security.app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lib.analytics.AnalyticsAgent;
import com.mivenix.smarthome.security.app.base.interf.IBaseActivity;
import com.mivenix.smarthome.security.model.ApkBean;
import com.mivenix.smarthome.security.receiver.ApkUpdateReceiver;
import com.mivenix.smarthome.security.receiver.AppInstallReceiver;
import com.mivenix.smarthome.security.receiver.ForceUpdateReceiver;
import com.mivenix.smarthome.security.receiver.WifiStatusBroadcastReceiver;
import com.mivenix.smarthome.security.service.ApkUpdateService;
import com.mivenix.smarthome.security.tools.AppManager;
import com.mivenix.smarthome.security.tools.CacheOptFactory;
import com.mivenix.smarthome.security.tools.DoubleClickExitApp;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.utils.ActivityUtil;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity, ApkUpdateReceiver.ApkUpdate, ForceUpdateReceiver.ForceUpdateListener, WifiStatusBroadcastReceiver.WifiStatusChangeListener {
    /**
     * Taken from the runtime class, so each subclass reports its own name rather than
     * BaseActivity.
     */
    public final String CLASSTAG = getClass().getName();
    public DoubleClickExitApp mDoubleClickExitApp;
    /**
     * Current update prompt; haveUpdate and isDownloadNoInstall dismiss the previous one before
     * building a new one, so two prompts never stack.
     */
    MaterialDialog mMaterialDialog;
    /**
     * No-network prompt, built lazily once in settingWifi and then reused for every later loss of
     * network.
     */
    private MaterialDialog mDialog;
    /**
     * Download progress dialog, created on the first onUpdateStart and set back to null in onStop
     * so the next download builds a fresh one.
     */
    MaterialDialog mDownloadingDialog;
    /**
     * Created with the instance rather than conditionally, so onDestroy can always unregister it.
     */
    WifiStatusBroadcastReceiver mWifiStatusBroadcastReceiver = new WifiStatusBroadcastReceiver();
    ForceUpdateReceiver mForceUpdateReceiver;
    /**
     * Stays null unless isListenerUpdate returns true, yet onDestroy passes it to the unregister
     * helper in either case.
     */
    ApkUpdateReceiver mApkUpdateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only subclasses that override isListenerUpdate to return true receive haveUpdate,
        // isDownloadNoInstall and noUpdate.
        if (isListenerUpdate()) {
            mApkUpdateReceiver = new ApkUpdateReceiver();
            mApkUpdateReceiver.setApkUpdate(this);
            ApkUpdateReceiver.registerApkUpdateReceiver(this, mApkUpdateReceiver);
        }
        // The listener is attached before registration so a broadcast delivered right after
        // registerReceiver already reaches this activity.
        mWifiStatusBroadcastReceiver.setmWifiStatusChangeListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiStatusBroadcastReceiver, filter);
        mDoubleClickExitApp = new DoubleClickExitApp(this);
        // Runs before any content view is set, so subclass state read from the intent is available
        // to getContentView and the later init hooks.
        initIntentData();
        // Both layout hooks are consulted: if both supply a layout, the View is set second and
        // replaces the resource layout.
        View view = getContentView();
        int rid = getContentViewRid();
        if (rid != 0) {
            setContentView(rid);
        }
        if (view != null) {
            setContentView(view);
        }
        // Example: getContentViewRid returns 0 and getContentView returns null, so a toast is
        // shown and finish is requested; there is no return, so the init hooks below still run.
        if (rid == 0 && view == null) {
            showToastShort(R.string.set_layout);
            finish();
        }
        initActionBar();
        initView();
        initViewDataOrListener();
        initViewVisable();
        super.onCreate(savedInstanceState);
    }

    /**
     * Default false; override to return true to opt into update callbacks.
     */
    protected boolean isListenerUpdate() {
        return false;
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initIntentData() {

    }

    @Override
    public View getContentView() {
        // Default null leaves getContentViewRid as the only layout source.
        return null;
    }

    @Override
    public void goBack() {

    }

    @Override
    public void showToastShort(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showToastShort(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showToastLong(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showToastLong(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public Activity getContext() {
        // Returns this activity itself, used as the context for the dialogs and service calls in
        // the update flow.
        return this;
    }

    /**
     * Empty hook; onActivityResult calls it only when resultCode is RESULT_OK.
     */
    @Override
    public void activityResultSussce(Intent data, int requestCode) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration happens after super.onDestroy; the connectivity receiver was registered
        // unconditionally in onCreate.
        unregisterReceiver(mWifiStatusBroadcastReceiver);
        ApkUpdateReceiver.unregisterApkUpdateReceiver(this, mApkUpdateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NM.e(this, "onActivityResult" + requestCode);
        // Only RESULT_OK is dispatched to activityResultSussce; cancelled and custom result codes
        // go straight to the superclass.
        switch (resultCode) {
            case Activity.RESULT_OK://成功
                activityResultSussce(data, requestCode);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChangeToNoNetwork() {
        // Losing every network shows the Wi-Fi prompt; the two handlers below dismiss it once
        // either mobile data or Wi-Fi comes back.
        settingWifi();
    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo mobileInfo) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onChangeToWifi(NetworkInfo wifiInfo) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * The dialog is built once and re-shown only when not already visible, so repeated no-network
     * events never stack copies. The positive button opens the system Wi-Fi settings; the negative
     * button only closes it.
     */
    public void settingWifi() {
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(this)
                    .title(R.string.error_warmprompt)
                    .content(getString(R.string.error_nowifi))
                    .cancelable(true)
                    .positiveText(R.string.btn_ok)
                    .negativeText(R.string.btn_cancel)
                    .canceledOnTouchOutside(false)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                Intent dialogIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                startActivity(dialogIntent);
                            }
                        }
                    })
                    .build();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears notifications, starts the update check through ApkUpdateReceiver and
        // reports to analytics; the analytics call is paired with onPause.
        ActivityUtil.clearNotification(this);
        ApkUpdateReceiver.startVaildUpdate(getContext());
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);

    }

    @Override
    public void haveUpdate(final ApkBean apkUpdate, final boolean isforce) {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
        CacheOptFactory.saveForce(getApplicationContext(), isforce);
        CacheOptFactory.saveDownloadUpdateData(getApplicationContext(), apkUpdate.getVersion(), apkUpdate.getUrl());
        CacheOptFactory.saveAutoCheckUpdate(getContext());
        mMaterialDialog = MaterialDialogUtil.getMaterialDialog(getContext())
                .title(R.string.pt_checkupdate)
                .content(R.string.pt_checknewupdate)
                .positiveText(R.string.updaterightnow)
                .negativeText(R.string.pt_cancel)
                .cancelable(!isforce)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // For a forced update the force receiver is created once and reused,
                            // then registered so the download's end reaches onStop.
                            if (isforce) {
                                if (mForceUpdateReceiver == null) {
                                    mForceUpdateReceiver = new ForceUpdateReceiver();
                                    mForceUpdateReceiver.setForceUpdateListener(BaseActivity.this);
                                }
                                ForceUpdateReceiver.registerForceUpdateReceiver(getContext(), mForceUpdateReceiver);
                            }
                            // The download runs in ApkUpdateService under the relative folder
                            // "security/apk" whether or not the update is forced.
                            ApkUpdateService.startDownLoadService(getContext(), apkUpdate, "security/apk");
                        } else if (which.equals(DialogAction.NEGATIVE)) {
                            NM.e(this, "isforceisforceisforceisforce" + isforce);
                            // Declining a forced update closes the whole app through AppManager,
                            // not just this screen.
                            if (isforce) {
                                AppManager.getAppManager().AppExit(getContext());
                            }
                        }
                    }
                })
                .build();
        mMaterialDialog.show();
    }

    @Override
    public void isDownloadNoInstall(final String mVersion, final String downloadPath, final boolean isforce) {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
        mMaterialDialog = MaterialDialogUtil.getMaterialDialog(getContext())
                .title(R.string.pt_checkupdate)
                .content(String.format(getString(R.string.pt_downloadedisinstall), mVersion))
                .positiveText(R.string.pt_install)
                .negativeText(R.string.pt_cancel)
                .cancelable(isforce ? false : true)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            File storePath = new File(downloadPath);
                            if (storePath.exists()) {
                                CacheOptFactory.saveForce(getApplicationContext(), isforce);
                                AppInstallReceiver.toInstallApk(getContext(), storePath);
                            } else {
                                showToastShort(R.string.pt_installfileisdelete);
                                if (isforce) {
                                    AppManager.getAppManager().AppExit(getContext());
                                }
                            }
                        } else if (which.equals(DialogAction.NEGATIVE)) {
                            dialog.dismiss();

                            if (isforce) {
                                AppManager.getAppManager().AppExit(getContext());
                            }
                        }
                    }
                })
                .build();
        mMaterialDialog.show();
    }

    @Override
    public void noUpdate() {
        CacheOptFactory.saveForce(getApplicationContext(), false);
        showToastShort(R.string.latestversion);
    }


    @Override
    public void onStop(boolean isSussce) {
        ForceUpdateReceiver.unregisterForceUpdateReceiver(getContext(), mForceUpdateReceiver);
        if (mDownloadingDialog != null) {
            mDownloadingDialog.dismiss();
            mDownloadingDialog = null;

        }
    }

    @Override
    public void onUpdateStart() {
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new MaterialDialog.Builder(this)
                    .title(R.string.pt_apdownloading)
                    .content(R.string.watting)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .build();
            mDownloadingDialog.getProgressBar().setMax(100);
        }
        mDownloadingDialog.setProgress(0);
        mDownloadingDialog.show();
    }

    @Override
    public void onUpdating(int progress) {
        // Updates that arrive with no dialog, for example after onStop cleared it, are ignored.
        // Values are read against the maximum of 100, so 45 fills 45% of the bar.
        if (mDownloadingDialog != null) {
            mDownloadingDialog.setProgress(progress);
        }

    }
}
