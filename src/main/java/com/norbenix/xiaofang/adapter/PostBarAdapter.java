/*
 * Binds PostBarEntity.RowsEntity posts to a RecyclerView row showing the poster's avatar, user
 * name, creation time and content text. onCreateViewHolder and onBindViewHolder forward to the
 * typed inflateViewHolder and bindViewHolder, which do the work with a PostBarViewHolder. Click
 * handlers go on the row and the avatar only when clickListener is non-null.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.PostBarEntity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

public class PostBarAdapter extends RecyclerView.Adapter {
    List<PostBarEntity.RowsEntity> rows;
    Context context;
    private LayoutInflater mInflater;
    public PostBarAdapter(Context context, List<PostBarEntity.RowsEntity> rows) {
        this.context = context;
        this.rows =rows;
        // Both branches yield LayoutInflater.from(context), so the null check on rows has no
        // effect on the inflater.
        mInflater = rows==null?LayoutInflater.from(context):LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateViewHolder(parent,position);
    }

    public PostBarViewHolder inflateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false, so the layout's root parameters are resolved against the
        // RecyclerView while RecyclerView does the attaching itself.
        View view=mInflater.inflate(R.layout.activity_post_bar_item,parent,false);
        return new PostBarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place these holders are created.
        bindViewHolder((PostBarViewHolder) holder,position);
    }

    public void bindViewHolder(final PostBarViewHolder holder, int position) {
        PostBarEntity.RowsEntity entity = rows.get(position);
        // Logs each bind with the row and its pic_img value.
        Log.i("<><><><ffd><><><><><><",entity+"<>"+entity.getPic_img());
        // Avatar loading is handed to ImageLoader.loadAvatar with the row's pic_img value.
        ImageLoader.loadAvatar(context, entity.getPic_img(), holder.headerImage);
        holder.tvName.setText(entity.getUserName());
        holder.tvTime.setText(entity.getCreate_time());
        holder.contentView.setText(entity.getContent());
        if(clickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Finds the four child views once per inflated row.
     */
    class PostBarViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView contentView;
        ImageView headerImage ;
        public PostBarViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            this.headerImage = (ImageView) itemView.findViewById(R.id.cir_header_img);
        }

    }private OnPostBarClickListener clickListener;
    public interface OnPostBarClickListener{
    }
}
