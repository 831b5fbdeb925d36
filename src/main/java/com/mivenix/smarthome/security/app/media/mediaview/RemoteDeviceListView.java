/*
 * A pull-to-refresh list of every device known to the bound DevicesService, drawn with divider
 * lines. The list loads once the service is bound, on each pull-to-refresh, and on any
 * shared-preference change. The adapter is built on the first load that has a service. Tapping a
 * device whose current status is 1 opens RemoteVideoListActivity for it; otherwise the row is
 * redrawn and a toast is shown.
 */
package com.mivenix.smarthome.security.app.media.mediaview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.mivenix.smarthome.security.app.interf.OnBindService;
import com.mivenix.smarthome.security.app.media.activity.RemoteVideoListActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteDeviceListAdpter;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RemoteDeviceListView extends SwipeRecyclerView implements SharedPreferences.OnSharedPreferenceChangeListener, OnBindService, RemoteDeviceListAdpter.OnRemoteDeviceListItemClick, SwipeRecyclerView.OnDownLoadUpLoad {
    private List<DeviceBean> mData = new ArrayList<>();
    RemoteDeviceListAdpter mRemoteDeviceListAdpter;
    private DevicesService mService;

    public RemoteDeviceListView(Context context) {
        super(context);
        int margin = getResources().getDimensionPixelSize(R.dimen.line_magin);
        mRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .drawable(R.color.split_line_color)
                .margin(margin, margin)
                .size(1)
                .build());
        mRV.setHasFixedSize(true);
        setmOnDownLoadUpLoad(this);
    }

    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
        getDeviceList();
    }


    public void getDeviceList() {

        // The list is cleared even when no service is bound, and the refresh indicator is ended in
        // both cases.
        mData.clear();
        if (mService != null) {
            List<DeviceBean> deviceBeen = mService.getAllDeviceBean();
            if (deviceBeen != null) {
                mData.addAll(deviceBeen);
            }
            // Created once and reused, since the adapter holds mData and only needs notifying
            // afterwards.
            if (mRemoteDeviceListAdpter == null) {
                mRemoteDeviceListAdpter = new RemoteDeviceListAdpter(getContext(), mData);
                setAdapter(mRemoteDeviceListAdpter);
                mRemoteDeviceListAdpter.setmOnRemoteDeviceListItemClick(this);
            }

            mRemoteDeviceListAdpter.notifyDataSetChanged();
        }
        setOnRefreshEnd();
    }

    @Override
    public void onTRefresh() {
        getDeviceList();
    }

    @Override
    public void onUpLoad() {

    }

    @Override
    public void onRemoteDeviceListItemClick(DeviceBean deviceBean, int position) {
        // Status is read from the service's current record for this id, not from the clicked bean.
        // mService must already be bound.
        if (mService.getDeviceBeanById(deviceBean.getId()).getStatus() == 1) {
            Intent intent = new Intent(getContext(), RemoteVideoListActivity.class);
            intent.putExtra("DATA", deviceBean);
            getContext().startActivity(intent);
        } else {
            // Otherwise the row is replaced with the clicked bean and redrawn.
            mData.set(position, deviceBean);
            mRemoteDeviceListAdpter.notifyItemChanged(position);
            Toast.makeText(getContext(), R.string.prop_status, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

            // Any preference change, whatever its key, reloads the full list.
            getDeviceList();

    }
}
