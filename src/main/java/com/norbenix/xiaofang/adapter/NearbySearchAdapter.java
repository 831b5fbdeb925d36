/*
 * Lists nearby people in a RecyclerView, showing a name, a cropped avatar and a distance for each.
 * onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindItem. bindItem
 * uses the real name or falls back to the phone number, loads the avatar through Picasso, formats
 * the distance and attaches a click handler. The handler is attached only when a listener was set
 * before the row is bound; at click time it stores the row entity in the view's tag and then calls
 * the listener.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.FuJinSearchEntity;
import com.utils.ImageTransform;
import com.mivenix.xiaofang.R;

import java.util.List;

public class NearbySearchAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The caller's list; clear and addData change it directly, and getItemCount treats null as
     * empty.
     */
    List<FuJinSearchEntity.RowsEntity> data;
    private LayoutInflater mInflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NearbyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private OnItemClickListener clickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }


    public NearbySearchAdapter(Context context, List<FuJinSearchEntity.RowsEntity> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(this.context);
    }

    public void clear() {
        // No notify here; the next addData refreshes the list.
        data.clear();
    }


    public void addData(List<FuJinSearchEntity.RowsEntity> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * create ViewHolder
     */
    public NearbyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_renuan_seach, parent, false);
        NearbyViewHolder holder = new NearbyViewHolder(view);
        return holder;
    }

    /**
     * bind data to view: name (phone when there is no real name), avatar and distance
     */
    public void bindItem(NearbyViewHolder hollerContact, final int position) {
        FuJinSearchEntity.RowsEntity entity = data.get(position);
        String realname = TextUtils.isEmpty(entity.getRealname()) ? entity.getPhone() : entity.getRealname();
        hollerContact.nameView.setText(realname);
        String pic_img = entity.getPic_img();
        // Picasso scales to 45 by 45 and center-crops before ImageTransform runs; the same default
        // avatar shows while loading and on failure.
        com.squareup.picasso.Picasso.with(context).load(pic_img).resize(45, 45).centerCrop().transform(new ImageTransform())
                .error(R.mipmap.morentouxiang).placeholder(R.mipmap.morentouxiang).into(hollerContact.avatarView);

        // distance in metres, shown in kilometres above 1000
        if (!"0.0".equals(entity.getDistance())) {
            // The cast drops any fractional part of the distance.
            int juli = (int) entity.getDistance();
            hollerContact.distanceView.setText(juli + "米");
            if (juli > 1000) {
                // Integer division truncates: 2500 is first set as "2500米", then replaced by
                // "2公里", while exactly 1000 stays "1000米".
                hollerContact.distanceView.setText(juli / 1000 + "公里");
            }
        }
        if (clickListener != null) {
            hollerContact.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // matches the row after inserts or moves.
                    int layoutPosition = hollerContact.getLayoutPosition();
                    // Listeners can read the clicked entity from the view's tag as well as by
                    // index.
                    hollerContact.itemView.setTag(data.get(layoutPosition));
                    clickListener.onItemClick(hollerContact.itemView, layoutPosition);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 when no list was given.
        return data != null ? data.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public  class NearbyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView distanceView;

        public NearbyViewHolder(View convertView) {
            super(convertView);
            avatarView = (ImageView) convertView.findViewById(R.id.iv_person_touxiang);
            nameView = (TextView) convertView.findViewById(R.id.tv_person_name);
            distanceView = (TextView) convertView.findViewById(R.id.tv_person_juli);
        }
    }
}
