/*
 * Shows capacity rows in a RecyclerView, each with a loaded image, a title and HTML content
 * rendered through Html.fromHtml. The click listener is set once per created item view and reads
 * the row id that onBindViewHolder stores in the view's tag, so recycled views report the row they
 * currently show. addData appends and refreshes, while clear empties the list without refreshing,
 * so the display changes only at the next addData.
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

public class CapacityAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater mInflater;

    /**
     * The caller's list, taken as given; clear and addData change this same list.
     */
    private List<CapacityEntity.RowsEntity> capacities;

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);

    }

    public CapacityAdapter4(Context context, List<CapacityEntity.RowsEntity> list,OnItemClickListener listener){
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        capacities = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_capacity, parent, false);
        CapacityViewHolder holder = new CapacityViewHolder(view);
        // the item's tag holds the entity id, set in onBindViewHolder
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The value reported is the entity id from the tag, not the adapter position.
                    listener.onItemClick(v,(Integer)v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CapacityEntity.RowsEntity rowsEntity = capacities.get(position);
        ((CapacityViewHolder) holder).imageView.measure(0,0);
        ImageLoader.loadImage(context ,rowsEntity.getSrc() , ((CapacityViewHolder) holder).imageView);
        ((CapacityViewHolder) holder).nameView.setText(rowsEntity.getTitle());
        ((CapacityViewHolder) holder).contentView.setText(Html.fromHtml(rowsEntity.getContent()));
        holder.itemView.setTag(rowsEntity.getId());
    }

    @Override
    public int getItemCount() {
        return capacities.size();
    }

    public void clear(){
        // No notify here; the shown rows stay as they were until a following addData calls
        // notifyDataSetChanged.
        capacities.clear();
    }

    public void addData(List<CapacityEntity.RowsEntity> list){
        capacities.addAll(list);
        // A full refresh rebinds every visible row, not only the appended ones.
        this.notifyDataSetChanged();
    }

    public static class CapacityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView imageView;
        TextView contentView;

        public CapacityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_capacity_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_capacity);
            contentView = (TextView) itemView.findViewById(R.id.tv_capasity_content);
        }
    }
}
