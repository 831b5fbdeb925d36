/*
 * Shows each FrieCompanEntity row's name in a RecyclerView item. The click listener is set through
 * setOnItemClickListener after construction. Only items bound after that get a click handler,
 * because bindHolder attaches one only when a listener is present. On a tap the handler reads the
 * holder's current position, writes that row's id into the item view's tag and then calls the
 * listener.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.FrieCompanEntity;
import com.mivenix.xiaofang.R;

import java.util.Collections;
import java.util.List;

/**
 * 周边 建筑
 */
public class NearbyBuildAdapter4 extends RecyclerView.Adapter {

    Context context;
    /**
     * An immutable empty list until the constructor gets a non-null one, so a null argument yields
     * zero items.
     */
    List<FrieCompanEntity.RowsEntity> buildings = Collections.emptyList();
    private NearbyBuildAdapter.NearbyBuildClickListener clickListener;
    private final LayoutInflater mInflater;
    private String queryKey = null;
    private ImageView headerImage = null;
    private String cityName = "";

    public NearbyBuildAdapter4(Context context, List<FrieCompanEntity.RowsEntity> buildings, String cityName) {
        this.context = context;
        if (buildings != null) {
            this.buildings = buildings;
        }
        this.cityName = cityName;
        mInflater = LayoutInflater.from(context);
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public NearbyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public int getItemCount() {
        return buildings != null ? buildings.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((NearbyViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NearbyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_nearby_build, parent, false);
        return new NearbyBuildAdapter4.NearbyViewHolder(view);
    }

    public void setOnItemClickListener(NearbyBuildAdapter.NearbyBuildClickListener listener) {
        this.clickListener = listener;
    }


    public void bindHolder(final NearbyViewHolder holder, int position) {

        final FrieCompanEntity.RowsEntity entity = buildings.get(position);
        holder.tv_title.setText(entity.getName());
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Position is read at click time instead of captured at bind, so it follows
                    // the item if rows move without a rebind.
                    int position = holder.getLayoutPosition();
                    // Set just before the callback so the listener can read the row id from the
                    // view it gets.
                    holder.itemView.setTag(buildings.get(position).getId());
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }


    }


}
