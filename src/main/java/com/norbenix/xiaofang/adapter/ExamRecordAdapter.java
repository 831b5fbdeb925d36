/*
 * Shows exam records in a RecyclerView: each item gets the title, getEnterName, getRealname,
 * creation time and score, over a background chosen by whether getItypeNum is 1. A null list given
 * to the constructor is replaced by an empty one, so getItemCount always has a list to measure.
 * onCreateViewHolder and onBindViewHolder only delegate to the public buildViewHolder and
 * fillHolder.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.ExamRecordEntity;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录
 */
public class ExamRecordAdapter extends RecyclerView.Adapter {

    private ExamRecordClickListener clickListener;
    Context context;
    List<ExamRecordEntity.RowsEntity> rows;
    private LayoutInflater mInflater;

    public ExamRecordAdapter(Context context, List<ExamRecordEntity.RowsEntity> rows) {
        this.context = context;
        if (rows != null) {
            this.rows = rows;
        } else {
            this.rows = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }

    public interface ExamRecordClickListener {

    }

    /**
     * Caches the six child views of one record item, found by id.
     */
    class ExamRecordViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvQiye;
        TextView tvName;
        TextView tvTime;
        TextView tvScore;

        LinearLayout layoutBg;

        public ExamRecordViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_ks_title);
            this.tvTime = itemView.findViewById(R.id.tv_time);
            this.tvQiye = itemView.findViewById(R.id.tv_qiye);
            this.tvName = itemView.findViewById(R.id.tv_ren);
            this.tvScore = itemView.findViewById(R.id.tv_cj);
            this.layoutBg = itemView.findViewById(R.id.ll_ks_bg);
        }
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillHolder((ExamRecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Inflating with the parent but without attaching lets the item take RecyclerView layout
     * params, while the RecyclerView adds it itself.
     */
    public ExamRecordViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_exam_record_item, parent, false);
        return new ExamRecordViewHolder(view);
    }

    public void fillHolder(ExamRecordViewHolder holder, int position) {

        final ExamRecordEntity.RowsEntity entity = rows.get(position);
        Log.i("<><><><><ffd><><><><>",""+entity);
        // A null row skips all text and background binding.
        if (entity != null) {

            holder.tvTitle.setText(entity.getTitle());
            holder.tvQiye.setText(entity.getEnterName());
            holder.tvName.setText(entity.getRealname());
            holder.tvTime.setText(entity.getCreate_time());
            // Joining with an empty string makes the score text, so setText does not take a number
            // as a string resource id.
            holder.tvScore.setText("" + entity.getScore());
            // Any value other than 1, such as 0 or 2, gets the disqualification background.
            if (entity.getItypeNum() == 1) {
                holder.layoutBg.setBackgroundResource(R.mipmap.qualified);
            } else {
                holder.layoutBg.setBackgroundResource(R.mipmap.disqualification);

            }

        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

}
