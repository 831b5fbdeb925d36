/*
 * Shows business building rows by name in a RecyclerView and passes taps to an
 * OnBusinessClickListener. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and
 * bindItem. bindItem attaches a click handler only when a listener is already set, so
 * setOnItemClickListener reaches only the holders bound after it is called.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.BussinessBuildEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mInflater;
    Context context;
    /**
     * May be null; getItemCount then reports zero items.
     */
    List<BussinessBuildEntity.RowsEntity> rows;
    private OnBusinessClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindItem( (BusinessViewHolder) v,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder( viewGroup,i);
    }

    public BusinessAdapter(Context context, List<BussinessBuildEntity.RowsEntity> rows) {
        this.context = context;
        this.rows = rows;
        mInflater = LayoutInflater.from(context);
    }

    //得到绑定的viewHolder
    public BusinessViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView without attaching, so the XML layout params of the
        // item root apply.
        View view = mInflater.inflate(R.layout.item_businessname, viewGroup, false);
        BusinessViewHolder viewHolder = new BusinessViewHolder(view);
        return viewHolder;
    }

    //绑定数据
    public void bindItem(final BusinessViewHolder holder, final int i) {
        final BussinessBuildEntity.RowsEntity item = rows.get(i);
        holder.nameView.setText(item.getBulid_name());
        // Without a listener at bind time, no handler is set, and a recycled holder keeps any
        // handler it was given earlier.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getLayoutPosition();
                    // Stores the row as the item view's tag so the listener can read the entity
                    // from view.getTag(); the int passed is the position i captured at bind time.
                    holder.itemView.setTag(item);
                    listener.onBusinessClick(holder.itemView,i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return rows == null ? 0 : rows.size();
    }

    class BusinessViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.buid_name);
        }
    }

    /**
     * Affects only holders bound from now on; rows already on screen pick it up when they are
     * bound again.
     */
    public void setOnItemClickListener(OnBusinessClickListener listener) {
        this.listener = listener;
    }

    public static interface OnBusinessClickListener {
        public void onBusinessClick(View view, int i);
    }
}
