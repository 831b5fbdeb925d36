/*
 * Base for the main device screen: sets up a toolbar with a custom title view and binds
 * DevicesService, handing the service to the subclass through onBindServiceEnd. Binding is started
 * from initActionBar, so it runs during BaseActivity.onCreate after the layout is set. On destroy
 * it tears the service down completely: it clears the draw listener, closes audio and video,
 * unbinds, closes all, stops the service and removes a cached status key.
 */
package com.mivenix.smarthome.security.app.base.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.interf.OnBindService;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseMainDevicesActivity extends BaseActivity implements OnBindService, IDeviceCmdResultListner {

    public DevicesService mService;
    public String TAG = BaseMainDevicesActivity.class.getSimpleName();
    public Toolbar mToolbar;
    boolean isBindService = false;

    private TextView mActionbarTitle;

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout must contain R.id.toolbar holding a TextView R.id.title, or this line fails.
        mActionbarTitle = (TextView) mToolbar.findViewById(R.id.title);
        mActionbarTitle.setText(getTitleData());
        // The native title is blanked so only the custom TextView shows text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Binding starts here rather than in onCreate, so it happens after the content view is
        // set.
        bindService();


    }

    /**
     * Only usable after initActionBar has found the title view.
     */
    protected void setActionBarTitle(String title) {
        mActionbarTitle.setText(title);
    }

    /**
     * mService is set only when the connection succeeds and stays null until then;
     * onServiceDisconnected does not clear it.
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


    public void bindService() {
        // The flag is never reset, so one activity binds at most once. startService before binding
        // keeps the service alive beyond the binding until onDestroy calls stopSelf.
        if (!isBindService) {
            isBindService = true;
            Intent i = new Intent(this, DevicesService.class);
            startService(i);
            bindService(i, mConnection, BIND_AUTO_CREATE);

        }

    }

    @Override
    protected void onDestroy() {
        // When the service never connected, none of the teardown runs, including the unbind.
        if (mService != null) {
            mService.setDevicesDrawLinseter(null);
            mService.closeVideoAudioByNow();
            unbindService(mConnection);
            mService.closeAll();
            mService.stopSelf();
            StorePrferences.removeKey(this, "CACHE_KEY_STATUS_BASE");
        }
        super.onDestroy();
    }

    public abstract String getTitleData();


}
