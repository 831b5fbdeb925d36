/*
 * Settings screen for one camera, identified by the uid passed in extras. Two rows open other
 * settings screens with that uid, and the delete button asks for confirmation before unbinding.
 * Unbinding calls the account service; only on success does it disconnect the camera, drop it from
 * the in-memory device list and finish with RESULT_UNBIND.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.setting.CameraTHSetting;
import com.mivenix.smarthome.security.app.setting.TimePhotoActivity;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;

import cn.sylato.DeviceStore;
import cn.sylato.camera.CameraManager;
import cn.sylato.device.DeviceInfo2;
import retrofit2.Call;

/**
 * 摄像头设置：定时拍照、温湿度报警阈值、解除绑定。解绑成功后以结果码 33 返回，直播界面据此一起关闭。
 * extras: dev_uid, dev_nickName。
 */
public class EditDeviceActivity extends BaseNoMainActivity implements View.OnClickListener {
    /**
     * Set only after a successful unbind; finishing any other way returns the default result.
     */
    public static final int RESULT_UNBIND = 33;
    private String mUid;
    private String mNickName;

    @Override
    public void initIntentData() {
        super.initIntentData();
        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay null, so the title is null and the requests below carry
        // a null uid.
        if (extras != null) {
            mUid = extras.getString("dev_uid");
            mNickName = extras.getString("dev_nickName");
        }
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_edit_device;
    }

    @Override
    public String getTitleData() {
        // An empty or missing nickname falls back to the uid; for example, nickname "" and uid
        // "ABC" give the title "ABC".
        return TextUtils.isEmpty(mNickName) ? mUid : mNickName;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_dev_uid)).setText(mUid);
        findViewById(R.id.rl_time_photo).setOnClickListener(this);
        findViewById(R.id.rl_th_setting).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void initViewDataOrListener() {
    }

    @Override
    public void initViewVisable() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_photo:
                // The settings screens receive the uid under the key "uid", not "dev_uid".
                startActivity(new Intent(this, TimePhotoActivity.class).putExtra("uid", mUid));
                break;
            case R.id.rl_th_setting:
                startActivity(new Intent(this, CameraTHSetting.class).putExtra("uid", mUid));
                break;
            case R.id.btn_delete:
                // The confirmation text is formatted with the same name the title shows.
                MaterialDialogUtil.getMaterialDialog(this).title(R.string.defalut_unbind)
                        .content(R.string.unbind_msg, getTitleData())
                        .positiveText(R.string.unbind).negativeText(R.string.btn_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the positive button starts the request; cancelling or
                                // dismissing the dialog does nothing.
                                unbind();
                            }
                        }).show();
                break;
        }
    }

    /**
     * 从账号解绑后断开摄像头并从本地设备表去掉。
     */
    private void unbind() {
        ApiManager.getEService(this).unbindDevice(UserSession.getInstance().getUserInfo().getId(), mUid, "3", 3,
                UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
                    @Override
                    protected void onSuccess(NewHomeBaseEntity<String> entity) {
                        if (entity.isSuccess()) {
                            // Local cleanup happens only after the server confirms, so a failed
                            // request leaves the camera connected and listed.
                            CameraManager.getInstance().disconnectCamera(mUid);
                            DeviceInfo2 info = DeviceStore.findDeviceByUid(mUid);
                            // A uid not found in the local list is skipped, and the screen still
                            // finishes as unbound.
                            if (info != null) {
                                DeviceStore.deviceList.remove(info);
                            }
                            setResult(RESULT_UNBIND);
                            finish();
                        } else {
                            // The server's message is shown, and the screen stays open for another
                            // try.
                            showToastShort(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showToastShort(R.string.error_netfail);
                        super.onFailure(call, t);
                    }
                });
    }
}
