/*
 * Shows a pull-to-refresh list of remote video records collected from each device id the bound
 * DevicesService reports. Once the service is bound, onRefreshNewPaging empties the list, builds
 * one Paging per device in mPagings and asks the service for that device's records. Replies arrive
 * later through deviceCmdResultSend, which appends the records to the adapter and stores the
 * reply's page index and total on that device's Paging. mRunnable stops the refresh and load-more
 * indicators, either three seconds after a refresh or as soon as a reply arrives. Tapping a row
 * opens PlayRemoteVideoActivity with that record.
 */
package com.mivenix.smarthome.security.app.media.mediaview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.smarthome.security.app.interf.OnBindService;
import com.mivenix.smarthome.security.app.media.activity.PlayRemoteVideoActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteVideoAdpter;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.Paging;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.model.ResultRemoteViewModel;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteVideoView extends FrameLayout implements OnBindService, RemoteVideoAdpter.OnRemoteVideoItemClick, SwipeRecyclerView.OnDownLoadUpLoad, IDeviceCmdResultListner {
    Context mContext;
    private SwipeRecyclerView mSwipeRecyclerView;
    private DevicesService mService;
    private RemoteVideoAdpter mRemoteVideoAdpter;
    /**
     * Handed to the adapter at construction; the view itself never reads it again.
     */
    private List<RemoteViewModel> mData = new ArrayList<>();
    /**
     * Page size requested from each device on every fetch.
     */
    static final int DEFALUT_ADDCOUNT = 10;
    /**
     * Keyed by device id and rebuilt from scratch on each refresh; deviceCmdResultSend looks up
     * the replying device here to record its page and total.
     */
    HashMap<String, Paging> mPagings = new HashMap<>();
    Handler mHandler = new Handler();
    /**
     * Shared by the refresh timeout and the reply handler, so it only ends whichever indicator is
     * still active.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeRecyclerView.isRefreshing())
                mSwipeRecyclerView.setOnRefreshEnd();
            if (!mSwipeRecyclerView.isLoadFinish())
                mSwipeRecyclerView.setOnUpLoadEnd();
        }
    };

    public RemoteVideoView(Context context) {
        super(context);
        mContext = context;
        mSwipeRecyclerView = (SwipeRecyclerView) LayoutInflater.from(context).inflate(R.layout.view_remotevideo, null);
        mSwipeRecyclerView.getmRV().addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(R.color.line2_color).size(1).build());
        mRemoteVideoAdpter = new RemoteVideoAdpter(context, mData);
        mSwipeRecyclerView.setAdapter(mRemoteVideoAdpter);
        mSwipeRecyclerView.setmOnDownLoadUpLoad(this);
        mRemoteVideoAdpter.setmOnRemoteVideoItemClick(this);
        addView(mSwipeRecyclerView);
    }

    /**
     * Restarts paging from the first request for every device; the delayed post stops the spinner
     * even if no device ever answers.
     */
    @Override
    public void onTRefresh() {
        onRefreshNewPaging();
        mHandler.postDelayed(mRunnable, 3000);
    }

    /**
     * Load-more does nothing here, so new records are only fetched on refresh or service bind.
     */
    @Override
    public void onUpLoad() {
    }

    /**
     * Sends one independent request per device. A refresh re-requests the stored page, while
     * load-more asks for the next one: a Paging at page 2 gives 2 on refresh and 3 otherwise.
     */
    public void getRemoteVideo(boolean isOnRefresh) {
        NM.e(this, "getRemoteVideo:isOnRefresh:" + isOnRefresh);
        for (Map.Entry<String, Paging> entry : mPagings.entrySet()) {
            String key = entry.getKey();
            Paging paging = entry.getValue();
            NM.e(this, "getRemoteVideo:key:" + key);
            mService.getRemoteVideo(key, isOnRefresh ? paging.getPage() : paging.getPage() + 1, paging.getSize());
        }
    }

    /**
     * mService must be set before any refresh, because onRefreshNewPaging reads device ids and
     * beans from it.
     */
    @Override
    public void onBindServiceEnd(Service service) {
        mService = (DevicesService) service;
        onRefreshNewPaging();
    }

    /**
     * Clears the adapter and the old pagings first, so records and devices from the previous load
     * do not survive the rebuild.
     */
    public void onRefreshNewPaging() {
        mRemoteVideoAdpter.clear();
        mPagings.clear();
        List<String> deviceids = mService.getAllDeviceId();
        NM.e(this, "onRefreshNewPaging:" + (deviceids != null ? deviceids.size() : "null"));
        for (String deviceid : deviceids) {
            DeviceBean deviceBean = mService.getDeviceBeanById(deviceid);
            String name = deviceBean.getName();
            Paging paging = new Paging();
            paging.setDeviceid(deviceid);
            // Falls back to the device id when the device has no name.
            paging.setDeviceName(name == null ? deviceBean.getId() : name);
            paging.setSize(DEFALUT_ADDCOUNT);
            mPagings.put(deviceid, paging);
        }
        getRemoteVideo(true);
    }

    /**
     * Only one command is handled; every other command id is ignored.
     */
    @Override
    public void deviceCmdResultSend(String deviceid,short cmd,String content) {
        switch (cmd){
            // remote video records response
            case 24583: {
                ResultRemoteViewModel resultRemoteViewModel = StorePrferences.getFromJson(content, ResultRemoteViewModel.class);
                if (resultRemoteViewModel != null && resultRemoteViewModel.getData() != null) {
                    mRemoteVideoAdpter.addAllItem(resultRemoteViewModel.getData(), deviceid);
                    Paging paging = mPagings.get(deviceid);
                    // The page index from the reply becomes the base for the next load-more
                    // request.
                    paging.setPage(resultRemoteViewModel.getPageIndex());
                    paging.setTotal(resultRemoteViewModel.getTotalCount());
                    mRemoteVideoAdpter.notifyDataSetChanged();
                }
                // Cancels a pending three-second timeout and ends the indicators right away; this
                // also happens when the reply could not be parsed.
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(List<RemoteViewModel> model, int postion) {
        // The item is taken from the list the adapter passes back, at the tapped position.
        Intent intent = new Intent(mContext, PlayRemoteVideoActivity.class);
        intent.putExtra("DATA", model.get(postion));
        mContext.startActivity(intent);
    }

}
