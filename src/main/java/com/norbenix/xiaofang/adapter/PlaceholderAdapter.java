/*
 * Adapter that always reports zero items, so a RecyclerView using it shows nothing. It keeps a
 * click listener set through setItemClickListener.
 */
package com.norbenix.xiaofang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 适配器占位置
 */
public class PlaceholderAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a count of 0 the RecyclerView never asks for a view holder, so the null returned by
        // onCreateViewHolder is never reached.
        return 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void removeAll() {

    }
}
