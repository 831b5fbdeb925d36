/*
 * Lists water sources with their name, manager username, address and phone. When a listener is set
 * before binding, the whole row reports to onItemClick, while the map icon and the call layout
 * report to onManagerClick. Each handler tags a view with the row entity captured at bind and
 * passes the layout position read at click time. The row list is used as given, so it must not be
 * null, and its owner must notify the adapter after changing it.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.FuJinWaterEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

public class WaterSourceAdapter extends RecyclerView.Adapter {

    Context context;
    List<FuJinWaterEntity.RowsEntity> rows;

    private LayoutInflater mInflater;

    private WaterSourceClickListener clickListener;

    /**
     * Which callback fires depends on the tapped view: the row goes to onItemClick, and the map
     * icon and call layout go to onManagerClick.
     */
    public interface WaterSourceClickListener{
        public void onItemClick(View v, int pos);
        public void onManagerClick(View v, int pos);
    }

    public WaterSourceAdapter(Context context, List<FuJinWaterEntity.RowsEntity> rows) {
        this.context = context;
        this.rows = rows;
        mInflater = LayoutInflater.from(context);
    }

    public WaterSourceViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_fujin, parent, false);
        return new WaterSourceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWaterItem((WaterSourceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void bindWaterItem(final WaterSourceViewHolder holder, int position) {
        // Declared final so the click handlers below can capture this row. A later rebind of the
        // holder replaces those handlers with ones that capture the new row.
        final FuJinWaterEntity.RowsEntity item = rows.get(position);

        holder.name.setText(item.getName());
        holder.manager.setText(item.getUsername());
        holder.location.setText(item.getLoc_addr());
        holder.phone.setText(item.getPhone());

        // Handlers are attached only if a listener exists at bind time. Calling setClickListener
        // after binding does not affect rows already bound.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The entity goes in the tag so the receiver gets the row data from the view
                    // without indexing the list.
                    holder.itemView.setTag(item);
                    clickListener.onItemClick(holder.itemView, pos);
                }
            });

            // Reports the map icon itself as the clicked view, carrying the same entity tag.
            holder.mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    holder.mapIcon.setTag(item);
                    clickListener.onManagerClick(holder.mapIcon, pos);
                }
            });

            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    holder.mapIcon.setTag(item);
                    clickListener.onManagerClick(holder.mapIcon, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setClickListener(WaterSourceClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class WaterSourceViewHolder extends RecyclerView.ViewHolder {

        ImageView mapIcon;
        TextView name;
        TextView location;
        TextView manager;
        TextView phone;
        LinearLayout callLayout;

        public WaterSourceViewHolder(View itemView) {
            super(itemView);
            // These view ids come from item_fujin, which is inflated in createItemView.
            name = (TextView) itemView.findViewById(R.id.tv_shuiyanname);
            location = (TextView) itemView.findViewById(R.id.tv_shuiyuanweizhi);
            manager = (TextView) itemView.findViewById(R.id.tv_guanliren);
            phone = (TextView) itemView.findViewById(R.id.tv_guanlirenphone);
            mapIcon = (ImageView) itemView.findViewById(R.id.iv_shuiyuanditu);
            callLayout = (LinearLayout) itemView.findViewById(R.id.iv_dianji);

        }
    }
}
