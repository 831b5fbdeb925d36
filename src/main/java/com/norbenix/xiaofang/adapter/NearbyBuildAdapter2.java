/*
 * Shows NearbyBuildFindEntity.RowsEntity rows in a RecyclerView, one floor text per row.
 * setOnItemClickListener must be called before rows are bound, because bindViewHolder attaches a
 * click handler only when a listener is present. On a click the handler reads the holder's current
 * layout position, puts that position's row into the item view's tag, and reports the view and
 * position to the listener.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.NearbyBuildFindEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

public class NearbyBuildAdapter2 extends RecyclerView.Adapter {
    Context context;
    List<NearbyBuildFindEntity.RowsEntity> data;
    private final LayoutInflater mInflater;
    private OnItemClickListener clickListener;
    public NearbyBuildAdapter2(Context context,
                               List<NearbyBuildFindEntity.RowsEntity> data) {
        super();
        this.data = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Affects only rows bound after this call. Rows already on screen keep their earlier click
     * state until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateViewHolder(parent, position);
    }

    public NearbyBuildViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View view = mInflater.inflate(R.layout.item_nearby_build,parent,false);
        return new NearbyBuildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NearbyBuildViewHolder) holder, position);
    }

    public void bindViewHolder(final NearbyBuildViewHolder holder, int position) {
        NearbyBuildFindEntity.RowsEntity entity =data.get(position);
        holder.tv_title.setText(entity.getFloor());
        // With no listener no handler is attached, so a recycled view keeps any handler an earlier
        // bind gave it.
        if(clickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind argument,
                    // so it matches what the holder shows now even after items move. The tag is
                    // set just before the callback so the listener can read the row from the view.
                    int layoutPotion = holder.getLayoutPosition();
                    holder.itemView.setTag(data.get(layoutPotion));
                    clickListener.onItemClick(holder.itemView,layoutPotion);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class NearbyBuildViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public NearbyBuildViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

    public interface OnItemClickListener{
        public void onItemClick(View view,int position);
    }


}
