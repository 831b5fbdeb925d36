/*
 * Shows unit image rows as thumbnails with a creation time, sets each item to the same fixed
 * height, and reports taps by position through the itemClickListener that PlaceholderAdapter
 * provides. onBindViewHolder rebuilds the heights list from rows on every call before it reads the
 * entry for the bound position. heights therefore always has one entry per current row. removeAll
 * empties the rows list in place.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norbenix.xiaofang.entities.UnitInfoEntity;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class FireImageAdapter extends PlaceholderAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    List<UnitInfoEntity.RowsEntity> rows;
    /**
     * Runs parallel to rows with one entry per row; it is null until computeHeights first runs.
     */
    private List<Integer> heights;
    int itemWidth;
    int itemHeight;

    public FireImageAdapter(List<UnitInfoEntity.RowsEntity> rows, Context context,int itemWidth,int itemHeight) {
        this.rows = rows;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = layoutInflater.inflate(R.layout.item_fire_img, viewGroup, false);
        FireImageViewHolder fireImageViewHolder = new FireImageViewHolder(itemView);
        return fireImageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Must come before heights.get(i), because on the first bind heights is still null and
        // later it has to match rows.size().
        computeHeights(rows);
        final FireImageViewHolder holder = (FireImageViewHolder) viewHolder;

        // Reuses the params the RecyclerView attached to the view and changes only the height; the
        // width stays as inflated.
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        params.height = heights.get(i);
        viewHolder.itemView.setLayoutParams(params);
        UnitInfoEntity.RowsEntity fireImage = rows.get(i);
        // Glide loads the thumbnail into the image view without blocking the bind.
        Glide.with(context).load(fireImage.getThumbnail()).into(holder.fireImageView);
        holder.tvTime.setText(fireImage.getCreate_time());

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void removeAll() {
        rows.clear();
    }

    private void computeHeights(List<UnitInfoEntity.RowsEntity> rows) {
        heights = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Every row gets the same value; for example, three rows give heights [700, 700, 700].
            int height = 700;
            heights.add(height);
        }
    }


    class FireImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTime;
        ImageView fireImageView;
        ImageView qualifiedIcon, disqualifiedIcon;

        public FireImageViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once per created view.
            itemView.setOnClickListener(this);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            fireImageView = (ImageView) itemView.findViewById(R.id.iv_fire_img);
            qualifiedIcon = (ImageView) itemView.findViewById(R.id.iv_accomplish_qualified);
            disqualifiedIcon = (ImageView) itemView.findViewById(R.id.iv_accomplish_disqualification);
        }

        @Override
        public void onClick(View v) {
            if (FireImageAdapter.this.itemClickListener != null) {
                // getLayoutPosition gives the item's current position in the layout at tap time,
                // not the position it was bound at.
                FireImageAdapter.this.itemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }

}
