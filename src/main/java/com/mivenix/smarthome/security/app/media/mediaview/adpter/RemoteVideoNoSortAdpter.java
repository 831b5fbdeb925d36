/*
 * Shows the remote video records of one DeviceBean in the order of the caller's list, without
 * sorting. When a row is bound, its record is first stamped with that device's id and name. A date
 * header appears above the record that mMap holds as the first one bound for its date. clear
 * empties both the list and mMap, so headers are chosen afresh for the next data. A row click
 * passes the whole list and the row position to the listener.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.xiaofang.R;

import java.util.HashMap;
import java.util.List;

public class RemoteVideoNoSortAdpter extends BaseRecyclerViewAdpter {

    Context mContext;
    DeviceBean mDeviceBean;
    List<RemoteViewModel> mDatas;
    LayoutInflater mLayoutInflater;
    RemoteVideoNoSortAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick;
    /**
     * Maps a date string to the record that shows that date's header; clear resets it along with
     * the list.
     */
    HashMap<String, RemoteViewModel> mMap = new HashMap<>();

    public RemoteVideoNoSortAdpter(Context context, List<RemoteViewModel> remoteViewModels, DeviceBean deviceBean) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDatas = remoteViewModels;
        mEmptyIconResId = R.mipmap.empty_video;
        mEmptyTxtResId = R.string.empty_novideo;
        this.mDeviceBean = deviceBean;
    }


    @Override
    public int getEmptyHeight() {
        // mHeight less the tab and toolbar dimensions, read through getPSByDId.
        return mHeight - getPSByDId(R.dimen.tab_height) - getPSByDId(R.dimen.toolbarheight);
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public int getCustomItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.rv_item_remote, viewGroup, false));
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RemoteViewModel mFileBean = mDatas.get(i);
        //赋值设备id已经vm本身的设备名
        mFileBean.setDeviceId(mDeviceBean.getId());
        mFileBean.setDeviceName(mDeviceBean.getName());
        // The first bind for a date claims its head. For example, if rows 0 and 1 share a date and
        // row 0 is bound first, row 0 shows the header and row 1 does not. Rebinding row 0 keeps
        // it as head, because the identity check still matches.
        if (!mMap.containsKey(mFileBean.getDate())) {
            mMap.put(mFileBean.getDate(), mFileBean);
        }
        if (mMap.get(mFileBean.getDate()) == mFileBean) {
            mFileBean.setHead(true);
        } else {
            mFileBean.setHead(false);
        }
        String filename = mFileBean.getN();
        ViewHolder holder = (ViewHolder) viewHolder;
        // The name is used when it is non-empty; otherwise the id is shown.
        holder.tv_devicename.setText(TextUtils.isEmpty(mFileBean.getDeviceName()) ? mFileBean.getDeviceId() : mFileBean.getDeviceName());
        holder.tv_filename.setText(filename);

        holder.tv_time.setText(getVideoTime(mFileBean.getTt()));
        // Sets or clears visibility on every bind, because recycled holders may still carry an
        // earlier row's header state.
        if (mFileBean.isHead()) {
            holder.tv_head.setVisibility(View.VISIBLE);
            holder.tv_head.setText(mFileBean.getHeadShowTime(mContext));
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }

    }

    /**
     * Seconds to hh:mm:ss; for example, 3725 becomes "01:02:05".
     */
    public String getVideoTime(int datas) {
        int totalTime = datas;
        int sec1 = totalTime % 60;
        int sec = totalTime / 60;
        int hours = sec / 60;
        int min = sec % 60;
        return getDoubleInt(hours) + ":" + getDoubleInt(min) + ":" + getDoubleInt(sec1);
    }

    /**
     * Pads single-digit values to two characters, so 5 becomes "05".
     */
    public String getDoubleInt(int src) {
        if (src >= 10) {
            return src + "";
        } else {
            return "0" + src;
        }
    }

    @Override
    public int getDataCount() {
        return mDatas.size();
    }

    /**
     * The list and mMap's earlier head owners are both emptied.
     */
    public void clear() {
        mDatas.clear();
        mMap.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_content;
        TextView tv_devicename;
        TextView tv_filename;
        TextView tv_time;
        TextView tv_head;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_devicename = (TextView) itemView.findViewById(R.id.tv_devicename);
            tv_filename = (TextView) itemView.findViewById(R.id.tv_filename);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            ll_content.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnRemoteVideoItemClick != null) {
                // The position comes from getLayoutPosition and indexes into the same mDatas that
                // the listener receives.
                mOnRemoteVideoItemClick.onItemClick(mDatas, getLayoutPosition());
            }
        }
    }

    public void setmOnRemoteVideoItemClick(RemoteVideoNoSortAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick) {
        this.mOnRemoteVideoItemClick = mOnRemoteVideoItemClick;
    }

    public interface OnRemoteVideoItemClick {
        void onItemClick(List<RemoteViewModel> dates, int currentPosition);
    }
}
