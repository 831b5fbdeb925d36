/*
 * Binds CapacityEntity.RowsEntity rows to RecyclerView items that show a thumbnail, a title and
 * HTML-rendered content, and passes taps to a CapacityClickListener. onCreateViewHolder attaches
 * one click handler to each new item view. onBindViewHolder puts the row's id in that view's tag,
 * so the handler gives the listener the id of whatever row the view shows at that moment, in the
 * position argument. clearItems and addItems change the list given to the constructor in place.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.CapacityEntity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 消防知识
 */
public class CapacityAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<CapacityEntity.RowsEntity> capacities;

    public CapacityAdapter3(Context context, List<CapacityEntity.RowsEntity> capacities, CapacityClickListener clickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.capacities = capacities;
        this.clickListener = clickListener;

    }

    /**
     * May be null; taps are then ignored.
     */
    CapacityClickListener clickListener;

    public interface CapacityClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = mInflater.inflate(R.layout.item_capacity, parent, false);
        final CapacityViewHolder holder = new CapacityViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is read on each click, not captured here, because the same view is
                    // rebound to different rows as it is recycled.
                    clickListener.onItemClick(itemView, (Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CapacityEntity.RowsEntity capacity = capacities.get(position);
        ImageLoader.loadImage(context, capacity.getThumbnail(),
                ((CapacityViewHolder) holder).ivPic);
        ((CapacityViewHolder) holder).tvTitle.setText(capacity.getTitle());
        ((CapacityViewHolder) holder).tvContent.setText(Html.fromHtml(capacity.getContent()));
        holder.itemView.setTag(capacity.getId());
    }

    @Override
    public int getItemCount() {
        return capacities.size();
    }

    /**
     * Empties the list without notifying the RecyclerView; the redraw comes from a later notify
     * call such as the one in addItems.
     */
    public void clearItems() {
        capacities.clear();
    }

    /**
     * Appends after any existing rows, then redraws all items, since the insert is not reported as
     * a range.
     */
    public void addItems(List<CapacityEntity.RowsEntity> List) {
        this.capacities.addAll(List);
        notifyDataSetChanged();
    }


    public static class CapacityViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvTitle;
        TextView tvContent;


        public CapacityViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_capacity_name);
            this.ivPic = itemView.findViewById(R.id.iv_capacity);
            this.tvContent=itemView.findViewById(R.id.tv_capasity_content);
        }

    }


}
