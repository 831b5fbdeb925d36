/*
 * Lists check records, filling four text fields per row with the checker, creation time, result
 * and name. The constructor swaps a null list for an empty one, so getItemCount and bindItem can
 * use the list without a null check. The rows are set only at construction, and the adapter has no
 * method to add or replace them.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.CheckRecordEntity;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordAdapter extends RecyclerView.Adapter {
    Context context;
    List<CheckRecordEntity.RowsEntity> rows;
    private LayoutInflater mInflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindItem((CheckRecordViewHolder) v, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public CheckRecordAdapter(Context context, List<CheckRecordEntity.RowsEntity> rows) {
        this.context = context;
        // A null argument becomes an empty list, so getItemCount returns 0 instead of throwing.
        if(rows != null){
            this.rows = rows;
        }else{
            this.rows = new ArrayList<>();
        }

        mInflater = LayoutInflater.from(context);
    }

    //得到绑定的viewHolder
    public CheckRecordViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView without attaching, so the item root's XML layout
        // params apply.
        View view = mInflater.inflate(R.layout.activity_check_record_item, viewGroup, false);
        CheckRecordViewHolder viewHolder = new CheckRecordViewHolder(view);
        return viewHolder;
    }

    //绑定数据
    public void bindItem(CheckRecordViewHolder holder, int i) {
        CheckRecordEntity.RowsEntity item = rows.get(i);
        Log.i("<><><><><ffd><><><><>",""+item);
        // A null entry leaves the holder's text views as they were.
        if(item!= null){
            holder.checkerView.setText(item.getChecker());
            holder.dateView.setText(item.getCreate_time());
            holder.resultView.setText(item.getResult());
            holder.nameView.setText(item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }


    class CheckRecordViewHolder extends RecyclerView.ViewHolder {
        TextView checkerView;
        TextView dateView;
        TextView resultView;
        TextView nameView;

        /**
         * Finds the four text views once per holder so binding does not repeat findViewById.
         */
        public CheckRecordViewHolder(View itemView) {
            super(itemView);
            checkerView = (TextView) itemView.findViewById(R.id.tv_pjry);
            dateView = (TextView) itemView.findViewById(R.id.tv_cjsj);
            resultView = (TextView) itemView.findViewById(R.id.tv_pjjg);
            nameView = (TextView) itemView.findViewById(R.id.tv_qymc);
        }
    }
}
