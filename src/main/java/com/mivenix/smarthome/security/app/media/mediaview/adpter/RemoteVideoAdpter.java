/*
 * Shows remote video records in a RecyclerView, sorted newest date first, with a date header over
 * one record per date. addAllItem tags a batch with a device id on a worker thread. It then merges
 * the batch into the shared mDatas through addItem's sorted insert, on the handler's thread, and
 * notifies the view once. isAdding and mThread let clear, or a newer batch, cancel a load that is
 * still pending. At bind time mMap picks which record shows the header for its date, and a row
 * click hands the whole list and the row position to the registered listener.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.xiaofang.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RemoteVideoAdpter extends BaseRecyclerViewAdpter {

    Context mContext;
    List<RemoteViewModel> mDatas;
    LayoutInflater mLayoutInflater;
    RemoteVideoAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick;
    LinkedHashMap<String, List<RemoteViewModel>> mLinkMap = new LinkedHashMap<>();
    /**
     * Maps a date string to the record that shows that date's header; it is filled lazily as rows
     * are bound.
     */
    HashMap<String, RemoteViewModel> mMap = new HashMap<>();
    Handler mHandler = new Handler();
    /**
     * True while an addAllItem batch is pending; clear sets it false, which makes the tagging loop
     * return early and the posted insert do nothing.
     */
    boolean isAdding;
    /**
     * The latest load thread; the posted insert compares itself against it so that only the newest
     * batch is applied.
     */
    Thread mThread;

    public RemoteVideoAdpter(Context context, List<RemoteViewModel> remoteViewModels) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDatas = remoteViewModels;
        mEmptyIconResId = R.mipmap.empty_video;
        mEmptyTxtResId = R.string.empty_novideo;
    }

    /**
     * Tags each item with deviceid on a new thread, then inserts them in date order on mHandler's
     * thread and notifies the view once. mMap is cleared so header owners are picked again on the
     * next binds. mDatas is cleared only when an earlier load thread exists.
     */
    public void addAllItem(final List<RemoteViewModel> datas, final String deviceid) {
        mMap.clear();
        isAdding = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
            mDatas.clear();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                final int realCount = datas.size();
                for (int i = 0; i < realCount; i++) {
                    // Checked per item so that a clear during tagging stops the worker without
                    // posting anything.
                    if (isAdding) {
                        datas.get(i).setDeviceId(deviceid);
                    } else {
                        return;
                    }
                }
                // The inserts and the notify are posted through mHandler, which is bound to the
                // thread that built the adapter, so they run there and not on this worker.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later addAllItem replaces mThread, so a post left by an older thread
                        // fails the self check and its batch is dropped; a clear fails the
                        // isAdding check.
                        if (!isAdding || mThread != self) {
                            return;
                        }
                        for (int i = 0; i < realCount; i++) {
                            addItem(datas.get(i), i != realCount - 1);
                        }
                        isAdding = false;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        mThread.start();
    }

    public void addItem(RemoteViewModel remoteViewModel) {
        addItem(remoteViewModel, false);
    }

    /**
     * Keeps mDatas in descending order of the date with dashes removed: the new item goes before
     * the first element with a smaller value, or at the end if there is none. For example, with
     * 1205 and 1203 in the list, a new 1204 passes 1205 (not greater, and not the last element)
     * and is inserted at index 1. An equal value lands after the existing equal ones. The first
     * item into an empty list is marked head directly.
     */
    public void addItem(RemoteViewModel remoteViewModel, boolean isMore) {
        //没有时间比对，直接添加
        if (mDatas.size() == 0) {
            remoteViewModel.setHead(true);
            mDatas.add(remoteViewModel);
        } else {
            int listSize = mDatas.size();
            for (int i = 0; i < listSize; i++) {
                RemoteViewModel bean = mDatas.get(i);
                // Pairs with a null date are logged and skipped rather than compared.
                if (remoteViewModel.getDate() == null || bean.getDate() == null) {
                    Log.e("addItem", "数据有误");
                    continue;
                }
                //根据时间来确认在那个位置插入
                long fileStrtime = Long.parseLong(remoteViewModel.getDate().replace("-", ""));
                long listStrtime = Long.parseLong(bean.getDate().replace("-", ""));

                if (fileStrtime > listStrtime) {
                    mDatas.add(i, remoteViewModel);
                    break;
                } else if (fileStrtime <= listStrtime && i == listSize - 1) {
                    mDatas.add(i + 1, remoteViewModel);
                    break;
                }
            }
        }
    }

    @Override
    public int getEmptyHeight() {
        // mHeight less three dimension resources read through getPSByDId.
        return mHeight - getPSByDId(R.dimen.tab_height) - getPSByDId(R.dimen.toolbarheight) - getPSByDId(R.dimen.item_wifi_height);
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
        // A single view type, so every row uses the same ViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.rv_item_remotedevice, viewGroup, false));
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The first record bound for a date since mMap was last cleared becomes its head; every
        // other record with that date has head reset to false, so recycled rows hide tv_head.
        RemoteViewModel mFileBean = mDatas.get(i);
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
        // Falls back to the device id when the name is null or empty.
        holder.tv_devicename.setText(TextUtils.isEmpty(mFileBean.getDeviceName()) ? mFileBean.getDeviceId() : mFileBean.getDeviceName());
        holder.tv_filename.setText(filename);

        holder.tv_time.setText(getVideoTime(mFileBean.getTt()));
        if (mFileBean.isHead()) {
            holder.tv_head.setVisibility(View.VISIBLE);
            holder.tv_head.setText(mFileBean.getHeadShowTime(mContext));
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }

    }

    /**
     * Turns a count of seconds into hh:mm:ss; for example, 3725 gives sec1 5, sec 62, hours 1 and
     * min 2, so the result is "01:02:05".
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
     * Pads values below 10 with a leading zero; values of 10 or more keep all their digits, so 125
     * hours prints as "125".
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

    public void clear() {
        // Clearing isAdding first cancels any batch still being tagged or waiting to be posted.
        isAdding = false;
        mDatas.clear();
        mLinkMap.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_content;
        TextView tv_head;
        TextView tv_devicename;
        TextView tv_filename;
        TextView tv_time;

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
                // getLayoutPosition is the row's position in the current layout, which is an index
                // into mDatas.
                mOnRemoteVideoItemClick.onItemClick(mDatas, getLayoutPosition());
            }
        }
    }

    public void setmOnRemoteVideoItemClick(RemoteVideoAdpter.OnRemoteVideoItemClick mOnRemoteVideoItemClick) {
        this.mOnRemoteVideoItemClick = mOnRemoteVideoItemClick;
    }

    public interface OnRemoteVideoItemClick {
        void onItemClick(List<RemoteViewModel> dates, int currentPosition);
    }
}
