/*
 * Displays the storage totals (sdtotal, sdfree) of one device and lets the user format its
 * storage. Once the service binds, a record query is sent and re-sent every 5 seconds until a
 * reply with command 24582 and result 0 arrives. That reply fills the total and free labels and
 * the usage bar, and enables the format button. Formatting sends a separate command, shows a
 * spinner and waits up to 10 seconds for command 24616; either that reply or the timeout closes
 * the screen. Both timers share mHandler and are cleared in onDestroy.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.Service;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.model.MemoryBean;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;

import java.math.BigDecimal;

public class MemoryActivity extends BaseNoMainDevicesActivity {

    private TextView mTV_Memory_total;
    private TextView mTV_Memory_Used;
    private RoundCornerProgressBar mRPB_Progress;
    private Button mBTN_Setting;
    String mDeviceId;
    Handler mHandler = new Handler();
    MaterialDialog mDialog;
    /**
     * Format timeout, posted 10 seconds after the format command; unless a 24616 reply cancels it
     * first, it reports failure, hides the spinner and closes the screen.
     */
    Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            showToastShort(R.string.format_send_f);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            finish();
        }
    };

    @Override
    public void initIntentData() {
        // This device id is used by every command sent here and by the online checks in onResume
        // and onSharedPreferenceChanged.
        mDeviceId = getIntent().getStringExtra("DATA");
        super.initIntentData();
    }


    public void resetMemory(View view) {
        // The progress dialog is built once and reused, so mCloseRunnable and the 24616 handler
        // always dismiss this same instance.
        if (mDialog == null)
            mDialog = new MaterialDialog.Builder(getContext()).title(R.string.formating).content(R.string.waiting).progress(true, 0).progressIndeterminateStyle(true).
                    build();
        // With autoDismiss(false) neither button closes the confirmation on its own, so both
        // branches below dismiss it explicitly.
        MaterialDialogUtil.getMaterialDialog(this)
                .title(R.string.storage_condition)
                .content(R.string.sure_format_sdcard)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .autoDismiss(false).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    sendFromatCmd();
                    dialog.dismiss();
                    mDialog.show();
                    // Removing before posting keeps a single pending timeout if the user confirms
                    // twice, so the 10-second window restarts from the latest send.
                    mHandler.removeCallbacks(mCloseRunnable);
                    mHandler.postDelayed(mCloseRunnable, 10000);
                } else {
                    mHandler.removeCallbacks(mCloseRunnable);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_memory);
    }

    @Override
    public void initView() {
        mTV_Memory_total = (TextView) findViewById(R.id.tv_memory_total);
        mTV_Memory_Used = (TextView) findViewById(R.id.tv_memory_used);
        mRPB_Progress = (RoundCornerProgressBar) findViewById(R.id.rpb_progress);
        mBTN_Setting = (Button) findViewById(R.id.settingBtn);
        // Formatting stays disabled until a reading with a non-zero total and free not above total
        // arrives.
        mBTN_Setting.setEnabled(false);

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_memory;
    }

    @Override
    public void deviceCmdResultSend(String did, short cmdJson, String result) {
        Log.e("deviceCmdResultSend", "内存:did:" + did + ";cmd:" + cmdJson + ";result:"
                + result);
        // 24582 carries the storage reading; 24616 acknowledges the format command.
        switch (cmdJson) {
            case 24582:
                // If parsing yields null nothing changes here, and the retry already posted by
                // sendCmd fires again after 5 seconds.
                MemoryBean model = StorePrferences.getFromJson(result, MemoryBean.class);
                if (model != null) {
                    if (model.getResult() == 0) {
                        // A free value above the total is treated as invalid: both labels show
                        // 0MB, the bar empties and formatting is disabled.
                        if (model.sdfree <= model.sdtotal) {
                            // Values above 512 are divided by 1024, rounded half-up to two
                            // decimals and suffixed with G; e.g. 30000 gives 29.296875, then
                            // 29.30, shown as "29.3G" because the float drops the trailing zero.
                            // Values 1 to 512 are shown as is with MB, and zero or negative values
                            // show 0MB.
                            if (model.sdtotal > 512) {
                                float totalkb = model.sdtotal / 1024f;
                                totalkb = new BigDecimal(totalkb).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                mTV_Memory_total.setText(totalkb + "G");
                            } else if (model.sdtotal > 0 && model.sdtotal <= 512) {
                                mTV_Memory_total.setText(model.sdtotal + "MB");
                            } else
                                mTV_Memory_total.setText("0MB");

                            // This label shows sdfree, formatted with the same 512 threshold as
                            // the total.
                            if (model.sdfree > 512) {
                                float freekb = model.sdfree / 1024f;
                                freekb = new BigDecimal(freekb).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                mTV_Memory_Used.setText(freekb + "G");
                            } else if (model.sdfree > 0 && model.sdfree <= 512) {
                                mTV_Memory_Used.setText(model.sdfree + "MB");
                            } else
                                mTV_Memory_Used.setText("0MB");

                            if (model.sdtotal != 0) {
                                // The bar shows the used share in percent; total 1000 and free 250
                                // give 750 / 1000 * 100 = 75.
                                float currentlong = model.sdtotal - model.sdfree;
                                float f2 = (currentlong / model.sdtotal) * 100;
                                mRPB_Progress.setProgress(f2);
                                mBTN_Setting.setEnabled(true);
                            } else {
                                mRPB_Progress.setProgress(0f);
                                mBTN_Setting.setEnabled(false);
                            }
                        } else {
                            mTV_Memory_Used.setText("0MB");
                            mTV_Memory_total.setText("0MB");
                            mRPB_Progress.setProgress(0f);
                            mBTN_Setting.setEnabled(false);
                        }
                        // Any reply with result 0 stops polling, including one whose values were
                        // rejected above.
                        mHandler.removeCallbacks(mRunnable);
                    } else {
                        // A non-zero result queries again at once, and sendCmd also restarts the
                        // 5-second retry.
                        sendCmd();
                    }
                }
                break;
            case 24616:
                showToastShort(R.string.format_send_s);
                if (mDialog != null && mDialog.isShowing()) {
                    // The timeout is cancelled so it cannot show a failure toast later; the screen
                    // closes even when the spinner was not showing.
                    mHandler.removeCallbacks(mCloseRunnable);
                    mDialog.dismiss();
                }
                finish();
                break;

        }

    }

    public class FormatModel {
        int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public void sendFromatCmd() {
        // Sent once with no retry; if no command object exists for the device nothing is sent, and
        // the timeout posted by resetMemory still closes the screen.
        P2PCMD p2pcmd = mService.getCmdObjectByDeviceid(mDeviceId);
        if (p2pcmd != null)
            mService.sendCmdToDevices(mDeviceId, p2pcmd.getFromatTF());
    }

    public void sendCmd() {
        // The 5-second retry is rescheduled even when no command object exists, so polling
        // continues until a result-0 reply arrives.
        P2PCMD p2pcmd = mService.getCmdObjectByDeviceid(mDeviceId);
        if (p2pcmd != null)
            mService.sendCmdToDevices(mDeviceId, p2pcmd.getGetRecord());
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000);

    }

    /**
     * Each run calls sendCmd, which posts this runnable again, forming the polling loop.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            sendCmd();
        }
    };


    @Override
    public void onBindServiceEnd(Service service) {
        // Polling starts only after the service is bound, since sendCmd goes through mService.
        sendCmd();
    }

    @Override
    protected void onDestroy() {
        // Clears both the polling retry and the format timeout so neither runs after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only a change to the preference whose key equals this device id re-checks the online
        // state.
        if (mDeviceId.equals(key)) {
            showNotOnlineDialog(mDeviceId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNotOnlineDialog(mDeviceId);
    }

}
