/*
 * Main screen with four bottom tabs (devices, alarms, photos and personal) built on a
 * FragmentTabHost, each tab tagged by its label from a string array. A tapped alarm notification
 * arrives through onNewIntent, which switches to the alarm tab. After a short delay it pages the
 * alarm fragment's inner pager by event type. Tab changes, and a preference listener active only
 * between onResume and onPause, call changeBadge for the alarm tab.
 */
package com.mivenix.smarthome.security.app;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.mivenix.smarthome.security.app.alarm.AlarmFragment;
import com.mivenix.smarthome.security.app.base.activity.BaseMainDevicesActivity;
import com.mivenix.smarthome.security.app.device.DevicesFragment;
import com.mivenix.smarthome.security.app.media.PhotoFragment;
import com.mivenix.smarthome.security.app.personal.PersonFragment;
import com.mivenix.smarthome.security.application.SecurityApplication;
import android.support.v4.app.FragmentTabHost;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceMainActivity extends BaseMainDevicesActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private FragmentManager mFragmentManager;

    private LayoutInflater mLayoutInflater;
    private FragmentTabHost mTabHost;

    private int position = 0;

    /**
     * Matches mTextArray and mImageArray index by index. initView loops over this array's length
     * and indexes the other two, so all three need the same length.
     */
    private Class[] mFragmentArray = new Class[]{
            // 设备
            DevicesFragment.class,
            // 报警（推送点击切到这一页，见 onNewIntent）
            AlarmFragment.class,
            //视频/图片
            PhotoFragment.class,
            // 我的
            PersonFragment.class,
    };

    /**
     * Tab labels, which also serve as tab tags for fragment lookups. Loaded in initIntentData and
     * read by initView, setDelay and the tab listener.
     */
    private String[] mTextArray;

    private int[] mImageArray = new int[]{R.drawable.device_state, R.drawable.alarm_state, R.drawable.photo_state, R.drawable.person_state};


    @Override
    public void initIntentData() {
        mTextArray = getResources().getStringArray(R.array.bootom_nav);
        super.initIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JpushAlarmModel alarmModel = (JpushAlarmModel) intent.getSerializableExtra("JpushAlarmModel");
        if (intent != null && alarmModel != null) {
            // 根据报警事件类型选择要显示的页
            int index = 0;
            // Event 1 maps to page 0, 6 to 2, 7 and 8 to 1, and 9 and 10 to 3; any other event
            // keeps page 0.
            switch (alarmModel.getEvent()) {
                case 1:
                    index = 0;
                    break;
                case 6:
                    index = 2;
                    break;
                case 7:
                case 8:
                  index = 1;
                    break;
                case 9:
                case 10:
                    index = 3;
                    break;
            }
            // Tab 1 is the alarm tab whatever the event; only the inner page differs.
            mTabHost.setCurrentTab(1);
            setDelay(index);
        }
    }

    /**
     * Runs 300 ms after posting and looks the fragment up by the alarm tab's tag; if no fragment
     * has that tag, the page stays unchanged.
     */
    public void setDelay(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getFragment(mTextArray[1]) != null) {
                    getFragment(mTextArray[1]).getmListViewViewPager().setCurrentItem(position);
                }
            }
        }, 300);
    }

    @Override
    public void initView() {
        // Request code 1 is the one handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(DeviceMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        mLayoutInflater = LayoutInflater.from(this);
        mFragmentManager = getSupportFragmentManager();
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, mFragmentManager, R.id.device_real_tabcontent);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            View tabItem = getTabItemView(i);
            mTabItemViews.add(tabItem);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextArray[i]).setIndicator(tabItem);
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            changeBadge(i);
        }
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // If the tag matches no label, position keeps its previous value.
                for (int i = 0; i < mTextArray.length; i++) {
                    if (s.equals(mTextArray[i])) {
                        position = i;
                        break;
                    }
                }
                // Takes the fragment from the manager's list by tab index and calls its onResume
                // directly. The size check stops an index past the end when fewer fragments have
                // been added.
                if (position < mFragmentManager.getFragments().size()) {
                    Fragment fragment = mFragmentManager.getFragments().get(position);
                    if (fragment != null) {
                        fragment.onResume();
                    }
                }
                if (position == 1) {
                    changeBadge(position);
                }
                Log.e("tab1111", s + "  " + position);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:// 授权
                // Only the first result, the write permission, is checked. An empty result array,
                // as Android returns after an interrupted request, shows nothing.
                if (grantResults != null && grantResults.length > 0
                        && !(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showToastShort(R.string.pt_nowritepermissions);
                }
                break;
        }

    }

    @Override
    protected boolean isListenerUpdate() {
        return true;
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_device_main;
    }

    @Override
    public String getTitleData() {
        return getString(R.string.app_name);
    }

    /**
     * Indicator views in tab order, filled by initView.
     */
    List<View> mTabItemViews = new ArrayList<>();

    private View getTabItemView(int index) {
        View view = mLayoutInflater.inflate(R.layout.layout_tabfoot, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mImageArray[index]), null, null);
        textView.setText(mTextArray[index]);
        return view;
    }

    void changeBadge(int position) {
    }

    //获取消息数量
    private int getMsgCount(int i) {
        if (i == 1) {
            // Counts the stored alarm records not yet read for the logged-in account; every other
            // tab gets 0.
            return new Select().from(JpushAlarmModel.class).where("isread=?", false).and("accountId=?", SecurityApplication.getInstance().getLoginBean().getId()).count();
        }
        return 0;
    }

    @Override
    public void deviceCmdResultSend(String sendUserClientAsDid, short cmd, String describe) {
        NM.e(this, "deviceCmdResultSenddid:" + sendUserClientAsDid + ";cmd:" + cmd + ";result:" + describe);
    }

    @Override
    public void onBindServiceEnd(Service mBoundService) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The cast holds only for the alarm tab's tag; the result is null if no fragment has the given
     * tag.
     */
    private AlarmFragment getFragment(String name) {
        return (AlarmFragment) mFragmentManager.findFragmentByTag(name);
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so preference changes refresh the badge
        // only while this screen is in front.
        getSharedPreferences("CACHE_KEY_DATACHANGE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        changeBadge(1);
        super.onResume();
    }

    @Override
    public void onPause() {
        getSharedPreferences("CACHE_KEY_DATACHANGE", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        NM.e(this, "onSharedPreferenceChanged:");
        changeBadge(1);
    }
}
