/*
 * Shows capacity rows with an image, a title and content rendered from HTML, and sends the row's
 * id to an OnCapacityClickListener. The click handler is attached once per view in
 * onCreateViewHolder and reads the id from the item view's tag. onBindViewHolder writes that tag
 * on every bind, which is what ties a tap to the row now shown. clear and addRows change the list
 * passed to the constructor in place.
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

public class CapacityAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<CapacityEntity.RowsEntity> rows;
    OnCapacityClickListener listener;
    public CapacityAdapter2(Context context, List<CapacityEntity.RowsEntity> rows, OnCapacityClickListener listener) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.rows = rows;
        this.listener =listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("aaaa","onCreateViewHolder:"+i);
        View view = mInflater.inflate(R.layout.item_capacity, viewGroup, false);
        CapacityViewHolder holder = new CapacityViewHolder(view);
        // One handler per created view keeps working across recycling because it reads the tag at
        // tap time instead of holding on to a row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The Integer cast relies on the tag set in onBindViewHolder; the value given
                    // as position is that row's id.
                    listener.onCapacityClick(v, (Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        Log.i("aaaa","onBindViewHolder:"+i);
        CapacityEntity.RowsEntity capacity = rows.get(i);
        // ImageLoader fetches the row's src image into the holder's image view.
        ImageLoader.loadImage(context, capacity.getSrc(), ((CapacityViewHolder)v).imageView);
        ((CapacityViewHolder)v).titleView.setText(capacity.getTitle());
        ((CapacityViewHolder)v).contentView.setText(Html.fromHtml(capacity.getContent()));
        // Rewritten on every bind so a recycled view reports the id of its current row.
        v.itemView.setTag(capacity.getId());
        Log.i("aaaa","capacity.getId()"+capacity.getId());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every item uses the same view type.
        return super.getItemViewType(position);
    }
    public void clear(){
        // Empties the list in place; it does not redraw by itself.
        rows.clear();
    }

    /**
     * Appends to the list held since construction, for example 10 rows plus 5 new ones gives 15,
     * then redraws every item.
     */
    public void addRows(List<CapacityEntity.RowsEntity> rows) {
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }
    public static class CapacityViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView contentView;

        /**
         * Looks the three views up once per holder so that binding does not repeat findViewById.
         */
        public CapacityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_capacity_name);
            imageView= (ImageView) itemView.findViewById(R.id.iv_capacity);
            contentView  = (TextView) itemView.findViewById(R.id.tv_capasity_content);
        }
    }

    public static interface OnCapacityClickListener{
        public void onCapacityClick(View view,int position);
    }
}
