/*
 * Feeds an AdapterView with debug rows, each shown as a single line built from the result string
 * and the creation date. getView reuses convertView when one is given and keeps its text view in a
 * DebugViewHolder stored as the view's tag. findViewById therefore runs only when a new view is
 * inflated.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.DebugInfoEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

public class DebugInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DebugInfoEntity.RowsEntity> rows;
    private LayoutInflater layoutInflater;
    public DebugInfoAdapter(Context context,List<DebugInfoEntity.RowsEntity> rows){
        this.context =context;
        this.rows = rows;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }
    /**
     * Used by both getItem and getView; throws for a position outside 0..size-1.
     */
    public DebugInfoEntity.RowsEntity getRow(int position){
       return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugViewHolder holder;
        if(convertView == null){
            holder = new DebugViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_debug,parent,false);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        }
        else{
            // Every view this adapter inflates is tagged with a DebugViewHolder, so the cast holds
            // for views it created.
            holder = (DebugViewHolder) convertView.getTag();
        }
        DebugInfoEntity.RowsEntity row = getRow(position);
        // The line is the result string, a space, then the date; string concatenation shows a null
        // value as the text "null".
        holder.typeView.setText(row.getResultStr() +" "+row.getCreate_date());
        return convertView;
    }
    class DebugViewHolder{
        TextView typeView;
    }
}
