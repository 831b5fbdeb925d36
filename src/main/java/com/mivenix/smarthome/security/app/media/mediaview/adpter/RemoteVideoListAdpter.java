/*
 * Shows a plain list of strings, one per row, in the order of the caller's list. Binding only sets
 * each row's text view to its string. The whole row view is clickable, and a click passes the list
 * and the tapped position to the registered listener.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.xiaofang.R;

import java.util.List;

public class RemoteVideoListAdpter extends BaseRecyclerViewAdpter {

    Context mContext;
    DeviceBean mDeviceBean;
    /**
     * The caller's list itself, so clear() also empties it for the caller.
     */
    List<String> mDatas;
    LayoutInflater mLayoutInflater;
    RemoteVideoListAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick;

    public RemoteVideoListAdpter(Context context, List<String> remoteViewModels, DeviceBean deviceBean) {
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
        // Only one view type, so every row inflates rv_item_remotelist.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RemoteVideoListAdpter.ViewHolder(mLayoutInflater.inflate(R.layout.rv_item_remotelist, viewGroup, false));
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final String mFileBean = mDatas.get(i);
        RemoteVideoListAdpter.ViewHolder holder = (RemoteVideoListAdpter.ViewHolder) viewHolder;
        // The string is shown as it is, with no formatting.
        holder.tv_head.setText(mFileBean);
    }

    /**
     * Seconds to hh:mm:ss; for example, 3600 gives sec1 0, sec 60, hours 1 and min 0, so the
     * result is "01:00:00".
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
     * Adds a leading zero below 10, so 0 becomes "00".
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
     * Empties the shared list and redraws, which lets the base class report isEmpty as true.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_head;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            // The click listener sits on the whole item view, so a tap anywhere on the row counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnRemoteVideoItemClick != null) {
                mOnRemoteVideoItemClick.onItemClick(mDatas, getLayoutPosition());
            }
        }
    }

    public void setmOnRemoteVideoItemClick(RemoteVideoListAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick) {
        this.mOnRemoteVideoItemClick = mOnRemoteVideoItemClick;
    }

    public interface OnRemoteVideoItemClick {
        void onItemClick(List<String> dates, int currentPosition);
    }
}
