/*
 * Feeds a list widget one row per HUOJINGEntity, showing its physics media type text in the
 * item_style layout with the next arrow hidden. getView reuses a recycled row by reading the
 * StyleViewHolder stored in its tag, and only inflates and looks up the two child views when no
 * row is passed in.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.DetailCallPoliceEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

public class CallPoliceStyleAdapter extends BaseAdapter {
    /**
     * Only the reference is stored, so later changes to the caller's list show up on the next
     * redraw. getCount and getItemAt read it directly, and an out-of-range position throws from
     * List.get.
     */
    List<DetailCallPoliceEntity.HUOJINGEntity> items;
    Context context;
    LayoutInflater layoutInflater;
    public CallPoliceStyleAdapter(List<DetailCallPoliceEntity.HUOJINGEntity> items,
                                  Context context) {
        this.items = items;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DetailCallPoliceEntity.HUOJINGEntity getItemAt(int position){
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StyleViewHolder holder;
        if(convertView==null){
            holder =new StyleViewHolder();
            // Inflated with a null parent, so layout parameters on the item_style root are not
            // resolved against the list container.
            convertView = layoutInflater.inflate(R.layout.item_style, null);
            holder.styleView = (TextView) convertView.findViewById(R.id.tv_style);
            holder.nextIcon = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        }else{
            holder = (StyleViewHolder) convertView.getTag();
        }
        DetailCallPoliceEntity.HUOJINGEntity entity = getItemAt(position);
        holder.styleView.setText(entity.getPhysics_media_types());
        // Set on every bind, not only at inflation, so the arrow is hidden whichever row a
        // recycled view showed before.
        holder.nextIcon.setVisibility(View.GONE);
        return convertView;
    }
    class StyleViewHolder {
         TextView styleView;
         ImageView nextIcon;
    }

}
