/*
 * Lists devices by name, using the id when a device has no name, and disables the name of any
 * device whose status is not 1. Taps on enabled rows go to the OnRemoteDeviceListItemClick
 * listener with the device and its position. The constructor sets the empty-state text and icon
 * that the base adapter shows when the list is empty.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.xiaofang.R;

import java.util.List;

public class RemoteDeviceListAdpter extends BaseRecyclerViewAdpter {
    List<DeviceBean> mDatas;

    /**
     * The device list is kept by reference, so the caller's changes to it show after a notify.
     */
    public RemoteDeviceListAdpter(Context context, List<DeviceBean> datas) {
        super(context);
        mDatas = datas;
        mEmptyTxtResId = R.string.empty_noremotevideo;
        mEmptyIconResId = R.mipmap.empty_video;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.rv_item_remotedevice, parent, false));
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        DeviceBean deviceBean = mDatas.get(position);
        String name = deviceBean.getName();
        name = name == null ? deviceBean.getId() : name;
        // The enabled state also acts as the click gate: ViewHolder.onClick ignores rows whose
        // name view is disabled.
        h.tv_name.setEnabled(deviceBean.getStatus() == 1);
        h.tv_name.setText(name);
    }

    @Override
    public int getEmptyHeight() {
        // The empty view fills the screen height left after the tab bar, the toolbar and one item
        // height.
        return mHeight - getPSByDId(R.dimen.tab_height) - getPSByDId(R.dimen.toolbarheight) - getPSByDId(R.dimen.item_wifi_height);
    }

    @Override
    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public int getCustomItemViewType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return mDatas.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current layout position to pick the device, and does nothing if no
            // listener is set or the device's row is disabled.
            if (mOnRemoteDeviceListItemClick != null && tv_name.isEnabled()) {
                mOnRemoteDeviceListItemClick.onRemoteDeviceListItemClick(mDatas.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }

    public interface OnRemoteDeviceListItemClick {
        void onRemoteDeviceListItemClick(DeviceBean deviceBean, int postion);

    }

    OnRemoteDeviceListItemClick mOnRemoteDeviceListItemClick;

    public OnRemoteDeviceListItemClick getmOnRemoteDeviceListItemClick() {
        return mOnRemoteDeviceListItemClick;
    }

    public void setmOnRemoteDeviceListItemClick(OnRemoteDeviceListItemClick onRemoteDeviceListItemClick) {
        mOnRemoteDeviceListItemClick = onRemoteDeviceListItemClick;
    }
}
