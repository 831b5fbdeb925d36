/*
 * Shows one device's remote recordings as a list of dates, each date opening that day's
 * recordings. The device comes in as a serialized DeviceBean under "DATA". Once the device service
 * is bound, a refresh sends the list request. The reply arrives through deviceCmdResultSend, which
 * drops entries whose tt is not positive. parseData2Map then groups the rest by display date into
 * mLinkedHashMap and the mData date list that the adapter shows. Clicking a date opens
 * RemoteVideoFileActivity with that day's entries. A preference change for this device re-checks
 * its status and closes the screen if it is no longer 1.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteVideoListAdpter;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.model.ResultRemoteViewModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RemoteVideoListActivity extends BaseNoMainDevicesActivity implements RemoteVideoListAdpter.OnRemoteVideoItemClick, SwipeRecyclerView.OnDownLoadUpLoad {
    DeviceBean mDeviceBean;
    private DevicesService mService;
    private String mDeviceId;
    private RemoteVideoListAdpter mRemoteVideoListAdpter;
    private List<String> mData;
    /**
     * Maps each display date to its recordings. It is a plain HashMap, so the order of dates on
     * screen comes from mData, which gets each date once in first-seen order.
     */
    HashMap<String, List<RemoteViewModel>> mLinkedHashMap = new HashMap<>();
    Handler mHandler = new Handler();
    private SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Ends a running pull-to-refresh (with the loading toast) and any unfinished load-more, so the
     * list's indicators settle. Both the refresh path and the reply handler post it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeRecyclerView.isRefreshing()) {
                mSwipeRecyclerView.setOnRefreshEnd();
                showToastShort(R.string.loading);
            }
            if (!mSwipeRecyclerView.isLoadFinish()) {
                mSwipeRecyclerView.setOnUpLoadEnd();
            }
        }
    };

    @Override
    public void initIntentData() {
        // Needs a Serializable DeviceBean under "DATA" in the extras. Without extras this throws
        // before mDeviceId is set, and the later reply and status checks compare against
        // mDeviceId.
        mDeviceBean = (DeviceBean) getIntent().getExtras().getSerializable("DATA");
        mDeviceId = mDeviceBean.getId();
        super.initIntentData();
    }

    @Override
    public void onTRefresh() {
        NM.e("onRefresh", "onRefresh");
        getRemoteVideo();
        // A zero delay runs mRunnable on the next pass of the main loop, so the refresh indicator
        // ends right after the request is sent rather than when the reply arrives.
        mHandler.postDelayed(mRunnable, 0);

    }

    @Override
    public void onUpLoad() {

    }

    public void getRemoteVideo() {
        // Passes the device id with 0 and 10. The list itself is filled only when
        // deviceCmdResultSend handles the matching reply.
        mService.getRemoteVideo(mDeviceBean.getId(), 0, 10);
    }

    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
        // Starting the refresh here means the first request goes out only once mService is set,
        // since getRemoteVideo dereferences it.
        mSwipeRecyclerView.onRefresh();
        mSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public String getTitleData() {
        // A device with no name is titled by its id.
        return mDeviceBean.getName() == null ? mDeviceBean.getId() : mDeviceBean.getName();
    }

    @Override
    public void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.srv_reomte);
        int margin = getResources().getDimensionPixelSize(R.dimen.line_magin);
        mSwipeRecyclerView.getmRV().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.color.split_line_color)
                .margin(margin, margin)
                .size(1)
                .build());
    }

    @Override
    public void initViewDataOrListener() {
        mData = new ArrayList<>();
        mRemoteVideoListAdpter = new RemoteVideoListAdpter(this, mData, mDeviceBean);
        mSwipeRecyclerView.setAdapter(mRemoteVideoListAdpter);
        mSwipeRecyclerView.setmOnDownLoadUpLoad(this);
        mRemoteVideoListAdpter.setmOnRemoteVideoItemClick(this);
    }

    @Override
    public void initViewVisable() {


    }


    @Override
    public int getContentViewRid() {
        return R.layout.activity_remotevideo;
    }

    @Override
    public void deviceCmdResultSend(String deviceid, short cmd, String msg) {
        // Replies for other devices are ignored.
        if (mDeviceId.equals(deviceid)) {
            switch (cmd) {
                // remote video list reply
                case 24583:
                    ResultRemoteViewModel resultRemoteViewModel = StorePrferences.getFromJson(msg, ResultRemoteViewModel.class);
                    List<RemoteViewModel> datas = resultRemoteViewModel != null ? resultRemoteViewModel.getData() : null;
                    if (resultRemoteViewModel != null && datas != null) {
                        mData.clear();
                        // Entries with tt of zero or less are collected first and removed
                        // afterwards, because removing from datas inside the for-each loop would
                        // throw ConcurrentModificationException.
                        List<RemoteViewModel> removeDatas = new ArrayList<>();
                        for (RemoteViewModel mediaModel : datas) {
                            if (mediaModel.getTt() <= 0) {
                                removeDatas.add(mediaModel);
                            }
                        }

                        datas.removeAll(removeDatas);
                        parseData2Map(datas);
                        mRemoteVideoListAdpter.notifyDataSetChanged();
                    }
                    // Removing before posting keeps at most one pending run, and it runs whether
                    // or not the reply parsed.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.post(mRunnable);

                    break;
            }
        }

    }


    @Override
    public void onItemClick(List<String> datas, int position) {
        String data = datas.get(position);
        Intent intent = new Intent(getContext(), RemoteVideoFileActivity.class);
        // Map values are ArrayLists, so the cast to Serializable holds. Request code 8 is the one
        // handled in activityResultSussce.
        intent.putExtra("DATA", (Serializable) mLinkedHashMap.get(data));
        intent.putExtra("DATE", data);
        intent.putExtra("DEVICEBEAN", mDeviceBean);
        startActivityForResult(intent, 8);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String msg) {
        // Only changes keyed by this device's id lead to a status check.
        if (msg.equals(mDeviceId)) {
            onStatusChange();
        }
    }

    private void onStatusChange() {
        // Without a bound service the check is skipped. An unknown device, or any status other
        // than 1, shows the error toast and closes the screen.
        if (mDeviceId != null) {
            if (mService == null) {
                return;
            }
            DeviceStatusModel deviceStatusModel = mService.getDeviceStatus(mDeviceId);
            if (deviceStatusModel != null) {
                int status = deviceStatusModel.getStatus();
                if (status != 1) {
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
    public void activityResultSussce(Intent intent, int requestCode) {
        super.activityResultSussce(intent, requestCode);
        switch (requestCode) {
            case 8:
                // A missing or false "DATA" flag closes this list too, because getBoolean defaults
                // to false. getExtras() must be non-null here.
                boolean mIsRefresh = intent.getExtras().getBoolean("DATA");
                if (!mIsRefresh) {
                    finish();
                }
                break;
        }
    }

    /**
     * Example: records whose show times come out as A, B, A give mData [A, B]. The map then holds
     * A for the first and third records and B for the second.
     */
    public void parseData2Map(List<RemoteViewModel> mediaModels) {
        mLinkedHashMap.clear();
        mData.clear();
        for (final RemoteViewModel mediaModel : mediaModels) {
            String dateTime = mediaModel.getShowTime(getContext());
            List<RemoteViewModel> datas;
            if (!mLinkedHashMap.containsKey(dateTime)) {
                datas = new ArrayList<>();
                mData.add(dateTime);
            } else {
                datas = mLinkedHashMap.get(dateTime);
            }
            datas.add(mediaModel);
            mLinkedHashMap.put(dateTime, datas);
        }

    }
}
