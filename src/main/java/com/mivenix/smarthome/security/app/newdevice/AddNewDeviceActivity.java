/*
 * Collects a camera UID and password and forwards them to LoginAddNewDeviceActivity. The screen
 * then closes itself, so Back from the next step does not return here.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

/**
 * 按 UID 添加摄像头：输入摄像头标签上的 UID 和密码，下一步到 LoginAddNewDeviceActivity 命名、选择安装方向并绑定。
 */
public class AddNewDeviceActivity extends BaseNoMainActivity implements View.OnClickListener {
    private EditText mEdtUid;
    private EditText mEdtPwd;

    @Override
    public int getContentViewRid() {
        return R.layout.activity_add_new_device;
    }

    @Override
    public String getTitleData() {
        return getString(R.string.nc_titile_add);
    }

    @Override
    public void initView() {
        mEdtUid = (EditText) findViewById(R.id.edt_uid);
        mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initViewDataOrListener() {
    }

    @Override
    public void initViewVisable() {
    }

    @Override
    public void onClick(View v) {
        String uid = mEdtUid.getText().toString().trim();
        // Only the UID is required, and input made only of whitespace counts as empty after
        // trimming.
        if (TextUtils.isEmpty(uid)) {
            showToastShort(R.string.hint_input_uid);
            return;
        }
        // 空密码由下一步按默认的 admin 处理；安装方向在下一步选择
        Intent intent = new Intent(this, LoginAddNewDeviceActivity.class);
        intent.putExtra("selectUID", uid);
        // The password is trimmed too, so surrounding spaces never reach the next step.
        intent.putExtra("devpwd", mEdtPwd.getText().toString().trim());
        intent.putExtra("installmode", "");
        startActivity(intent);
        finish();
    }
}
