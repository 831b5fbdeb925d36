/*
 * Shows one of two lists in a ListView, chosen by type: 1 uses autoDeviceRows and any other value
 * uses warningRows. Each row displays its 1-based number and the item's name, and row views are
 * reused through a holder kept in the view tag.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.AutoDeiceEntity;
import com.norbenix.xiaofang.entities.WarningEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 种类列表适配器
 */

public class StyleAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<AutoDeiceEntity.RowsEntity> autoDeviceRows;
    List<WarningEntity.RowsEntity> warningRows;
    int type;
    public StyleAdapter(List<AutoDeiceEntity.RowsEntity> autoDeviceRows,List<WarningEntity.RowsEntity> warningRows, Context context,int type) {
        this.autoDeviceRows = autoDeviceRows;
        this.warningRows = warningRows;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        // For any type other than 1 the count comes from warningRows, so that list must be
        // non-null; for type 1, autoDeviceRows must be.
        return type==1?autoDeviceRows.size():warningRows.size();
    }

    @Override
    public Object getItem(int position) {
        return type==1?autoDeviceRows.get(position):warningRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleHolder sh = null;
        // A new view and holder are made only when there is no view to reuse; a reused view keeps
        // its holder in its tag.
        if (convertView == null) {
            sh = new StyleHolder();
            convertView = layoutInflater.inflate(R.layout.item_style,null);
            sh.styleText = (TextView) convertView.findViewById(R.id.tv_style);
            // -1 is MATCH_PARENT for the width, and the height is fixed at 100 pixels.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1,100));
            convertView.setTag(sh);
        }else{
            sh = (StyleHolder)convertView.getTag();
        }
        if(type==1){
            AutoDeiceEntity.RowsEntity rows = (AutoDeiceEntity.RowsEntity)getItem(position);
            // The number starts at 1: position 0 with the name "A" shows "1. A". A type other than
            // 1 or 2 leaves the text from the reused view.
            sh.styleText.setText((position+1 )+ ". " + rows.getName());
        }else if(type==2){
            WarningEntity.RowsEntity rows = (WarningEntity.RowsEntity)getItem(position);
            sh.styleText.setText((position+1 )+ ". " + rows.getName());
        }
        return convertView;
    }

    class StyleHolder{
        TextView styleText;// 种类名字
    }
}
