/*
 * Collects a password, name, position and mounting direction for a camera UID passed in the
 * intent, then binds that camera to the signed-in user's account through an asynchronous server
 * call. When confirmed, the screen first checks whether the UID is already in the CameraManager
 * list. If it is, a dialog asks whether to replace it, and the replaceOnBind field carries that
 * answer to the network callback. The callback removes the local camera only after the server
 * reports success. faceDirection is shared by the direction click handlers, the icon refresh and
 * the bind request; it stays at -1 until a direction is chosen.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.widget.MyProgressBar;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.xiaofang.R;

import cn.sylato.AppContext;
import cn.sylato.DeviceStore;
import cn.sylato.db.DeviceDbHelper;
import cn.sylato.camera.CameraManager;
import cn.sylato.device.Camera2;
import cn.sylato.device.DeviceInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class LoginAddNewDeviceActivity extends BaseNoMainActivity implements View.OnClickListener {
    private EditText devlogin;
    private EditText devpwd;
    private EditText devname;
    private EditText devpos;
    private Button btnok;
    private String selectUidStr;
    private List list = new ArrayList();
    private int flag = 1;
    private ImageView back;
    /**
     * Holds -1 when no direction has been chosen; the face_down_ll, face_up_ll and face_horizon_ll
     * clicks set it to 0, 1 and 2, and the value is sent unchanged in the bind request.
     */
    int faceDirection = -1;
    private ImageView face_horizon_iv;
    private ImageView face_down_iv;
    private ImageView face_up_iv;
    MyProgressBar myProgressBar;
    /**
     * Written in onClick just before each request and read and cleared in onSuccess, so it must be
     * set before addDeviceToServer is called.
     */
    private boolean replaceOnBind = false;

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // The extras must contain selectUID, otherwise the toUpperCase call below throws a
        // NullPointerException.
        selectUidStr = extras.getString("selectUID");
        selectUidStr = selectUidStr.toUpperCase();
        String password = extras.getString("devpwd");
        String mode = extras.getString("installmode");
        devlogin = (EditText) findViewById(R.id.devlogin);
        devpwd = (EditText) findViewById(R.id.devpwd);
        // installmode must be a numeric string: "1", for example, preselects direction 1, and any
        // non-numeric text throws NumberFormatException.
        if (mode != null && !mode.equals("")) {
            faceDirection = Integer.parseInt(mode);
        }
        // An empty password extra falls back to "admin", while a missing (null) extra leaves
        // whatever text the layout provides.
        if (password != null && password.equals("")) {
            devpwd.setText("admin");
        } else if (password != null) {
            devpwd.setText(password);
        }
        devname = (EditText) findViewById(R.id.devname);
        devpos = (EditText) findViewById(R.id.devpos);
        btnok = (Button) findViewById(R.id.btnok);
        btnok.setOnClickListener(this);
        devpos.requestFocus();
        // Focus goes to the position field, but the keyboard stays hidden until the user taps a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        myProgressBar = new MyProgressBar(this);
        // In this mode the direction picker is hidden and direction 2 is forced, which overrides
        // any installmode value read above.
        if (AppContext.DEFAULT_NO_PUTMODE) {
            ((LinearLayout) findViewById(R.id.putmode_ll)).setVisibility(View.GONE);
            findViewById(R.id.putmode_title_tv).setVisibility(View.GONE);
            faceDirection = 2;
        }
        face_horizon_iv = (ImageView) findViewById(R.id.face_horizon_iv);
        face_down_iv = (ImageView) findViewById(R.id.face_down_iv);
        face_up_iv = (ImageView) findViewById(R.id.face_up_iv);
        findViewById(R.id.face_down_ll).setOnClickListener(this);
        findViewById(R.id.face_up_ll).setOnClickListener(this);
        findViewById(R.id.face_horizon_ll).setOnClickListener(this);
        // Brings the icons in line with the starting value; when the value is -1, no branch
        // matches and the layout's default images remain.
        switchFaceDirection();
    }

    /**
     * Highlights exactly one of the three icons by giving it its _on drawable and resetting the
     * other two; any value other than 0, 1 or 2 leaves every icon unchanged.
     */
    protected void switchFaceDirection() {
        if (faceDirection == 0) {
            face_down_iv.setImageResource(R.drawable.facedown_on);
            face_horizon_iv.setImageResource(R.drawable.facefront);
            face_up_iv.setImageResource(R.drawable.faceup);
        } else if (2 == faceDirection) {
            face_down_iv.setImageResource(R.drawable.facedown);
            face_up_iv.setImageResource(R.drawable.faceup);
            face_horizon_iv.setImageResource(R.drawable.facefront_on);
        } else if (1 == faceDirection) {
            face_up_iv.setImageResource(R.drawable.faceup_on);
            face_down_iv.setImageResource(R.drawable.facedown);
            face_horizon_iv.setImageResource(R.drawable.facefront);
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here ensures the progress dialog cannot outlive the activity window.
        super.onDestroy();
        if (myProgressBar != null) {
            myProgressBar.dismiss();
        }
    }

    private class SearchResult {
        public String UID, IP;

        public SearchResult(String uid, String ip, int flag) {
            this.UID = uid;
            this.IP = ip;
        }
    }

    public final class ViewHolder {
        public TextView uid;
        public TextView ip;
    }

    private class SearchResultListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public SearchResultListAdapter(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            SearchResult device = (SearchResult) getItem(index);
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_horizon_ll:
                faceDirection = 2;
                switchFaceDirection();
                break;
            case R.id.face_down_ll:
                faceDirection = 0;
                switchFaceDirection();
                break;
            case R.id.face_up_ll:
                faceDirection = 1;
                switchFaceDirection();
                break;
            case R.id.btnok:
                // Does a linear, case-insensitive scan of the in-memory camera list, stopping at
                // the first camera whose UID matches.
                Iterator<Camera2> cameraIterator = CameraManager.getInstance().CameraList.iterator();
                boolean flag = false;
                Log.i("mycamera", "camera:" + CameraManager.getInstance().CameraList.size());
                while (cameraIterator.hasNext()) {
                    if (selectUidStr.equalsIgnoreCase(cameraIterator.next().getUID())) {
                        flag = true;
                        break;
                    }
                }
                // On a duplicate, the direction and password checks run only after the user
                // confirms in the dialog, so cancelling does nothing at all.
                if (flag) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(getText(R.string.page5_tips_warning));
                    builder.setMessage(getText(R.string.page6_tips_add_camera_duplicated_replace));
                    builder.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This repeats the checks from the non-duplicate path, so both paths
                            // reject the same input before any request is sent.
                            AppContext.ISWEB = false;
                            selectUidStr = selectUidStr.toUpperCase();
                            if (faceDirection == -1) {
                                showToastShort(R.string.page6_tips_add_camera_facedirection);
                                return;
                            }
                            String password = devpwd.getText().toString().trim();
                            if (password.equals("")) {
                                showToastShort(R.string.page7_tips_dev_security_code);
                                return;
                            }
                            // The local copy is removed only after the server accepts the bind, so a
                            // failed or rejected request keeps the camera on this device.
                            replaceOnBind = true;
                            addDeviceToServer(selectUidStr, devname.getText().toString(), devpos.getText().toString(), devpwd.getText().toString(), faceDirection);
                        }

                    });
                    builder.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.show();
                    // Returning here stops the non-duplicate path below from sending a second
                    // request while the dialog is showing.
                    return;
                }
                AppContext.ISWEB = false;
                selectUidStr = selectUidStr.toUpperCase();
                if (faceDirection == -1) {
                    showToastShort(R.string.page6_tips_add_camera_facedirection);
                    return;
                }
                // A whitespace-only password is rejected, but the text actually sent is the
                // untrimmed field value, so " abc " passes this check and is sent with its spaces.
                String password = devpwd.getText().toString().trim();
                if (password.equals("")) {
                    showToastShort(R.string.page7_tips_dev_security_code);
                    return;
                }
                // Clearing the flag stops a true value left over from an earlier failed replace
                // request from triggering a deletion on this bind.
                replaceOnBind = false;
                addDeviceToServer(selectUidStr, devname.getText().toString(), devpos.getText().toString(), devpwd.getText().toString(), faceDirection);
                break;
            default:
                break;
        }
    }

    /**
     * Requires finalUid to match a camera in CameraManager, which the duplicate scan in onClick
     * guarantees; otherwise camera is null and stop throws. It stops and disconnects the camera,
     * drops it from the list, deletes snapshot files and removes the DeviceStore entry.
     */
    private void deleteDeviceFromDB(final String finalUid) {
        Camera2 camera = CameraManager.getInstance().findCamera(finalUid);
        camera.stop(0);
        camera.disconnect();
        CameraManager.getInstance().CameraList.remove(camera);
        SQLiteDatabase sqliteDatabase = new DeviceDbHelper(this).getReadableDatabase();
        // Because LIMIT 4 is appended to the order clause, at most the first four rows by _id are
        // read. With six snapshots, for example, only four files are deleted. Only the files are
        // removed; the rows stay in the table.
        Cursor cursor = sqliteDatabase.query("snapshot", new String[]{"_id", "dev_uid", "file_path", "time"},
                "dev_uid = ?", new String[]{finalUid}, null, null, "_id LIMIT 4");
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(2));
            if (file.exists()) {
                file.delete();
            }
        }
        cursor.close();
        // The DeviceStore entry is optional, so a null result simply skips the removal.
        DeviceInfo2 ub_deviceinfo = DeviceStore.findDeviceByUid(finalUid);
        if (ub_deviceinfo != null) {
            DeviceStore.deviceList.remove(ub_deviceinfo);
        }
    }

    /**
     * Note the argument order: pos is passed before name. The login is the fixed "admin", and the
     * user id and session credentials come from UserSession at call time. The request is queued
     * asynchronously, so onClick returns before any result arrives.
     */
    private void addDeviceToServer(final String uid, final String name, final String pos, final String password, final int faceDirection) {
        Call<NewHomeBaseEntity<DeviceBean>> addDeviceCall = ApiManager.getEService(getContext()).bindDevice(UserSession.getInstance().getUserInfo().getId(),
                uid, pos, name, "admin", password, faceDirection, "3", 3, UserSession.getInstance().getSessionId(),
                UserSession.getInstance().getSessionPwd()
        );
        addDeviceCall.enqueue(new BaseNetworkCallback<NewHomeBaseEntity<DeviceBean>>() {
            @Override
            protected void onSuccess(NewHomeBaseEntity<DeviceBean> data) {
                myProgressBar.dismiss();
                // Local removal happens only in this branch, so a rejected bind keeps the existing
                // camera. A rejection shows the server's message and leaves the activity open so
                // the user can edit the fields and retry.
                if (data.isSuccess()) {
                    if (replaceOnBind) {
                        replaceOnBind = false;
                        deleteDeviceFromDB(uid);
                    }
                    // Result code 1000 is mapped to the success message before the screen closes.
                    showToastShort(ReturnCode.resultCode(LoginAddNewDeviceActivity.this, 1000));
                    finish();
                } else {
                    showToastShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure shows a generic network error, and the base class still
                // receives the call.
                showToastShort(R.string.error_netfail);
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable e) {
                // An error raised while handling the response shows the same generic message
                // before being passed to the base class.
                showToastShort(R.string.error_netfail);
                super.onError(e);
            }
        });
    }

    /**
     * The base-class setup hook is not needed here because initView already attaches every
     * listener.
     */
    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    /**
     * The base class inflates this layout, which must contain every view id that initView looks
     * up.
     */
    @Override
    public int getContentViewRid() {
        return R.layout.activity_login_add_new_device;
    }

    @Override
    public String getTitleData() {
        // Supplies the text the base activity shows as the screen title.
        return getString(R.string.page23_p11_title);
    }
}
