/*
 * Shows a list of WifiInfo entries for picking a network. Each row shows the entry's display name
 * when it has one, with no signal icon. Otherwise it shows the SSID with one of four signal icons
 * chosen from ap_dbm0. A row tap reports the whole list and the row's bound position to the
 * OnItemClick listener.
 */
package com.mivenix.smarthome.security.app.device.activity.adpter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenix.smarthome.security.model.WifiInfo;
import com.mivenix.xiaofang.R;

import java.util.List;

public class WifiAdpter extends RecyclerView.Adapter<WifiAdpter.ViewHolder> {

    OnItemClick mOnItemClick;
    List<WifiInfo> mDatas;

    public WifiAdpter(List<WifiInfo> Datas) {
        mDatas=Datas;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public WifiAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_connnect_device_wifi, parent, false);
        return new WifiAdpter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WifiAdpter.ViewHolder holder, int position) {
        WifiInfo wifiInfo=mDatas.get(position);
        // The bound position is kept on the holder so a click can report it without asking the
        // RecyclerView.
        holder.position=position;
        String showname=wifiInfo.getShowName();
        holder.tv_ssid.setText(showname!=null?wifiInfo.getShowName():wifiInfo.ap_ssid);
        // The status text is cleared on every bind so a reused row never keeps an old status.
        holder.tv_connect_status.setText("");

        if (showname==null) {
            holder.iv_level.setVisibility(View.VISIBLE);
            // An empty ap_dbm0 counts as 0; any text that is not an integer makes parseInt throw.
            int level = Integer.parseInt(TextUtils.isEmpty(wifiInfo.ap_dbm0) ? "0" : wifiInfo.ap_dbm0);
            Log.e("level", level + wifiInfo.ap_dbm0);
            // 0 to 24 selects the first icon, 25 to 49 the second and 50 to 74 the third; anything
            // else takes the fourth, negatives included, so both "80" and "-60" show
            // connect_wifi_4.
            if ((0 <= level) && (level < 25)) {
                holder.iv_level.setImageResource(R.mipmap.connect_wifi_1);
            } else if ((25 <= level) && (level < 50)) {
                holder.iv_level.setImageResource(R.mipmap.connect_wifi_2);
            } else if ((50 <= level) && (level < 75)) {
                holder.iv_level.setImageResource(R.mipmap.connect_wifi_3);
            } else {
                holder.iv_level.setImageResource(R.mipmap.connect_wifi_4);
            }
        }else {
            holder.iv_level.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private int position;

        public final TextView tv_ssid;
        public final TextView tv_connect_status;
        public final ImageView iv_level;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tv_ssid = (TextView) view.findViewById(R.id.tv_ssid);
            tv_connect_status = (TextView) view.findViewById(R.id.tv_connect_status);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClick!=null){
                // Nothing is reported when no listener is set.
                mOnItemClick.onItemClick(mDatas,position);
            }
        }
    }

    public interface OnItemClick{
        void onItemClick(List<WifiInfo> scanResults,int position);
    }

}
