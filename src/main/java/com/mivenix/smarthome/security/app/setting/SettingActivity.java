/*
 * Shows a settings list for one device and carries out each setting's action. The list rows are
 * built from a string-array resource. Tapping a row opens a city picker or a memory screen, and
 * tapping the position just past the last row asks to confirm unbinding. Alarm configuration,
 * device name and address changes go out as Volley requests tagged with this activity, and each
 * new request first cancels every pending request with that tag. Once the device service is bound,
 * a get-params command is sent and a status command repeats every 3 seconds until a status reply
 * fills the version rows. The close-buzzer menu item repeats its command every 5 seconds in the
 * same way. On start, if no city is cached for the device, a location listener works one out and
 * caches it.
 */
package com.mivenix.smarthome.security.app.setting;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.setting.adpter.DeviceSettingAdpter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.AlarmSubBean;
import com.mivenix.smarthome.security.model.AllParam;
import com.mivenix.smarthome.security.model.BaseAccountBean;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.model.LoginBean;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.model.SettingInfo;
import com.mivenix.smarthome.security.model.StatusParam;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.CmdCoder;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.LocationService;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.AssetsDatabaseManager;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.StringUtils;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Relies on the base activity for mService, showToastShort, getContext, showNotOnlineDialog and
 * the activityResultSussce hook, all of which are used here without being declared.
 */
public class SettingActivity extends BaseNoMainDevicesActivity {
    /**
     * Filled with -1 for every row by setData. showClose turns 0 into 1, 1 into 0 and any other
     * value into -1.
     */
    private int[] state;//1:开启  0：关闭
    /**
     * Created with three slots by setdate: [0] holds the values of alarm type 1, [1] the values of
     * alarm type 6, and [2] the start-end range of alarm type 1.
     */
    private String[] vaules;
    /**
     * List position passed in by the caller, or -1 when the extra is missing; it is sent back in
     * the result intent after an unbind.
     */
    private int mPosition;
    private DeviceBean mDeviceBean;
    private List<SettingInfo> infos;
    private String[] subTitle;
    private String[] rightTitle;
    private boolean[] canopen;
    private String[] arrayTitle;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private DeviceSettingAdpter adpter;
    private String mDeviceId;
    private String resetName;
    private MaterialDialog dialog;
    private Toast toast;
    private boolean isunBind = false;
    private String mReplace;
    private LocationService locationService;
    private BDLocationListener mListener;
    /**
     * Name of the preference store for this device's cached versions and notify times; for device
     * id "A1" it is "A1setting".
     */
    private String key;
    /**
     * Stays null until onBindServiceEnd finds a command object for the device; both repeating
     * runnables dereference it.
     */
    private P2PCMD mP2PCMD;

    /**
     * Main-thread handler that drives the status and buzzer repeat loops; their callbacks are
     * removed in onPause, onDestroy and the command replies.
     */
    Handler mHandler = new Handler();
    MaterialDialog mDialog;

    /**
     * Lazily built progress dialog for closing the buzzer; dismissing it also stops the buzzer
     * resend loop.
     */
    MaterialDialog mLoadingDialog;
    @Override
    public void initIntentData() {
        super.initIntentData();
        mDeviceBean = (DeviceBean) getIntent().getSerializableExtra("DATA");
        mDeviceId = getIntent().getStringExtra("DEVICESINFO");
        // Must be set here, before setData or any command reply reads or writes the cached values
        // under this name.
        key= mDeviceId+"setting";
        mPosition = getIntent().getIntExtra("POSITION", -1);
        // An empty or missing name falls back to the device id, so the unbind prompt always has
        // text to show.
        if (TextUtils.isEmpty(getIntent().getStringExtra("DEVICESNAME"))){//如果没有名称，取得到的为null
            resetName = mDeviceId;
        }else{
            resetName=getIntent().getStringExtra("DEVICESNAME");
        }
        // Marker placed before an end time when a time range crosses midnight; getHM strips it
        // again before parsing.
        mReplace = getString(R.string.ht_eday);
    }

    /**
     * Builds parallel arrays sized to the title array and wraps each index in a SettingInfo, so
     * row position equals array index. Indices 2 and 3 are written directly, so the array must
     * have at least four entries. Subtitles are left null.
     */
    public void setData() {
        arrayTitle = getResources().getStringArray(R.array.setting);
        subTitle=new String[arrayTitle.length];
        rightTitle=new String[arrayTitle.length];
        canopen=new boolean[arrayTitle.length];
        state=new int[arrayTitle.length];

        // Version rows start from the values cached by the last status reply, or "-" before any
        // reply has arrived.
        rightTitle[2] = StorePrferences.getFromText(this,key,"hardwareversion","-");
        rightTitle[3] = StorePrferences.getFromText(this,key,"softversion","-");

        canopen[0] =true;
        canopen[1] =true;
        canopen[2] =false;
        canopen[3] =false;

        // -1 marks each row's on/off state as not yet known from the server.
        for (int i=0;i<arrayTitle.length;i++){
            state[i]=-1;
        }
        infos = new ArrayList<>();
        for (int i = 0; i < arrayTitle.length; i++) {
            SettingInfo info = new SettingInfo();
            info.setIsopen(canopen[i]);
            info.setState(state[i]);
            info.setTitle(arrayTitle[i]);
            info.setSubtitle(subTitle[i]);
            info.setRighttitle(rightTitle[i]);
            infos.add(info);
        }
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_setting);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.setting_recy);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must run before the adapter is built, because the adapter is handed the infos list that
        // setData creates.
        setData();
        adpter = new DeviceSettingAdpter(this, infos, mDeviceId);
        adpter.setOnItemClick(new DeviceSettingAdpter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // With four setting rows, position 4 is the one that triggers the unbind
                // confirmation.
                if (position == infos.size()) {
                    showBind();
                } else  {
                    if (position==1){
                        Intent intent = new Intent(SettingActivity.this,MemoryActivity.class);
                        intent.putExtra("DATA",mDeviceId);
                        startActivity(intent);
                    }else if(position==0){
                        Intent intent = new Intent(SettingActivity.this,CityListActivity.class);
                        // Uses the row position (0) as the request code; activityResultSussce
                        // checks for request code 0 to handle the chosen city.
                        startActivityForResult(intent,position);
                    }
                }
            }
        });
        recyclerView.invalidateItemDecorations();
        // The adapter is cast to all four divider provider interfaces, so DeviceSettingAdpter must
        // implement each of them or a ClassCastException is thrown here.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).drawableProvider((FlexibleDividerDecoration.DrawableProvider) adpter).marginProvider((HorizontalDividerItemDecoration.MarginProvider) adpter).showLastDivider().visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) adpter).sizeProvider((FlexibleDividerDecoration.SizeProvider) adpter).build());
        recyclerView.setAdapter(adpter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        String city = intent.getStringExtra("city");
        //设置city
        updateDeviceAddress(mDeviceId, city);
        if (TextUtils.isEmpty(city) || city.equals(arrayTitle[0]))
            return;
        // Cached under file "CACHE_KEY_SETTING_BASE" with key "CACHE_KEY_ACCOUNT_LOCATION" plus
        // the device id; onStart reads the same key to decide whether to start locating.
        StorePrferences.saveToText(this, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, city);
        adpter.notifyDataSetChanged();
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_setting;
    }

    public void changerName() {
        // autoDismiss(false) keeps the dialog open when validation fails, so every close goes
        // through the explicit dismiss calls below. alwaysCallInputCallback makes onInput run on
        // each edit.
        MaterialDialogUtil.getMaterialDialog(getContext()).title(R.string.hint_change_device_nickname).content(R.string.hint_change_device_nickname_).positiveText(R.string.btn_ok).negativeText(R.string.btn_cancel).autoDismiss(false).alwaysCallInputCallback().widgetColor(getResources().getColor(R.color.setting_line)).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                if (action.equals(DialogAction.NEGATIVE)) {
                    materialDialog.dismiss();
                } else if (action.equals(DialogAction.POSITIVE)) {
                    final String name = materialDialog.getInputEditText().getText().toString();
                    // A name made only of digits gets an inline error, and the dialog stays open
                    // for another try.
                    if (StringUtils.isNumeric(name)) {
                        materialDialog.getInputEditText().setError(getString(R.string.cantinput_3));
                    } else {
                        updateName(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceId, name);
                        materialDialog.dismiss();
                    }
                }
            }
        }).inputRangeRes(0, 10, R.color.setting_line).input(R.string.input_hint, 0, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                String s = charSequence.toString();
                if (!TextUtils.isEmpty(charSequence)) {
                    // OK is enabled only for 1 to 10 characters, at most 5 counted by
                    // StringUtils.ChineseCount, and letters, digits or Chinese only. For example,
                    // "Door1" passes, while "door-1" fails the character check.
                    if (s.length() >= 1 && StringUtils.ChineseCount(s) <= 5 && StringUtils.isLetterDigitOrChinese(s) && s.length() <= 10) {

                        materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    } else {
                        materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    }
                    if (!StringUtils.isLetterDigitOrChinese(s)) {
                        materialDialog.getInputEditText().setError(getString(R.string.cantinput_1));
                    }
                    // Set after the character-class error, so when both apply the length message
                    // is the one shown.
                    if (s.length() > 10) {
                        materialDialog.getInputEditText().setError(getString(R.string.cantinput_2));
                    }
                }
            }
        }).show();
    }

    private void showToast(String s) {
        // A single Toast is reused, so a rapid series of messages replaces the text instead of
        // queueing more toasts.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(s);
        toast.show();
    }

    private void ShowLoding() {
        // The progress dialog is built once and reused by every getUpdateTime call.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.error_loading).content(R.string.error_waiting)
                    .progress(true, 0).progressIndeterminateStyle(true).build();
        }
        dialog.show();
    }

    /**
     * Each id is a row index to refresh when the response arrives. For account 7 and device "A1"
     * the query becomes "?accountId=7&deviceId=A1". Without a logged-in user the method returns
     * before showing the loading dialog.
     */
    private void getUpdateTime(final int... id) {
        StringBuffer sb = new StringBuffer();
        LoginBean loginBean = SecurityApplication.getInstance().getLoginBean();
        if (loginBean == null) {
            return;
        }
        int id1 = loginBean.getId();
        sb.append("?");
        sb.append("accountId=");
        sb.append(id1);
        sb.append("&deviceId=");
        sb.append(mDeviceId);
        Log.e("sb", sb.toString());
        ShowLoding();
        // Cancels anything still pending under this activity's tag, so only the latest request of
        // any kind delivers its response.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(Request.Method.GET, Api.GETALARMCONFIGURATION + sb.toString(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlarmSubBean alarmSubBean = JSON.parseObject(response, AlarmSubBean.class);
                Log.e("ssss", response);
                dialog.dismiss();
                // 1000 is the success code; any other result shows a failure toast, but the rows
                // below are still refreshed.
                if (alarmSubBean.getResult() == 1000) {
                    setdate(alarmSubBean);
                } else {
                    showToastShort(R.string.error_getdatafail);
                }
                adpter.setmDatas(infos);
                // Both id and id+1 are refreshed because setdate writes the schedule into the row
                // after the toggle row; getUpdateTime(4) refreshes rows 4 and 5.
                for (int i=0;i<id.length;i++) {
                    adpter.notifyItemChanged(id[i]);
                    adpter.notifyItemChanged(id[i]+1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToastShort(R.string.error_netfail);
                dialog.dismiss();
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);
    }

    public void showClose(String temp, String values, final int position) {
        MaterialDialogUtil.getMaterialDialog(this).title(temp).content(values).positiveText(R.string.btn_ok).negativeText(R.string.btn_cancel).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    // Example: position 4 with state 1 gives enabled 0 and alarm type 6, so
                    // updateTime(6, 0) is sent. Position 1 maps to type 1, and any other position
                    // maps to type 0.
                    int i = infos.get(position).getState() == 0 ? 1 : infos.get(position).getState() == 1 ? 0 : -1;
                    int type = position == 1 ? 1 : position == 4 ? 6 : 0;
                    updateTime(type, i);
                }
            }
        }).show();
    }

    public void showBind() {
        MaterialDialogUtil.getMaterialDialog(getContext()).title(R.string.error_warn).content(R.string.unbind_msg, resetName).positiveText(R.string.btn_ok).negativeText(R.string.btn_cancel).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    // Passes the logged-in account id, but unbind itself builds its call from
                    // UserSession.
                    unbind(SecurityApplication.getInstance().getLoginBean().getId(), mDeviceId);
                }
            }
        }).show();
    }

    /**
     * Posts the new enabled flag for one alarm type. On success, type 1 reloads from row 1 and
     * type 6 from row 4; other types are saved but nothing is reloaded.
     */
    public void updateTime(final int alarmtype, final int enabled) {
        String string = VolleyUtil.toJson("accountId", SecurityApplication.getInstance().getLoginBean().getId(), "deviceId", mDeviceId, "alarmType", alarmtype, "enabled", enabled);
        Log.e("sss", string);
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(Request.Method.POST, Api.CONFIGALARM, string, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseAccountBean baseAccountBean = JSON.parseObject(response, BaseAccountBean.class);
                if (baseAccountBean.getResult() == 1000) {
                    if (alarmtype == 1) {
                        getUpdateTime(1);
                    } else if (alarmtype == 6) {
                        getUpdateTime(4);
                    }
                } else {
                    showToastShort(R.string.error_settingfail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToastShort(R.string.error_netfail);
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);

    }

    public void setdate(AlarmSubBean alarmSubBean) {
        // Returns early for a null bean or an empty data list, leaving vaules and every row
        // unchanged.
        if (null == alarmSubBean || alarmSubBean.getData().size() == 0)
            return;
        vaules=new String[3];
        for (int i = 0; i < alarmSubBean.getData().size(); i++) {
            // Alarm type 1 maps to row 1 and type 6 to row 4. Every other type maps to 0, which no
            // branch below handles, so it is ignored.
            int head = alarmSubBean.getData().get(i).getAlarmType() == 1 ? 1 : 0;
            if (alarmSubBean.getData().get(i).getAlarmType() == 6)
                head = 4;
            if (head == 1) {
                if (alarmSubBean.getData().get(i).getContent()==null)
                    continue;//防止content为null而报空指针
                vaules[0]=alarmSubBean.getData().get(i).getContent().getValues();
                vaules[2]=alarmSubBean.getData().get(i).getContent().getStartTime()+"-"+alarmSubBean.getData().get(i).getContent().getEndTime();
            }
            if (head == 4) { //pm2.5
                // Mirrors the server's enabled flag into the cache and into row 4. Any value other
                // than 0 counts as enabled.
                if (alarmSubBean.getData().get(i).getEnabled() == 0) {
                    StorePrferences.saveToText(this,key,"PM2.5NOTIFY","0");
                    if (infos.get(head).getState() != 0) {
                        infos.get(head).setState(0);
                    }
                } else {
                    StorePrferences.saveToText(this,key,"PM2.5NOTIFY","1");
                    if (infos.get(head).getState() != 1) {
                        infos.get(head).setState(1);
                    }
                }
                // Checked after the state update, so the toggle row stays current even when the
                // entry has no schedule content.
                if (alarmSubBean.getData().get(i).getContent()==null)
                    continue;//防止content为null而报空指针
                vaules[1]=alarmSubBean.getData().get(i).getContent().getValues();
                infos.get(head+1).setSubtitle(DateUtil.getTitle(alarmSubBean.getData().get(i).getContent().getValues(), this));
                int[] start=getHM(alarmSubBean.getData().get(i).getContent().getStartTime());
                int[] end=getHM(alarmSubBean.getData().get(i).getContent().getEndTime());
                // An end hour earlier than the start hour means the range crosses midnight. For
                // example, 22:00 to 06:00 becomes "22:00-" followed by the marker and "06:00".
                // Equal hours get no marker.
                infos.get(head+1).setRighttitle(alarmSubBean.getData().get(i).getContent().getStartTime()+"-"+(start[0] > end[0] ? mReplace : "")+alarmSubBean.getData().get(i).getContent().getEndTime());
                // Caches the displayed range and subtitle under this device's preference store.
                StorePrferences.saveToText(this,key,"notify_time",infos.get(head+1).getRighttitle());
                StorePrferences.saveToText(this, key, "notify_time_subtitle", infos.get(head + 1).getSubtitle());
            }
        }
    }

    /**
     * Parses "HH:MM" into {hour, minute}, removing the midnight marker from the hour part first;
     * "07:30" gives {7, 30}. A value without a colon or with non-digits throws.
     */
    public int[] getHM(String hourAndMin) {
        String[] split = hourAndMin.split(":");
        return new int[]{Integer.parseInt(split[0].replace(mReplace, "")), Integer.parseInt(split[1])};
    }

    public void unbind(int accountId, final String deviceId) {
        // Builds the request from the UserSession user id and session credentials rather than from
        // the accountId parameter.
        ApiManager.getEService(getContext()).unbindDevice(UserSession.getInstance().getUserInfo().getId(), deviceId, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
            @Override
            protected void onSuccess(NewHomeBaseEntity<String> stringNewHomeBaseEntity) {
                if (stringNewHomeBaseEntity.isSuccess()) {
                    // On success it removes the device from the service, deletes that device's
                    // stored alarm and media rows, and returns the device id and list position to
                    // the caller.
                    mService.removeDevice(mDeviceId);
                    Intent intent = new Intent();
                    intent.putExtra("DATA", mDeviceId);
                    intent.putExtra("POSITION", mPosition);
                    Delete delete=new Delete();
                    delete.from(JpushAlarmModel.class).where("deviceId=?", mDeviceId).execute();
                    delete.from(MediaModel.class).where("deviceId=?", mDeviceId).execute();
                    // Must be set before finish(), which otherwise replaces this result with a
                    // plain RESULT_OK that carries no data.
                    isunBind = true;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(SettingActivity.this, stringNewHomeBaseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showToastShort(R.string.error_netfail);
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable e) {
                showToastShort(R.string.error_netfail);
                super.onError(e);
            }
        });

    }

    @Override
    public void finish() {
        // Every normal exit reports RESULT_OK without data; only a successful unbind supplies its
        // own result intent.
        if (!isunBind) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Posts the new name; on success row 0's title shows it. On failure, ReturnCode turns the
     * result code into the toast message.
     */
    public void updateName(int accountId, final String deviceId, final String name) {
        String jsonString = VolleyUtil.toJson("accountId", accountId, "deviceId", deviceId, "deviceName", name);
        Log.e("sss", jsonString);
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(Request.Method.POST, Api.UPDATEINFO, jsonString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BindBean bindBean = JSON.parseObject(response, BindBean.class);
                Log.e("sssss", response);
                if (bindBean.getResult() == 1000) {
                    // resetName is updated too, so a later unbind prompt shows the new name.
                    resetName = name;
                    infos.get(0).setTitle(resetName);
                    adpter.setmDatas(infos);
                    adpter.notifyItemChanged(0);
                } else {
                    Toast.makeText(SettingActivity.this, ReturnCode.resultCode(SettingActivity.this, bindBean.getResult()), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastShort(R.string.error_netfail);
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);

    }

    @Override
    public void deviceCmdResultSend(String mCurrentDeviceId, short cmd, String result) {
        Log.e("deviceCmdResultSend:", "cmd:"+cmd+";deviceCmdResultSend:" + result);

        switch (cmd) {
            // The payload is parsed as StatusParam; rows 2 and 3 get the device type and system
            // version, which are also cached for the next visit.
            case 24577:
                StatusParam statusParam = StorePrferences.getFromJson(result, StatusParam.class);
                if (statusParam != null) {
                    infos.get(2).setRighttitle(statusParam.getDevtype());
                    infos.get(3).setRighttitle(statusParam.getSys_ver());
                    StorePrferences.saveToText(this,key,"hardwareversion",statusParam.getDevtype());
                    StorePrferences.saveToText(this,key,"softversion",statusParam.getSys_ver());

                    adpter.notifyDataSetChanged();
                    // Stops the 3-second status resend loop. If the payload fails to parse, the
                    // loop keeps running.
                    mHandler.removeCallbacks(mRunnable);
                }
                break;
            case 24578://参数响应
                AllParam allParam = StorePrferences.getFromJson(result, AllParam.class);

                if (allParam != null) {
                    String wifi_ssid = allParam.getWifi_ssid();
                    CmdCoder.changeTo16utf8(wifi_ssid);
                }
                break;
            case 24695://蜂鸣器关闭响应

                // The reply to the buzzer command closes the progress dialog, shows the closed
                // notice and stops the 5-second resend.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                showClosedDialog();
                mHandler.removeCallbacks(mBuzzerRunnable);
                break;
        }
    }

    private void showClosedDialog() {
        // Built once and reused; the isShowing check keeps repeated replies from stacking dialogs.
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.error_warmprompt)
                    .content(R.string.once_closed)
                    .positiveText(R.string.btn_ok).positiveColorRes(R.color.black_text).btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE).build();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        super.activityResultSussce(data, requestCode);
        // Request codes 2 and 5 refresh from the row before them; code 5 calls getUpdateTime(4),
        // which refreshes rows 4 and 5.
        if (requestCode==2||requestCode==5){
            getUpdateTime(requestCode-1);
        }
        if (requestCode ==0 ) {
            String city = data.getStringExtra("city");
            // As in onNewIntent, the address is sent before the city is checked for empty.
            updateDeviceAddress(mDeviceId, city);
            if (TextUtils.isEmpty(city) || city.equals(arrayTitle[7]))
                return;
            StorePrferences.saveToText(this, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, city);

            adpter.notifyItemChanged(6);
        }
    }

    public void updateDeviceAddress(String deviceId,String address){
        // Uses the same endpoint as updateName with an address field. Only failures are reported,
        // and sending it cancels any other pending tagged request.
        String jsonString = VolleyUtil.toJson("accountId",SecurityApplication.getInstance().getLoginBean().getId(), "deviceId", deviceId, "address", address);
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(Request.Method.POST, Api.UPDATEINFO, jsonString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BindBean bindBean = JSON.parseObject(response, BindBean.class);
                if (bindBean.getResult() != 1000) {//更新设备地址失败
                    Toast.makeText(getContext(), ReturnCode.resultCode(SettingActivity.this, bindBean.getResult()), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), getString(R.string.error_netfail), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both repeat loops so no device command is sent after the activity is gone.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mBuzzerRunnable);
    }

    /**
     * Re-runs sendStatusCmd, which schedules this runnable again each time, giving a resend every
     * 3 seconds.
     */
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            sendStatusCmd();
        }
    };

    public void sendStatusCmd() {
        // The next run is scheduled before the send, so the loop continues until a status reply,
        // onPause or onDestroy removes the callback. mP2PCMD must be non-null here.
        mHandler.postDelayed(mRunnable, 3000);
        mService.sendCmdToDevices(mDeviceId,mP2PCMD.getGetStatus());
    }

    @Override
    public void onBindServiceEnd(Service mService) {
        // The parameter shadows the field, so the inherited field is read through this. With no
        // command object for the device, no command is sent and no polling starts.
        mP2PCMD = this.mService.getCmdObjectByDeviceid(mDeviceId);
        if (mP2PCMD != null) {
            this.mService.sendCmdToDevices(mDeviceId,mP2PCMD.getGetParams());
            sendStatusCmd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks whether the device is online each time the screen returns to the foreground.
        showNotOnlineDialog(mDeviceId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops status polling while the screen is in the background.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onStop() {
        // mListener is only created when onStart found no cached city, so the location service is
        // only stopped if it was started.
        if (mListener !=null){
            //注销位置监听器
            locationService.unregisterListener(mListener);
            //停止定位服务
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locating starts only when this device has no cached city yet.
        if (TextUtils.isEmpty(StorePrferences.getFromText(SettingActivity.this, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, ""))) {
            locationService = SecurityApplication.getInstance().getLocationService();
            mListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (bdLocation == null)
                        return;
                    // Only network-based fixes are handled; every other location type is ignored.
                    if (bdLocation.getLocType() != BDLocation.TypeServerError && bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        AssetsDatabaseManager.initManager(SettingActivity.this);
                        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
                        SQLiteDatabase db = mg.getDatabase("city.db");
                        // Looks the district up in the bundled city.db; if a matching row exists,
                        // the district itself is cached.
                        Cursor cursor = db.rawQuery("select * from city where area=?", new String[]{bdLocation.getDistrict()});
                        if (cursor.getCount() > 0) {
                            StorePrferences.saveToText(SettingActivity.this, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, bdLocation.getDistrict());
                        } else {
                            String city = bdLocation.getDistrict();
                            Log.e("city", city);
                            // Otherwise the city name is used when the district is empty or
                            // contains the district suffix. A trailing city or county suffix is
                            // then cut by exactly one character.
                            if (TextUtils.isEmpty(city) || city.contains(getString(R.string.district))) {
                                city = bdLocation.getCity();
                            }
                            if (city.endsWith(getString(R.string.city)) || city.endsWith(getString(R.string.county))) {
                                city = city.substring(0, city.length() - 1);
                                Log.e("city", city);
                            }
                            StorePrferences.saveToText(SettingActivity.this, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, city);

                            if (null != adpter) {
                                adpter.notifyItemChanged(6);
                            }
                        }
                        // The cursor and every asset database are closed after each fix, so the
                        // next fix reopens them through initManager.
                        cursor.close();
                        AssetsDatabaseManager.closeAllDatabase();
                    }

                }
            };
            locationService.registerListener(mListener);
            //设置定位模式
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
    }
    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_closeaudio, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_close://关闭响铃
                // Works only after the service is bound and a command object exists. The runnable
                // is posted right away, so the first buzzer command goes out at once.
                if (mService != null&&mP2PCMD!=null) {
                    mHandler.post(mBuzzerRunnable);
                    if (mLoadingDialog==null){
                        mLoadingDialog = MaterialDialogUtil.getLoadingDialog(getContext())
                                .title(R.string.error_warmprompt)
                                .content(R.string.once_closing).build();
                        // Dismissing the loading dialog, either by the user or by the reply, stops
                        // the buzzer resend loop.
                        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mHandler.removeCallbacks(mBuzzerRunnable);
                            }
                        });
                    }
                    if (!mLoadingDialog.isShowing()){
                        mLoadingDialog.show();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    Runnable mBuzzerRunnable=new Runnable() {
        @Override
        public void run() {
            // Sends first and then reschedules itself, so the command repeats every 5 seconds
            // until removed.
            mService.sendCmdToDevices(mDeviceId,mP2PCMD.getSetBuzzer());
            mHandler.postDelayed(mBuzzerRunnable,5000);
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only a preference change whose key equals this device's id re-checks the offline dialog.
        if (mDeviceId.equals(key)){
            showNotOnlineDialog(mDeviceId);
        }
    }
}
