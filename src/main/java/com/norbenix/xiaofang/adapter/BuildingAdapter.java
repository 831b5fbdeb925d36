/*
 * Shows building rows as single-line titles in a RecyclerView and reports taps to an
 * OnBuildingClickListener. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and
 * bindRow, which inflate the item layout and fill its title. The rows list is the state the
 * methods share: setRows swaps it and redraws, and clear empties the current list object in place.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.BuildingCompanyEntity;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class BuildingAdapter extends RecyclerView.Adapter {

    /**
     * The constructor always replaces this empty list with the list it is given.
     */
    private List<BuildingCompanyEntity.RowsEntity> rows = new ArrayList<>();
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Package-visible and may be null; each tap checks it before calling.
     */
    OnBuildingClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindRow((BuildingViewHolder) v, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so changes the caller makes to it
     * are seen here.
     */
    public BuildingAdapter(List<BuildingCompanyEntity.RowsEntity> rows, Context context, OnBuildingClickListener listener) {
        this.rows = rows;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public BuildingViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout attributes from XML are not turned
        // into layout params; the RecyclerView's layout manager supplies defaults.
        View view = mInflater.inflate(R.layout.item_nearby_build, null, false);
        BuildingViewHolder holder = new BuildingViewHolder(view);
        return holder;
    }

    public void bindRow(BuildingViewHolder holder, final int position) {
        // Skips binding on an empty list; otherwise position must be below rows.size(), which
        // getItemCount keeps true.
        if (!rows.isEmpty()) {
            final BuildingCompanyEntity.RowsEntity row = rows.get(position);
            holder.tv_title.setText(row.getName());
            // Set again on every bind so a recycled holder reports the row it now shows; the
            // callback gets getBuild_id as buildingId and getId as realBuildId, in that order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onBuildingClick(v, row.getBuild_id(),row.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Takes the new list by reference, then redraws every item.
     */
    public void setRows(List<BuildingCompanyEntity.RowsEntity> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list object in place, so the caller's list is emptied too.
     */
    public void clear() {
        rows.clear();
    }

    class BuildingViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public BuildingViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public static interface OnBuildingClickListener {
        public void onBuildingClick(View view, int buildingId,int realBuildId);
    }
}
