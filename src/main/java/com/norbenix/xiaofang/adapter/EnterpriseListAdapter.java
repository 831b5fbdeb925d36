/*
 * Shows company names in a RecyclerView using the shared item_nearby_build layout.
 * onCreateViewHolder inflates through createHolder, and onBindViewHolder passes to bindBuild,
 * which sets the title and, if a listener is registered, a click handler. On a click the handler
 * writes the row's id into the item view's tag and reports the view and its layout position to
 * EnterpriseListItemListener.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.EnterpriseListXYEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * Description 企业列表适配器
 */

public class EnterpriseListAdapter extends RecyclerView.Adapter {
    Context context;
    List<EnterpriseListXYEntity.RowsEntity> buildRows;
    /**
     * Holds only the row from the most recent bind; it is not tied to any one holder.
     */
    private EnterpriseListXYEntity.RowsEntity currentRow;

    private final LayoutInflater mInflater;
    private EnterpriseListAdapter.EnterpriseListItemListener itemListener;

    public interface EnterpriseListItemListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBuild((EnterpriseListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EnterpriseListAdapter(Context context, List<EnterpriseListXYEntity.RowsEntity> buildRows) {
        super();
        this.buildRows = buildRows;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemListener(EnterpriseListItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 创建holder
     */
    public EnterpriseListAdapter.EnterpriseListHolder createHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.item_nearby_build, parent, false);
        return new EnterpriseListAdapter.EnterpriseListHolder(view);
    }

    /**
     * 绑定数据，绑定特定item的点击事件
     */
    public void bindBuild(final EnterpriseListAdapter.EnterpriseListHolder holder, int position) {
        // When buildRows is null, getItemCount returns 0, so RecyclerView does not call this
        // method.
        if (buildRows != null) {
            currentRow = buildRows.get(position);
        }
        holder.tv_title.setText(currentRow.getName());
        // The click handler is only attached to rows bound after setItemListener has been called.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // follows rows that have moved. The row id is put in the view tag for the
                    // listener to read back.
                    int adapterPosition = holder.getLayoutPosition();
                    holder.itemView.setTag(buildRows.get(adapterPosition).getId());
                    itemListener.onItemClick(holder.itemView, adapterPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return buildRows != null ? buildRows.size() : 0;
    }

    class EnterpriseListHolder extends RecyclerView.ViewHolder {
        // 企业名字.
        TextView tv_title;

        public EnterpriseListHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);// 绑定企业名字
        }
    }


}
