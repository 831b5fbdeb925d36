/*
 * Lists the recordings stored on one device, passed in as a DeviceBean. Once the device service is
 * bound, a refresh asks the device for its recording list. The reply arrives through
 * deviceCmdResultSend as JSON and replaces the rows shown. Tapping an entry opens
 * PlayRemoteVideoActivity for result, and this list closes when the player reports false or the
 * device's status is missing or not 1.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteVideoNoSortAdpter;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.model.ResultRemoteViewModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RemoteVideoActivity extends BaseNoMainDevicesActivity implements RemoteVideoNoSortAdpter.OnRemoteVideoItemClick, SwipeRecyclerView.OnDownLoadUpLoad {

    @Override
    public void initIntentData() {

        mDeviceBean = (DeviceBean) getIntent().getExtras().getSerializable("DATA");
        mDeviceId = mDeviceBean.getId();
        super.initIntentData();
    }

    /**
     * Sends the request and arms a 3 s fallback that ends the refresh indicator if no reply
     * arrives; a reply runs the same runnable at once instead.
     */
    @Override
    public void onTRefresh() {
        NM.e("onRefresh", "onRefresh");
        getRemoteVideo();
        mHandler.postDelayed(mRunnable, 3000);
    }

    @Override
    public void onUpLoad() {

    }

    private DevicesService mService;

    /**
     * Asks for the list with arguments 0 and 10; the reply comes back asynchronously as command
     * result 24583.
     */
    public void getRemoteVideo() {
        mService.getRemoteVideo(mDeviceBean.getId(), 0, 10);
    }

    /**
     * The refresh starts here rather than in initView because getRemoteVideo needs mService.
     */
    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
        mSwipeRecyclerView.onRefresh();
        mSwipeRecyclerView.setRefreshing(true);


    }

    @Override
    public String getTitleData() {
        // Falls back to the id when the device has no name.
        return mDeviceBean.getName() == null ? mDeviceBean.getId() : mDeviceBean.getName();
    }

    private List<RemoteViewModel> mData;
    private SwipeRecyclerView mSwipeRecyclerView;
    private RemoteVideoNoSortAdpter mRemoteVideoNoSortAdpter;
    DeviceBean mDeviceBean;

    @Override
    public void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.srv_reomte);
        int magin = (int) getResources().getDimensionPixelSize(R.dimen.line_magin);
        mSwipeRecyclerView.getmRV().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.color.split_line_color)
                .margin(magin, magin)
                .size(1)
                .build());
    }

    @Override
    public void initViewDataOrListener() {
        mData = new ArrayList<>();
        mRemoteVideoNoSortAdpter = new RemoteVideoNoSortAdpter(RemoteVideoActivity.this, mData, mDeviceBean);
        mSwipeRecyclerView.setAdapter(mRemoteVideoNoSortAdpter);
        mSwipeRecyclerView.setmOnDownLoadUpLoad(this);

        mRemoteVideoNoSortAdpter.setmOnRemoteVideoItemClick(this);
    }

    @Override
    public void initViewVisable() {


    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_remotevideo;
    }

    String mDeviceId;

    Handler mHandler = new Handler();
    /**
     * Ends whichever indicator is still active, pull-to-refresh or load-more.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeRecyclerView.isRefreshing()) {
                mSwipeRecyclerView.setOnRefreshEnd();
            }

            if (!mSwipeRecyclerView.isLoadFinish()) {
                mSwipeRecyclerView.setOnUpLoadEnd();
            }
        }

    };

    @Override
    public void deviceCmdResultSend(String deviceId, short cmdResult, String data) {

        if (mDeviceId.equals(deviceId)) {
            switch (cmdResult) {
                // remote video file list
                case 24583:
                    ResultRemoteViewModel fromJson = StorePrferences.getFromJson(data, ResultRemoteViewModel.class);
                    // If the JSON does not parse or has no list, the current rows stay as they
                    // are, but the indicators are still ended below.
                    List<RemoteViewModel> data1 = fromJson != null ? fromJson.getData() : null;
                    if (fromJson != null && data1 != null) {
                        mData.clear();
                        // Entries with tt <= 0 are collected first and removed afterwards, because
                        // removing from data1 inside the for-each would throw
                        // ConcurrentModificationException. For example, tt values 30, 0, -1, 12
                        // leave the rows with 30 and 12.
                        List<RemoteViewModel> arraySorts = new ArrayList<>();
                        for (RemoteViewModel remoteViewModel : data1) {
                            if (remoteViewModel.getTt() <= 0) {
                                arraySorts.add(remoteViewModel);
                            }
                        }
                        data1.removeAll(arraySorts);
                        mData.addAll(data1);
                        mRemoteVideoNoSortAdpter.notifyDataSetChanged();
                    }
                    // Cancels the pending 3 s fallback and ends the indicators immediately.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.post(mRunnable);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(List<RemoteViewModel> list, int position) {

        Intent intent = new Intent(getContext(), PlayRemoteVideoActivity.class);
        intent.putExtra("DATA", list.get(position));
        // Request code 8 is matched in activityResultSussce.
        startActivityForResult(intent, 8);

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the preference keyed by this device's id triggers a status check.
        if (key.equals(mDeviceId)) {
            onStatusChange();
        }
    }


    /**
     * Closes the list when the device's status is missing or anything other than 1; does nothing
     * before the service is bound.
     */
    private void onStatusChange() {
        if (mDeviceId != null && mService != null) {
            DeviceStatusModel deviceStatus = mService.getDeviceStatus(mDeviceId);
            if (deviceStatus != null) {
                if (deviceStatus.getStatus() != 1) {
                    showToastShort(R.string.error_statuschange);
                    finish();
                }
            } else {
                showToastShort(R.string.error_statuschange);
                finish();
            }
        }
    }

    @Override
    public void activityResultSussce(Intent data, int requestCode) {
        super.activityResultSussce(data, requestCode);
        switch (requestCode) {
            case 8:
                // The player writes DATA false only after its status check fails, so the list
                // closes too; a missing DATA extra also reads as false.
                boolean flag = data.getExtras().getBoolean("DATA");
                if (!flag) {
                    finish();
                }
                break;
        }
    }
}
