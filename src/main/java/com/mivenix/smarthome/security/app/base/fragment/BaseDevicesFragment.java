/*
 * Base for the main-screen pages. onCreate registers three broadcast receivers on the application
 * context and starts and binds DevicesService; onDestroy undoes both, so they last for the
 * fragment's whole life rather than for its view. The receivers route command results,
 * connectivity changes and new alarm pushes to this fragment's no-op hooks, which subclasses
 * override. The view is built once and reused, and preference changes are observed only while the
 * fragment is resumed.
 */
package com.mivenix.smarthome.security.app.base.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivenix.smarthome.security.app.interf.OnBindService;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.receiver.CmdBroadcastReceiver;
import com.mivenix.smarthome.security.receiver.PushBroadCastReceiver;
import com.mivenix.smarthome.security.receiver.WifiStatusBroadcastReceiver;
import com.mivenix.smarthome.security.service.DevicesService;

/**
 * 主界面各页的基类：加载 getFragmentResViewId() 的布局和 getMenuRid() 的菜单，自己绑定 DevicesService
 * （绑定完成回调 onBindServiceEnd），并把设备指令结果、网络变化、设备状态变化和新告警推送转给子类；
 * RESULT_OK 的返回结果交给 activityResultSussce。
 */
public abstract class BaseDevicesFragment extends Fragment implements OnBindService, IDeviceCmdResultListner,
        SharedPreferences.OnSharedPreferenceChangeListener, WifiStatusBroadcastReceiver.WifiStatusChangeListener,
        PushBroadCastReceiver.OnPushAlarmListner {

    /**
     * Null until onServiceConnected runs and again after the service drops, so subclasses must
     * check it, or wait for onBindServiceEnd, before using it.
     */
    public DevicesService mService;
    public Menu menu;
    /**
     * Keeps bind and unbind paired: bindService binds only once, and onDestroy unbinds only if a
     * bind was made.
     */
    private boolean isBindService = false;
    /**
     * The application context is used for the receivers and the binding, and the same object must
     * be used in onDestroy for unregister and unbind to match.
     */
    private Context mAppContext;
    private View mView;
    private final CmdBroadcastReceiver mCmdBroadcastReceiver = new CmdBroadcastReceiver();
    private final WifiStatusBroadcastReceiver mWifiStatusBroadcastReceiver = new WifiStatusBroadcastReceiver();
    private final PushBroadCastReceiver mPushBroadCastReceiver = new PushBroadCastReceiver();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            mService = ((DevicesService.DevicesBinder) iBinder).getService();
            // Runs on the main thread each time a connection is established, so it can run again
            // after the service drops and reconnects.
            onBindServiceEnd(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    protected abstract void initView(View view);

    protected abstract int getFragmentResViewId();

    /**
     * 菜单资源，0 表示没有菜单。
     */
    public abstract int getMenuRid();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments without a menu resource take no part in options-menu creation.
        setHasOptionsMenu(getMenuRid() != 0);
        mAppContext = getActivity().getApplicationContext();
        mCmdBroadcastReceiver.setmIDeviceCmdResultListner(this);
        // Each receiver gets this fragment as its listener before it is registered, so no
        // broadcast arrives without a target.
        mAppContext.registerReceiver(mCmdBroadcastReceiver, new IntentFilter("SENDCMD_ACTION"));
        mWifiStatusBroadcastReceiver.setmWifiStatusChangeListener(this);
        mAppContext.registerReceiver(mWifiStatusBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mPushBroadCastReceiver.setmOnPushAlarmListner(this);
        mAppContext.registerReceiver(mPushBroadCastReceiver, new IntentFilter("NEWPUSH_ACTION"));
        bindService();
    }

    private void bindService() {
        if (!isBindService) {
            isBindService = true;
            Intent intent = new Intent(mAppContext, DevicesService.class);
            // Starting the service as well as binding to it keeps the service running after this
            // fragment unbinds.
            mAppContext.startService(intent);
            mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FragmentTabHost destroys a tab's view when it is left; the view initView built once is shown again on return
        if (mView == null) {
            // attachToRoot is false because the caller adds the returned view to the container
            // itself.
            mView = inflater.inflate(getFragmentResViewId(), container, false);
            initView(mView);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuRid() != 0) {
            inflater.inflate(getMenuRid(), menu);
        }
        // Kept even when no menu resource was inflated, so subclasses can still reach the
        // activity's menu.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设备连接状态按设备 id 存在 CACHE_KEY_STATUS_BASE 中
        getActivity().getSharedPreferences("CACHE_KEY_STATUS_BASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered on pause, so status changes made while another screen is in front are not
        // delivered here.
        getActivity().getSharedPreferences("CACHE_KEY_STATUS_BASE", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Each receiver was registered exactly once in onCreate, so each is unregistered once
        // here.
        mAppContext.unregisterReceiver(mCmdBroadcastReceiver);
        mAppContext.unregisterReceiver(mWifiStatusBroadcastReceiver);
        mAppContext.unregisterReceiver(mPushBroadCastReceiver);
        if (isBindService) {
            isBindService = false;
            mAppContext.unbindService(mConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled and other result codes are dropped, and the request code is passed second.
        if (resultCode == Activity.RESULT_OK) {
            activityResultSussce(data, requestCode);
        }
    }

    public void activityResultSussce(Intent data, int requestCode) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void onChangeToNoNetwork() {
    }

    @Override
    public void onChangeToWifi(NetworkInfo wifiInfo) {
    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo mobileInfo) {
    }

    @Override
    public void onPushAlarm(JpushAlarmModel jpushAlarmModel) {
    }

    public void showToastShort(int resId) {
        // getActivity is null after detach, for example when a late callback arrives; in that case
        // no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
