/*
 * Binds CapacityEntity.RowsEntity rows to a RecyclerView, showing each row's image, title and
 * HTML-rendered content. The click handler is wired once per holder when it is created, while each
 * bind stores the row's id in the item view's tag. A click reads that tag back and passes it to
 * OnCapacityClickListener as the second argument, so the listener receives the row id, not the
 * adapter position. clearData and addData both edit the list given to the constructor, and only
 * addData notifies the RecyclerView.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.CapacityEntity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

public class CapacityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CapacityEntity.RowsEntity> capacities;
    private LayoutInflater mInflater;
    OnCapacityClickListener clickListener;
    public CapacityAdapter(Context context, List<CapacityEntity.RowsEntity> capacities,OnCapacityClickListener clickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.capacities = capacities;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateViewHolder(parent,position);
    }


    /**
     * RecyclerView passes the view type as the second argument, and nothing here reads it. The
     * handler captures this holder's own item view, so it stays valid across rebinds, and the
     * value it reports is whatever tag onBindViewHolder last set.
     */
    public CapacityViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View itemView = mInflater.inflate(R.layout.item_capacity,parent,false);
        CapacityViewHolder holder = new CapacityViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("aaaa","onResyclerViewClickListener");
                // The cast requires the tag to be an Integer, which holds only once the holder has
                // been bound and getId returned an Integer.
                clickListener.onItemClick(itemView, (Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       CapacityEntity.RowsEntity entity = capacities.get(position);
        ImageLoader.loadImage(context,entity.getSrc(),((CapacityViewHolder)holder).imageView);
        ((CapacityViewHolder)holder).nameView.setText(entity.getTitle());
        ((CapacityViewHolder)holder).contentView.setText(Html.fromHtml(entity.getContent()));
        // Setting the tag at bind time keeps a click in step with whichever row the recycled view
        // shows now.
        holder.itemView.setTag(capacities.get(position).getId());
    }

    @Override
    public int getItemCount() {
         return capacities.size();
    }

    public static class CapacityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        TextView contentView;
        public CapacityViewHolder(View itemView) {

            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_capacity_name);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_capacity);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_capasity_content);
        }
    }

    /**
     * The list is emptied in place without notifying the RecyclerView. A caller should follow this
     * with addData, or another notify, before the next layout so the count and the shown rows
     * agree.
     */
    public void clearData(){
        capacities.clear();
    }

    /**
     * Appends to the same list object the constructor received, then redraws every row.
     */
    public void addData(List<CapacityEntity.RowsEntity> list){
        capacities.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnCapacityClickListener {
        public void onItemClick(View view,int position);
    }
}
