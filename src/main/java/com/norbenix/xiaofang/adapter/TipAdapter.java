/*
 * Shows AMap search Tip results in a list, one item_tips row per tip with its name and address.
 * getCount treats a null tips list as empty, and getView caches the two text views in a
 * TipViewHolder stored on each row's tag.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class TipAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor argument, which may be null. Only
     * getCount checks for that.
     */
    private List<Tip> tips = new ArrayList<Tip>();
    private Context context;

    public TipAdapter(Context context, List<Tip> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so the widget asks for no rows.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int index) {
        return tips.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        TipViewHolder holder;
        if (view == null) {
            holder = new TipViewHolder();
            // A new inflater is obtained from the stored context each time a row is inflated,
            // rather than one being cached.
            view = LayoutInflater.from(context).inflate(R.layout.item_tips,
                    null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.addressView = (TextView) view.findViewById(R.id.tv_des);
            view.setTag(holder);
        } else {
            holder = (TipViewHolder) view.getTag();
        }
        holder.tvName.setText(tips.get(index).getName());
        holder.addressView.setText(tips.get(index).getAddress());

        return view;
    }

    class TipViewHolder {
        TextView tvName;
        TextView addressView;
    }

}
