/*
 * Lists nearby buildings by name. A click handler is attached during binding only if a listener is
 * already set, so setClickListener must come before rows are bound for their clicks to be
 * reported. On a click, the row's current layout position is looked up, the item view is tagged
 * with that row's id, and the view and position go to the listener.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.NearbyBuildEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 附近大楼recycleview 填充适配器
 */
public class NearbyBuildAdapter extends RecyclerView.Adapter {
    Context context;
    List<NearbyBuildEntity.RowsEntity> data;

    private final LayoutInflater mInflater;
    private NearbyBuildClickListener clickListener;

    public interface NearbyBuildClickListener {
        public void onItemClick(View v, int pos);

    }

    public NearbyBuildAdapter(Context context, List<NearbyBuildEntity.RowsEntity> entities) {
        this.data = entities;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setClickListener(NearbyBuildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NearbyBuildViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_nearby_build, parent, false);
        return new NearbyBuildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBuildItem((NearbyBuildViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void bindBuildItem(final NearbyBuildViewHolder holder, int position) {
        final NearbyBuildEntity.RowsEntity entity = data.get(position);

        holder.tv_title.setText(entity.getBulid_name());

        if (clickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows rows
                    // that have moved since they were bound.
                    int pos = holder.getLayoutPosition();
                    // The tag is set just before the callback so the receiver can read the
                    // building id from the view.
                    holder.itemView.setTag(Integer.valueOf(data.get(pos).getId()));
                    clickListener.onItemClick(holder.itemView, pos);
                }
            });


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return data != null ? data.size() : 0;
    }


    class NearbyBuildViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public NearbyBuildViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
