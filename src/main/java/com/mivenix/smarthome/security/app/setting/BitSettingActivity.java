/*
 * Settings screen for one device, chosen by the id in the launching intent. Stored hardware and
 * software versions are shown first. Once the device service binds, sendStatusCmd sends a command
 * and reschedules itself every 3 seconds until a reply with command 24577 parses into StatusParam.
 * deviceCmdResultSend then shows and stores the versions and stops the loop. Renaming and
 * unbinding post to the server; unbinding returns the removed device to the caller. A preference
 * change showing a status other than 1 for this device prompts the user and closes the screen.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.model.StatusParam;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.StringUtils;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

public class BitSettingActivity extends BaseNoMainDevicesActivity {

    private TextView mTV_DeviceName;
    private TextView mTV_DeviceSoftVersion;
    private TextView mTV_DeviceDevVersion;
    private DeviceBean mDeviceBean;
    private String mDeviceId;
    /**
     * Preference key for this device's stored versions; device id "abc" gives "abcsetting".
     */
    private String key;
    private String mResetName;
    private P2PCMD mP2PCMD;
    /**
     * List position passed in by the caller, -1 when absent; it is sent back unchanged in the
     * unbind result.
     */
    private int mPosition;

    /**
     * Runs mRunnable on the creating thread; the same handler posts and removes it, so the loop
     * has one owner.
     */
    Handler mHandler = new Handler();

    @Override
    public void initIntentData() {
        super.initIntentData();
        mDeviceBean = (DeviceBean) getIntent().getSerializableExtra("DATA");
        mDeviceId = getIntent().getStringExtra("DEVICESINFO");
        key = mDeviceId + "setting";
        mPosition = getIntent().getIntExtra("POSITION", -1);
        // Falls back to the device id when the name extra is null or empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("DEVICESNAME"))) {
            mResetName = mDeviceId;
        } else {
            mResetName = getIntent().getStringExtra("DEVICESNAME");
        }
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_setting);
    }

    @Override
    public void initView() {

        mTV_DeviceName = (TextView) findViewById(R.id.tv_device_name);
        mTV_DeviceSoftVersion = (TextView) findViewById(R.id.tv_device_s_version);
        mTV_DeviceDevVersion = (TextView) findViewById(R.id.tv_device_d_version);

        // "-" is shown until a status reply for this device has been stored.
        mTV_DeviceDevVersion.setText(StorePrferences.getFromText(BitSettingActivity.this, key, "hardwareversion", "-"));
        mTV_DeviceSoftVersion.setText(StorePrferences.getFromText(BitSettingActivity.this, key, "softversion", "-"));
    }

    @Override
    public void initViewDataOrListener() {
        mTV_DeviceName.setText(mResetName);
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_bit_setting;
    }

    @Override
    public void deviceCmdResultSend(String deviceId, short Cmd, String jJsonInfo) {
        Log.e("deviceCmdResultSend:", "cmd:" + Cmd + ";deviceCmdResultSend:" + jJsonInfo);
        switch (Cmd) {
            case 24577:
                // Only this command is handled. A null parse leaves the resend loop running, so
                // the command is sent again in 3 seconds.
                StatusParam statusParam = StorePrferences.getFromJson(jJsonInfo, StatusParam.class);
                if (statusParam != null) {
                    mTV_DeviceDevVersion.setText(statusParam.getDevtype());
                    mTV_DeviceSoftVersion.setText(statusParam.getSys_ver());
                    // Removing the pending runnable ends the resend loop started by sendStatusCmd.
                    mHandler.removeCallbacks(mRunnable);
                    // 保存设备信息
                    StorePrferences.saveToText(BitSettingActivity.this, key, "hardwareversion", statusParam.getDevtype());
                    StorePrferences.saveToText(BitSettingActivity.this, key, "softversion", statusParam.getSys_ver());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending resend so no command is sent after the screen is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    public void sendStatusCmd() {
        // Schedules the next call before sending, so the command repeats every 3000 ms until a
        // reply removes the callback. mP2PCMD must be non-null, which onBindServiceEnd checks
        // before the first call.
        mHandler.postDelayed(mRunnable, 3000);
        // 始终发送状态请求
        mService.sendCmdToDevices(mDeviceId, mP2PCMD.getGetStatus());
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            sendStatusCmd();
        }
    };


    @Override
    public void onBindServiceEnd(Service service) {
        // The command object is looked up by device id; if none exists, no status request is ever
        // sent.
        mP2PCMD = mService.getCmdObjectByDeviceid(mDeviceId);
        if (mP2PCMD != null) {
            sendStatusCmd();
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 修改默认设备名称
            case R.id.rl_device_name:
                changerName();
                break;
            // 移动侦测设置
            case R.id.rl_move_monitor:
                // The motion and storage screens receive the same device id under different extra
                // keys, DEVICEID and DATA.
                Intent intent1 = new Intent(getContext(), TranslateActivity.class);
                intent1.putExtra("DEVICEID", mDeviceId);
                startActivity(intent1);
                break;
            // 设备内存管理
            case R.id.rl_storge_status:
                Intent intent2 = new Intent(getContext(), MemoryActivity.class);
                intent2.putExtra("DATA", mDeviceId);
                startActivity(intent2);
                break;
            // 解除绑定
            case R.id.btn_delete:
                showUnBind();
                break;
            default:
                break;
        }
    }

    /**
     * Set only after a successful unbind, so finish() keeps the result that carries the removed
     * device instead of replacing it with a bare RESULT_OK.
     */
    private boolean isUnBind = false;

    @Override
    public void finish() {
        if (!isUnBind) {
            // Any other exit reports RESULT_OK with no data.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    public void changerName() {

        // autoDismiss(false) lets a name that StringUtils.isNumeric accepts be refused in place
        // with cantinput_3. alwaysCallInputCallback re-evaluates the OK button on every keystroke.
        MaterialDialogUtil.getMaterialDialog(getContext())
                .title(R.string.hint_change_device_nickname)
                .content(R.string.hint_change_device_nickname_)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .widgetColor(getResources().getColor(R.color.setting_line))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog mm, DialogAction mt) {
                        if (mt.equals(DialogAction.NEGATIVE)) {
                            mm.dismiss();
                        } else if (mt.equals(DialogAction.POSITIVE)) {
                            String resetName = mm.getInputEditText().getText().toString();
                            if (StringUtils.isNumeric(resetName)) {
                                mm.getInputEditText().setError(getString(R.string.cantinput_3));
                            } else {
                                // The request is sent and the dialog closed at once; the shown
                                // name changes only when the server answers with result 1000.
                                updateName(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceId, resetName);
                                mm.dismiss();
                            }
                        }
                    }
                })
                .inputRangeRes(0, 10, R.color.setting_line)
                .input(R.string.input_hint, 0, false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(MaterialDialog dialog,
                                        CharSequence input) {
                        String text = input.toString();
                        if (!TextUtils.isEmpty(input)) {
                            // Disables OK for more than 10 characters, more than five counted by
                            // ChineseCount, or text failing isLetterDigitOrChinese; "cam1" enables
                            // it. Empty input never reaches this test, so length below 1 cannot
                            // occur here and a single character is accepted.
                            if (text.length() < 1 || StringUtils.ChineseCount(text) > 5 || !StringUtils.isLetterDigitOrChinese(text) || text.length() > 10) {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            } else {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            }
                            if (!StringUtils.isLetterDigitOrChinese(text)) {
                                dialog.getInputEditText().setError(getString(R.string.cantinput_1));
                            }
                            // Checked after the format rule, so text that is both malformed and
                            // too long keeps the length error.
                            if (text.length() > 10) {
                                dialog.getInputEditText().setError(getString(R.string.cantinput_2));
                            }

                        }
                    }
                })
                .show();
    }

    /**
     * name is final because the response listener reads it after this method returns.
     */
    public void updateName(int accountId, String deviceId, final String name) {

        String json = VolleyUtil.toJson(
                "accountId", accountId,
                "deviceId", deviceId,
                "deviceName", name);

        // Cancels any request from this activity still queued, rename or unbind, because both use
        // the same tag.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest netReq = new NetworkRequest(Request.Method.POST, Api.UPDATEINFO, json, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                BindBean Model = JSON.parseObject(response, BindBean.class);
                if (Model.getResult() == 1000) {
                    // Keeping mResetName current makes the unbind prompt show the new name.
                    mResetName = name;
                    mTV_DeviceName.setText(mResetName);
                } else {
                    showToastShort(ReturnCode.resultCode(getContext(), Model.getResult()));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showToastShort(R.string.error_netfail);
            }
        });
        netReq.setTag(this);
        VolleyUtil.getQueue(this).add(netReq);


    }

    public void showUnBind() {

        MaterialDialogUtil.getMaterialDialog(getContext())
                .title(R.string.error_warn)
                .content(R.string.unbind_msg, mResetName)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog mm, DialogAction mt) {
                        if (mt == DialogAction.POSITIVE) {
                            // The unbind request goes to the server only on the positive button;
                            // cancel sends nothing.
                            unbind(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceId);
                        }
                    }
                })
                .show();

    }

    public void unbind(int accountId, final String deviceId) {
        String json = VolleyUtil.toJson(
                "accountId", accountId,
                "deviceId", deviceId);
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest netReq = new NetworkRequest(Request.Method.POST, Api.UNBIND, json, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                BindBean Model = JSON.parseObject(response, BindBean.class);

                if (Model.getResult() == 1000) {
                    // On success the device is removed from the service and its alarm and media
                    // rows are deleted from the local database. The result carries the device id
                    // and list position back to the caller.
                    mService.removeDevice(mDeviceId);
                    Intent i = new Intent();
                    i.putExtra("DATA", mDeviceId);
                    i.putExtra("POSITION", mPosition);
                    Delete delete = new Delete();
                    delete.from(JpushAlarmModel.class).where("deviceId=?", mDeviceId).execute();
                    delete.from(MediaModel.class).where("deviceId=?", mDeviceId).execute();
                    // Must be set before finish(), because the overridden finish replaces the
                    // result unless this flag is true.
                    isUnBind = true;
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    showToastShort(ReturnCode.resultCode(getContext(), Model.getResult()));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showToastShort(R.string.error_netfail);
            }
        });
        netReq.setTag(this);
        VolleyUtil.getQueue(this).add(netReq);


    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only a preference change whose key equals this device id matters, and only while the
        // service is bound.
        if (mDeviceId.equals(key) && mService != null) {
            DeviceStatusModel status = mService.getDeviceStatus(key);
            if (status != null && status.getStatus() != 1) {
                // Any status other than 1 shows a dialog that cannot be cancelled; its only button
                // closes the screen.
                MaterialDialogUtil.getMaterialDialog(getContext())
                        .cancelable(false)
                        .title(R.string.error_warmprompt)
                        .content(R.string.error_deviceoffonline)
                        .positiveText(R.string.btn_ok)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog mm, DialogAction mt) {
                                finish();
                            }
                        }).build().show();
            }
        }
    }
}
