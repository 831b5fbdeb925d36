/*
 * Shows a list of recordings handed over by the opener, titled with the DATE extra, without
 * requesting anything from the device. The bound service is used only to read the device's status.
 * Taps open PlayRemoteVideoActivity for result, and the screen closes when the player reports
 * false or the device's status is missing or differs from 1.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteVideoFileAdpter;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.xiaofang.R;

import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RemoteVideoFileActivity extends BaseNoMainDevicesActivity implements RemoteVideoFileAdpter.OnRemoteVideoItemClick {

    private String mDate;
    private List<RemoteViewModel> mData;

    @Override
    public void initIntentData() {
        // DATA must hold a serializable list of RemoteViewModel, DEVICEBEAN the device and DATE
        // the title; none of them is checked for null here.
        Bundle extras = getIntent().getExtras();
        mData = (List<RemoteViewModel>) extras.getSerializable("DATA");

        mDeviceBean = (DeviceBean) extras.getSerializable("DEVICEBEAN");
        mDate = extras.getString("DATE");
        super.initIntentData();
    }

    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
    }

    @Override
    public String getTitleData() {
        return mDate;
    }

    private RemoteVideoFileAdpter mRemoteVideoFileAdpter;
    private DeviceBean mDeviceBean;
    private DevicesService mService;
    private RecyclerView mRecyclerView;

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.srv_reomte);

        int magin = (int) getResources().getDimensionPixelSize(R.dimen.line_magin);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.color.split_line_color)
                .margin(magin, magin)
                .size(1)
                .build());
    }

    @Override
    public void initViewDataOrListener() {
        // The adapter receives the list read from the intent; this screen never reloads it.
        mRemoteVideoFileAdpter = new RemoteVideoFileAdpter(RemoteVideoFileActivity.this, mData, mDeviceBean);

        mRecyclerView.setAdapter(mRemoteVideoFileAdpter);

        mRemoteVideoFileAdpter.setmOnRemoteVideoItemClick(this);

        mRemoteVideoFileAdpter.notifyDataSetChanged();
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_remotefile;
    }

    @Override
    public void deviceCmdResultSend(String deviceId, short cmdResult, String data) {

        if (mDeviceBean.equals(deviceId)) {
        }
    }

    @Override
    public void onItemClick(List<RemoteViewModel> list, int position) {

        Intent intent = new Intent(getContext(), PlayRemoteVideoActivity.class);
        intent.putExtra("DATA", list.get(position));
        // Request code 8 ties the player's result to activityResultSussce.
        startActivityForResult(intent, 8);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the preference keyed by this device's id triggers a status check, and only once the
        // bean is set.
        if (mDeviceBean != null && key.equals(mDeviceBean.getId())) {
            onStatusChange();
        }
    }

    private void onStatusChange() {
        // Skipped until both the bean and the service are available; a missing status closes the
        // screen the same way as a status other than 1.
        if (mDeviceBean != null && mService != null) {
            DeviceStatusModel deviceStatus = mService.getDeviceStatus(mDeviceBean.getId());
            if (deviceStatus != null) {
                if (deviceStatus.getStatus() != 1) {
                    showToastShort(R.string.error_statuschange);
                    finish();
                    setResult(RESULT_OK);
                }
            } else {
                showToastShort(R.string.error_statuschange);
                finish();
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        super.activityResultSussce(data, requestCode);
        switch (requestCode) {
            case 8:
                // DATA false from the player means its status check failed, so this screen closes
                // as well; a missing extra also reads as false.
                boolean flag = data.getExtras().getBoolean("DATA");
                if (!flag) {
                    finish();
                    setResult(RESULT_OK);
                }
                break;
        }
    }
}
