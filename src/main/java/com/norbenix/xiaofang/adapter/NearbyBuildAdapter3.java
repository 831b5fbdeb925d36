/*
 * Lists company names from EnterpriseFindEntity rows in a RecyclerView using the item_nearby_build
 * layout. RecyclerView calls onCreateViewHolder, which uses createHolder, and onBindViewHolder,
 * which uses bindBuild to set the name and attach a click handler when NearbyBuildItemListener is
 * set. A click stores the row's id as the item view's tag and gives the listener the view and the
 * current layout position.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.EnterpriseFindEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 企业列表的适配器。
 */

public class NearbyBuildAdapter3 extends RecyclerView.Adapter {
    Context context;
    List<EnterpriseFindEntity.RowsEntity> buildRows;
    /**
     * Overwritten on every bind, so it only ever refers to the last row bound.
     */
    private EnterpriseFindEntity.RowsEntity currentRow;

    private final LayoutInflater mInflater;
    private NearbyBuildItemListener itemListener;

    public interface NearbyBuildItemListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBuild((NearbyBuildHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NearbyBuildAdapter3(Context context, List<EnterpriseFindEntity.RowsEntity> buildRows) {
        super();
        this.buildRows = buildRows;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemListener(NearbyBuildItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 创建holder
     */
    public NearbyBuildHolder createHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.item_nearby_build, parent, false);
        return new NearbyBuildHolder(view);
    }

    /**
     * 绑定NearbyBuildHolder的数据，绑定特定item的点击事件
     */
    public void bindBuild(final NearbyBuildHolder holder, int position) {
        // A null list means getItemCount is 0, so RecyclerView never asks this method to bind a
        // row.
        if (buildRows != null) {
            currentRow = buildRows.get(position);
        }
        holder.tv_title.setText(currentRow.getName());
        // Register the listener before the rows are bound; rows already on screen keep whatever
        // handler they had at their last bind.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time, so a row that has moved reports where it
                    // is now. The id tag lets the listener read the entity id from the view.
                    int adapterPosition = holder.getLayoutPosition();
                    holder.itemView.setTag(buildRows.get(adapterPosition).getId());
                    itemListener.onItemClick(holder.itemView, adapterPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return buildRows != null ? buildRows.size() : 0;
    }

    class NearbyBuildHolder extends RecyclerView.ViewHolder {
        // 企业名字.
        TextView tv_title;

        public NearbyBuildHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);// 绑定企业名字
        }
    }
}
