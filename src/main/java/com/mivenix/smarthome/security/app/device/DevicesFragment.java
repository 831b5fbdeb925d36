/*
 * Shows the signed-in user's device list in a pull-to-refresh list and keeps each row's connection
 * status in step with a bound device service and a camera manager. getDevice loads the list from
 * the server and caches it with StorePrferences. It then passes the list to initService, which
 * registers or reopens devices whose id starts with "NAB" in the service and reconnects the other
 * cameras. Status changes arrive through listeners on the "CACHE_KEY_STATUS_BASE" preferences and
 * on the state dispatcher, which are registered in onResume and removed in onPause. Row taps open
 * detail, camera or setting screens only when the service reports status 1. Results from those
 * screens come back through activityResultSussce, which adds, removes or refreshes rows by result
 * code.
 */
package com.mivenix.smarthome.security.app.device;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.base.activity.BaseMainDevicesActivity;
import com.mivenix.smarthome.security.app.base.fragment.BaseDevicesFragment;
import com.mivenix.smarthome.security.app.device.activity.CaptureActivity;
import com.mivenix.smarthome.security.app.device.activity.DevicesInfoActivity;
import com.mivenix.smarthome.security.app.device.activity.NewRestActivity;
import com.mivenix.smarthome.security.app.device.activity.ReceiveRequestActivity;
import com.mivenix.smarthome.security.app.device.activity.ShareActivity;
import com.mivenix.smarthome.security.app.device.adpter.DeviceAdpter;
import com.mivenix.smarthome.security.app.dialog.SettingSelectFragment;
import com.mivenix.smarthome.security.app.newdevice.AddNewCarmeraActivity;
import com.mivenix.smarthome.security.app.newdevice.AddNewCarmeraYesOrNoActivity;
import com.mivenix.smarthome.security.app.newdevice.EditDeviceActivity;
import com.mivenix.smarthome.security.app.newdevice.NewCarmeraActivity;
import com.mivenix.smarthome.security.app.personal.InstructionsActivity;
import com.mivenix.smarthome.security.app.setting.BitSettingActivity;
import com.mivenix.smarthome.security.app.setting.SettingActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.devices.config.DeviceStatus;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.PixelUtil;
import com.mivenix.smarthome.security.utils.PopWinShare;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import cn.sylato.DeviceStore;
import cn.sylato.callback.DeviceStateCallback;
import cn.sylato.callback.DeviceStateDispatcher;
import cn.sylato.camera.CameraManager;
import cn.sylato.device.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DevicesFragment extends BaseDevicesFragment implements DeviceStateCallback, DeviceAdpter.OnItemClick, SettingSelectFragment.OnSelectListener, SwipeRecyclerView.OnDownLoadUpLoad {
    /**
     * Built in initView and used without a null check by most methods, so initView has to run
     * before row, result or network callbacks touch it.
     */
    DeviceAdpter mDeviceAdpter;
    /**
     * Row positions passed to the click, result and unbind callbacks are indexes into this list.
     * getDevice refills it in place with clear and addAll, so the adapter created in initView
     * keeps pointing at the same list.
     */
    List<DeviceBean> mDatas = new ArrayList<>();
    MaterialDialog mLoadingDialog;
    SettingSelectFragment mSettingSelectFragment;
    FragmentManager mFragmentManager;
    /**
     * Shared camera manager used for every device whose id does not start with "NAB".
     */
    private CameraManager mCameraManagerment = CameraManager.getInstance();
    private SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Set in onAttach; the state callback, the preference listener and the camera settings intent
     * use it instead of getContext().
     */
    private Context mContext = null;
    /**
     * Tag passed to the Volley queue's cancelAll when the loading dialog is dismissed.
     */
    private String mTag = "DELETE";
    /**
     * Attached to mLoadingDialog in deleteShare, so closing that dialog cancels every queued
     * Volley request carrying mTag.
     */
    DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            VolleyUtil.getQueue(getContext()).cancelAll(mTag);
        }
    };
    /**
     * Created on the first tap of the add action and reused on later taps; its click handler is
     * OnClickLintener.
     */
    private PopWinShare popWinShare;

    public static DevicesFragment newInstance() {
        DevicesFragment fragment = new DevicesFragment();
        return fragment;
    }

    /**
     * 设置窗口的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the host activity's whole window. Values run from 0 (invisible) to 1
        // (opaque), and the popup's dismiss listener calls this with 1 to restore full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // The popup is built once, 120 dp wide converted to pixels and as tall as its
                // content, with a focus listener that closes it when its content view loses focus.
                if (popWinShare == null) {
                    //自定义的单击事件
                    OnClickLintener lintener = new OnClickLintener();
                    popWinShare = new PopWinShare(getActivity(), lintener, PixelUtil.dp2px(getContext(), 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    //失去焦点时关闭
                    popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (!b) {
                                popWinShare.dismiss();
                            }
                        }
                    });
                }
                //设置菜单显示的位置
                popWinShare.setFocusable(true);
                // The overload that takes a Gravity exists from KitKat on, so newer systems anchor
                // the popup to the right of the toolbar. Older ones instead shift it by the
                // display width, for example 1080 px, with the same 10 px upward offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popWinShare.showAsDropDown(((BaseMainDevicesActivity) getActivity()).mToolbar, 0, -10, Gravity.RIGHT);
                } else {
                    WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    int xPos = manager.getDefaultDisplay().getWidth();
                    popWinShare.showAsDropDown(((BaseMainDevicesActivity) getActivity()).mToolbar, xPos - 0, -10);
                }
                // Applies the focusable flag set above to a popup that is already showing.
                popWinShare.update();// 更新状态
                //设置popupWindow关闭监听，当popupWindow关闭，恢复透明度
                popWinShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
            default:
                break;
        }
        // The item is always passed on to the superclass, so its return value is the result even
        // for the add action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void DeviceStateCallbackInterface(String uid, int index, int status) {
        int i_status = -1;
        switch (status) {
            case 419425:
            case 419430:
                i_status = 0;
                break;
            case 419426:
            case 419433:
                i_status = 1;
                break;
            case 419427:
            case 419428:
            case 419429:
            case 419432:
                i_status = 2;
                break;
            default:
                break;
        }
        DeviceStatus.modifyDeviceStatus(mContext, uid, i_status, 0);
    }

    @Override
    public void DeviceStateCallbackLiveInterface(String uid, int index, int status) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Linear search that returns the index of the first row whose id equals the argument, or -1
     * when none does. Each row's getId() must be non-null because equals is called on it.
     */
    public int getDevicesInfoByDevicesID(String mDevicesInfoID) {
        if (mDatas != null) {
            int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                if (mDatas.get(i).getId().equals(mDevicesInfoID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing until the service is bound. For each row, it syncs the row's status with the
     * service (for "NAB" ids) or triggers a camera reconnect (for other ids), then redraws the
     * whole list once after the loop.
     */
    public void initService() {
        if (mService != null && mDatas != null) {
            for (DeviceBean device : mDatas) {
                String uid = device.getId();
                // The id is upper-cased first, so an id starting with "nab" also takes the service
                // branch.
                if (uid.toUpperCase().startsWith("NAB")) {
                    DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(device.getId());
                    // When the service has a status for this id, it is copied onto the row.
                    // Without one, the row is marked status 2 with result -22, but only while
                    // there is no network.
                    if (deviceStatusModel != null) {
                        device.status = deviceStatusModel.getStatus();
                        device.result = deviceStatusModel.getResult();
                    } else {
                        if (!WifiFactory.isHaveNet(getContext())) {
                            device.status = 2;
                            device.result = -22;
                        }
                    }
                    // A device the service already knows is reopened only when its status is 2 or
                    // -1 and a network is present. In every other case addDevices is called, and a
                    // return of -1 hands the bean to the service with setDeviceBean.
                    if (mService.isHaveDevice(device.getId()) && (device.status == 2 || device.status == -1) && WifiFactory.isHaveNet(getContext())) {
                        mService.open(device.getId());
                        mService.setDeviceBean(device);
                    } else {
                        if (mService.addDevices(device) == -1) {
                            mService.setDeviceBean(device);
                        }
                    }
                    // Rows that have a name are also pushed to the service by id, so it holds the
                    // latest bean.
                    if (device.getName() != null) {
                        mService.setDeviceBeanById(device.getId(), device);
                    }
                } else {
                    // Cameras are reconnected only from status 2 or -1; a camera in any other
                    // state is left alone.
                    if (device.getStatus() == 2 || device.getStatus() == -1) {
                        // Disconnect now, connect one second later: the pause is posted, so the
                        // calling thread does not wait for it.
                        mCameraManagerment.disconnectCamera(uid);
                        // A fixed default password is used when the row has no password; the
                        // account name passed to connectCamera is always the same fixed string.
                        String password = "admin";
                        if (!TextUtils.isEmpty(device.getPassword())) {
                            password = device.getPassword();
                        }
                        final String linkPassword = password;
                        // new Handler() binds to the calling thread's Looper, so initService has
                        // to run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCameraManagerment.connectCamera(uid, "admin", linkPassword);
                            }
                        }, 1000);
                    }
                }
            }
            mDeviceAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys in the "CACHE_KEY_STATUS_BASE" preferences are matched against device ids; a key that
        // matches no row gives -1 and is ignored.
        int position = getDevicesInfoByDevicesID(key);
        if (position != -1) {
            if (mService != null) {
                DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(key);
                if (deviceStatusModel != null) {
                    mDatas.get(position).status = deviceStatusModel.getStatus();
                    mDatas.get(position).result = deviceStatusModel.getResult();
                    mDeviceAdpter.notifyItemChanged(position);
                } else {
                    if (!WifiFactory.isHaveNet(mContext)) {
                        mDatas.get(position).status = 2;
                        mDatas.get(position).result = -22;
                        mDeviceAdpter.notifyItemChanged(position);
                    } else {
                        mDatas.get(position).status = 2;
                        mDatas.get(position).result = -23;
                        mDeviceAdpter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // getDevice is asynchronous, so initService first works on the list already in memory; a
        // successful fetch later runs initService again on the new rows.
        getDevice();
        initService();
        super.onResume();
        // The listener is registered here and removed in onPause, so preference status updates
        // reach the list only while the fragment is resumed.
        getActivity().getSharedPreferences("CACHE_KEY_STATUS_BASE", 0).registerOnSharedPreferenceChangeListener(this);
        // The dispatcher holds a single callback, which onPause clears by setting it to null.
        DeviceStateDispatcher.getDeviceStateInstance().setCallback(this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onPause() {
        // Stops any refresh spinner still running when the fragment leaves the screen.
        mSwipeRecyclerView.setOnRefreshEnd();
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        getActivity().getSharedPreferences("CACHE_KEY_STATUS_BASE", 0).unregisterOnSharedPreferenceChangeListener(this);

        DeviceStateDispatcher.getDeviceStateInstance().setCallback(null);
        super.onPause();
    }

    @Override
    protected void initView(View view) {
        // The view passed in is cast straight to SwipeRecyclerView, so fragment_devices must have
        // that view as its root.
        mSwipeRecyclerView = (SwipeRecyclerView) view;
        // The same size is used as the list's top and bottom padding and, through
        // SpaceItemDecoration, as the gap between rows.
        int dim = getActivity().getResources().getDimensionPixelSize(R.dimen.device_height);
        mSwipeRecyclerView.setmOnDownLoadUpLoad(this);
        mSwipeRecyclerView.getmRV().setHasFixedSize(true);
        mSwipeRecyclerView.getmRV().setPadding(0, dim, 0, dim);
        mSwipeRecyclerView.getmRV().addItemDecoration(new SpaceItemDecoration(dim));

        mDeviceAdpter = new DeviceAdpter(getActivity(), mDatas);
        mSwipeRecyclerView.setAdapter(mDeviceAdpter);
        mDeviceAdpter.setOnItemClick(this);
        // The service may not be bound yet at this point; initService then returns without doing
        // anything, and onBindServiceEnd fills the rows later.
        initService();
    }

    @Override
    protected int getFragmentResViewId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void activityResultSussce(Intent data, int resultCode) {
        // Result code 2 adds a new device, 3 removes an unbound one, 5 reloads the whole list and
        // 7 redraws one row; any other code is ignored.
        switch (resultCode) {
            case 2://新增设备返回
                // The new device arrives as a serialized DeviceBean in "DATA" and takes the
                // service's status if there is one.
                DeviceBean deviceBeansNew = (DeviceBean) data.getSerializableExtra("DATA");
                DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(deviceBeansNew.getId());
                if (deviceStatusModel != null) {
                    deviceBeansNew.status = deviceStatusModel.getStatus();
                    deviceBeansNew.result = deviceStatusModel.getResult();
                }
                // The device is appended at the end of the list, and the list cache is rewritten
                // to match.
                mDatas.add(deviceBeansNew);
                mDeviceAdpter.notifyDataSetChanged();
                StorePrferences.saveToJson(getContext(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", mDatas);

                break;
            case 3:// 解除绑定
                // With no data there is no position or id to remove, so the whole list is reloaded
                // instead.
                if (data == null) {
                    refreshStart();
                    return;
                }
                int position = data.getIntExtra("POSITION", 0);
                String mDevicesInfoDeleteString = data.getStringExtra("DATA");
                // 0 is getIntExtra's default, so 0 counts as missing, the same as -1. A real first
                // row is therefore also looked up by the id in "DATA"; an absent "POSITION" gives
                // 0 and falls back to that id search.
                if (position == 0 || position == -1) {
                    position = getDevicesInfoByDevicesID(mDevicesInfoDeleteString);
                }
                mDatas.remove(position);
                mDeviceAdpter.notifyItemRemoved(position);
                StorePrferences.saveToJson(getContext(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", mDatas);
                break;
            case 5:
                getDevice();
                break;
            case 7:
                // Redraws the row at "POSITION", or row 0 when that extra is absent.
                position = data.getIntExtra("POSITION", 0);
                mDeviceAdpter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Runs only when the service is bound and a login exists. It shows the spinner and requests
     * the device list with the session's user id and credentials.
     */
    public void getDevice() {
        if (mService == null || SecurityApplication.getInstance().getLoginBean() == null) {
            return;
        }
        mSwipeRecyclerView.setRefreshing(true);
        ApiManager.getEService(getContext()).listDevices(UserSession.getInstance().getUserInfo().getId(), "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<NewHomeBaseEntity<List<DeviceBean>>>() {
            @Override
            protected void onSuccess(NewHomeBaseEntity<List<DeviceBean>> entity) {
                // refreshFinally runs first, so it caches the list as it was before this response;
                // the new rows are cached again below.
                refreshFinally();
                if (entity.isSuccess()) {
                    List<DeviceBean> rows = entity.getRows();
                    // A successful response without rows leaves the current list as it is.
                    if (rows != null) {
                        mDatas.clear();
                        mDatas.addAll(rows);
                        if (mDatas == null) {
                            mDatas = new ArrayList<>();
                        }
                        StorePrferences.saveToJson(DevicesFragment.this.getContext(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", mDatas);
                        if (mDatas != null && mDeviceAdpter != null) {
                            mDeviceAdpter.setmDatas(mDatas);
                            mDeviceAdpter.notifyDataSetChanged();
                            // initService runs again so the service and camera manager match the
                            // rows just loaded.
                            initService();
                        }
                    }
                } else {
                    // An unsuccessful response empties the list on screen. The cache written by
                    // refreshFinally above still holds the earlier rows.
                    mDatas.clear();
                    mDeviceAdpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network and parse failures only stop the spinner and re-save the current list,
                // and the rows stay as they were.
                refreshFinally();
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable throwable) {
                refreshFinally();
                super.onError(throwable);
            }
        });
    }

    public void refreshFinally() {
        // Uses the application context rather than the fragment's, so the save does not depend on
        // the fragment still being attached when the response arrives.
        StorePrferences.saveToJson(SecurityApplication.getInstance(), "CACHE_KEY_DEVICE", "CACHE_KEY_DEVICELIST", mDatas);
        mSwipeRecyclerView.setOnRefreshEnd();
    }

    public void refreshStart() {
        // Shows the spinner, then asks the view to run its refresh.
        mSwipeRecyclerView.setRefreshing(true);
        mSwipeRecyclerView.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels Volley requests tagged with this fragment and unregisters from EventBus, pairing
        // with the register call in onCreate.
        VolleyUtil.getQueue(getActivity()).cancelAll(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(String id) {
        if ("update".equals(id)) {
            refreshStart();
        }
    }

    @Override
    public int getMenuRid() {
        return R.menu.menu_device;
    }

    @Override
    public void deviceCmdResultSend(String uid, short cmd, String jsonStr) {
    }

    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
        if (WifiFactory.isHaveNet(getContext())) {
            getDevice();
        } else {
            initService();
        }
    }

    @Override
    public void onItemClick(List<DeviceBean> data, int position) {
        DeviceBean devicesInfo = data.get(position);
        if (mService != null) {
            DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(devicesInfo.getId());
            if (deviceStatusModel != null) {
                if (deviceStatusModel.getStatus() == 1) {
                    Intent intent = null;
                    if (devicesInfo.getId().toUpperCase().startsWith("NAB")) {
                        intent = new Intent(getActivity(), DevicesInfoActivity.class);
                        intent.putExtra("DEVICESINFO", devicesInfo);
                        intent.putExtra("POSITION", position);
                    } else {
                        // The device store is searched first. A missing camera is created from the
                        // row and added to the store's list, so later lookups for the same uid
                        // find it.
                        DeviceInfo2 deviceInfo = DeviceStore.findDeviceByUid(devicesInfo.getId());
                        if (deviceInfo == null) {
                            // The constructor takes the row's id, then its name, address, name
                            // again and password, followed by four fixed flags.
                            deviceInfo = new DeviceInfo2(devicesInfo.getId(), devicesInfo.getName(), devicesInfo.getAddress(), devicesInfo.getName(), devicesInfo.getPassword(), false, true, false, true);
                            DeviceStore.deviceList.add(deviceInfo);
                        }

                        // The row's istatus value is forwarded unchanged under "istatus",
                        // alongside the uid, name and credentials from the store entry.
                        int random = devicesInfo.getIstatus();
                        Bundle bundle = new Bundle();
                        bundle.putInt("istatus", random);
                        bundle.putString("dev_uid", deviceInfo.UID);
                        bundle.putString("dev_uuid", deviceInfo.UID);
                        bundle.putString("dev_nickName", deviceInfo.nickName);
                        bundle.putString("conn_status", "已连接");
                        bundle.putString("view_acc", deviceInfo.userName);
                        bundle.putString("view_pwd", deviceInfo.password);
                        bundle.putInt("camera_channel", deviceInfo.getChannelIndex());
                        bundle.putBoolean("no_atpicture", true);
                        intent = new Intent();
                        intent.putExtras(bundle);
                        intent.putExtra("DEVICESINFO", devicesInfo);
                        intent.setClass(getContext(), NewCarmeraActivity.class);
                    }
                    // Both branches share request code 7 and carry the row as "DEVICESINFO".
                    startActivityForResult(intent, 7);

                } else if (deviceStatusModel.getStatus() == 0) {
                    // Status 0 only shows a toast and opens nothing.
                    Toast.makeText(getContext(), getString(R.string.propmt_connectting), Toast.LENGTH_SHORT).show();
                } else {
                    onReConnectClick(devicesInfo);
                }
            } else {
                onReConnectClick(devicesInfo);
            }
        }
    }

    @Override
    public void onSettingClick(int position) {
        DeviceBean devicesInfo = mDatas.get(position);
        if (mService != null) {
            DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(devicesInfo.getId());
            if (deviceStatusModel != null) {
                if (deviceStatusModel.getStatus() == 1) {
                    if (devicesInfo.getId().toUpperCase().startsWith("NAB")) {
                        Intent intent = null;
                        // Devices of type 2 get BitSettingActivity, and all other types get
                        // SettingActivity. Both start with request code 3 and carry the bean, id,
                        // position and name.
                        if (devicesInfo.getType() == 2) {
                            intent = new Intent(getActivity(), BitSettingActivity.class);
                        } else {
                            intent = new Intent(getActivity(), SettingActivity.class);
                        }
                        intent.putExtra("DATA", devicesInfo);
                        intent.putExtra("DEVICESINFO", devicesInfo.getId());
                        intent.putExtra("POSITION", position);
                        intent.putExtra("DEVICESNAME", devicesInfo.getName());
                        startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent(mContext, EditDeviceActivity.class);//摄像头设置界面
                        // As in onItemClick, a camera missing from the device store is created
                        // from the row and added; only its uid is passed to the settings screen.
                        DeviceInfo2 deviceInfo = DeviceStore.findDeviceByUid(devicesInfo.getId());
                        if (deviceInfo == null) {
                            deviceInfo = new DeviceInfo2(devicesInfo.getId(), devicesInfo.getName(), devicesInfo.getAddress(), devicesInfo.getName(), devicesInfo.getPassword(), false, true, false, true);
                            DeviceStore.deviceList.add(deviceInfo);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("dev_uid", deviceInfo.UID);
                        bundle.putString("dev_uuid", deviceInfo.UID);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);
                    }

                } else if (deviceStatusModel.getStatus() == 0) {
                    Toast.makeText(getContext(), getString(R.string.propmt_connectting), Toast.LENGTH_SHORT).show();
                    showDialog(devicesInfo, position);
                } else {
                    showDialog(devicesInfo, position);
                }
            } else {
                showDialog(devicesInfo, position);
            }
        }
    }

    @Override
    public void onShareClick(DeviceBean devicesInfo) {
        // Opened without a request code, so nothing comes back through activityResultSussce.
        Intent shareInt = new Intent(getActivity(), ShareActivity.class);
        shareInt.putExtra("DEVICEID", devicesInfo.getId());
        startActivity(shareInt);
    }

    @Override
    public void onDeleteClick(DeviceBean devicesInfo, int position) {
        // The delete runs only on the positive button; cancel or any other action closes the
        // dialog without a request.
        MaterialDialogUtil.getMaterialDialog(getContext()).content(R.string.sure_delete_share).positiveText(R.string.btn_ok).negativeText(R.string.btn_cancel).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    deleteShare(devicesInfo, position);
                }
            }
        }).show();
    }

    public void deleteShare(DeviceBean devicesInfo, int position) {
        // The loading dialog is built once and reused; title, content and dismiss listener are set
        // again on every call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(getContext()).title(R.string.delete_sharing).content(R.string.share_waiting).progress(true, 0).progressIndeterminateStyle(true).build();
        }
        mLoadingDialog.setTitle(R.string.delete_sharing);
        mLoadingDialog.setContent(R.string.share_waiting);
        mLoadingDialog.show();
        mLoadingDialog.setOnDismissListener(mOnDismissListener);
        // Uses the same request as onUnbindClick, which ends by closing this dialog whether it
        // succeeds or fails.
        unbind(devicesInfo.getId(), position);
    }

    public void showDialog(DeviceBean devicesInfo, int position) {
        // A new dialog fragment is created on each call. The fragment manager is taken once from
        // the hosting activity, which getContext() must return as an Activity.
        mSettingSelectFragment = SettingSelectFragment.newInstance(devicesInfo, position);
        if (mFragmentManager == null) {
            mFragmentManager = ((Activity) getContext()).getFragmentManager();
        }
        mSettingSelectFragment.show(mFragmentManager, "00");
        // The listener is attached after show; because the show transaction is committed
        // asynchronously, it is in place before the dialog reacts to input.
        mSettingSelectFragment.setmOnSelectListener(this);
    }

    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // All three entries start their screens with request code 2. The popup is dismissed
            // after any click, including ids not listed here.
            switch (v.getId()) {
                case R.id.tv_newcamera:
                    //添加新摄像头
                    Intent intent1 = new Intent(getActivity(), AddNewCarmeraActivity.class);
                    startActivityForResult(intent1, 2);
                    break;
                case R.id.scan:
                    //扫描二维码
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.inputreceivenum:
                    //输入接受码
                    Intent intent2 = new Intent(getActivity(), ReceiveRequestActivity.class);
                    startActivityForResult(intent2, 2);
                    break;
            }
            popWinShare.dismiss();
        }
    }

    /**
     * Returns the first row whose id equals the argument, or null when none does.
     */
    private DeviceBean getDeviceBeanById(String id) {
        for (DeviceBean device : mDatas) {
            if (device.getId().equals(id)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void onGoSettingWifiClick(String id) {
        DeviceBean devicesInfo = getDeviceBeanById(id);
        // Unlike the other branches, this prefix check is case-sensitive, so a lower-case "nab" id
        // goes to the camera screen. A null bean from getDeviceBeanById is passed on as the
        // "DEVICEBEAN" extra unchanged.
        if (id.startsWith("NAB")) {
            Intent intent = new Intent(getContext(), NewRestActivity.class);
            intent.putExtra("DEVICEID", id);
            intent.putExtra("ISBIND", true);
            intent.putExtra("DEVICEBEAN", devicesInfo);
            startActivityForResult(intent, 5);
        } else {
            Intent intent = new Intent(getContext(), AddNewCarmeraYesOrNoActivity.class);
            // Both screens use request code 5, which reloads the whole list when they return
            // result code 5.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public void onReConnectClick(DeviceBean devicesInfo) {
        // Does nothing until the service is bound.
        if (mService != null) {
            String uid = devicesInfo.getId();
            if (uid.toUpperCase().startsWith("NAB")) {
                devicesInfo.getType();
                // A known device is reopened; an unknown one is registered with addDevices, which
                // is expected to begin connecting it.
                if (mService.isHaveDevice(uid)) {
                    mService.open(uid);
                } else {
                    mService.addDevices(devicesInfo);
                }
            } else {
                // Unlike initService, this reconnect uses the row's own link name and password,
                // with no default when they are empty.
                if (devicesInfo.getStatus() == 2 || devicesInfo.getStatus() == -1) {
                    mCameraManagerment.disconnectCamera(uid);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCameraManagerment.connectCamera(uid, devicesInfo.getLinkname(), devicesInfo.getPassword());
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    public void onGoHelpClick() {
        Intent intent = new Intent(getActivity(), InstructionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onUnbindClick(DeviceBean devicesInfo, int position) {
        final String deviceid = devicesInfo.getId();
        String name = devicesInfo.getName();
        // The name shown falls back to the device id when the name is empty.
        String unbindString = getString(R.string.unbind_msg, TextUtils.isEmpty(name) ? deviceid : name);
        // The request runs only on the positive button, and only while a login exists.
        new MaterialDialog.Builder(getContext()).title(R.string.defalut_unbind).content(unbindString).positiveText(R.string.unbind).negativeText(R.string.btn_cancel).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    SecurityApplication instance = SecurityApplication.getInstance();
                    if (instance == null || instance.getLoginBean() == null) {
                        return;
                    }
                    // No loading dialog is shown on this path, so the dismiss in unbind has an
                    // effect only when deleteShare opened one.
                    unbind(deviceid, position);
                }
            }
        }).build().show();
    }

    public void unbind(String devideId, int position) {
        // position is captured when the request starts and is used as-is on success, so rows added
        // or removed in between shift which row is taken out.
        ApiManager.getEService(getContext()).unbindDevice(UserSession.getInstance().getUserInfo().getId(), devideId, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd()).enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
            @Override
            protected void onSuccess(NewHomeBaseEntity<String> entity) {
                cancleLoadingDialog();
                if (entity.isSuccess()) {
                    // On success the device leaves the service, the list and the adapter, but the
                    // cache is not rewritten here. A failed entity shows the server's message
                    // instead.
                    mService.removeDevice(devideId);
                    mDatas.remove(position);
                    mDeviceAdpter.notifyItemRemoved(position);
                } else {
                    Toast.makeText(DevicesFragment.this.getContext(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failures close the loading dialog and show a network error toast, and the row
                // stays in place.
                cancleLoadingDialog();
                showToastShort(R.string.error_netfail);
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable throwable) {
                cancleLoadingDialog();
                showToastShort(R.string.error_netfail);
                super.onError(throwable);
            }
        });
    }

    private void cancleLoadingDialog() {
        // Dismissing only a showing dialog keeps this a no-op when no loading dialog was opened.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo info) {
        super.onChangeToDataNetwork(info);
    }

    @Override
    public void onChangeToNoNetwork() {
        super.onChangeToNoNetwork();
        // Rows without a service status keep their current status here, unlike initService, which
        // marks them 2 with result -22 when there is no network.
        if (mService != null && mDatas != null) {
            for (DeviceBean device : mDatas) {
                DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(device.getId());
                if (deviceStatusModel != null) {
                    device.status = deviceStatusModel.getStatus();
                    device.result = deviceStatusModel.getResult();
                }
            }
            mDeviceAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChangeToWifi(NetworkInfo info) {
        super.onChangeToWifi(info);
    }

    @Override
    public void onTRefresh() {
        getDevice();
    }

    @Override
    public void onUpLoad() {
    }

    /**
     * Adds a top gap of `space` pixels above every row except the first. Together with the
     * matching padding, that gives even spacing: with a space of 10, there are 10 px above the
     * first row, 10 px between rows and 10 px below the last.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
