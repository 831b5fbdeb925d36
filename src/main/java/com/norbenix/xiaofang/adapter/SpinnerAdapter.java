/*
 * Supplies a list of strings to a spinner or list, one spiner_item_layout row per entry with the
 * string shown in its textView. getView reuses rows through the SpinnerViewHolder kept in the view
 * tag, and every lookup reads the list held in items.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> items;
    public SpinnerAdapter(Context context, List<String> parrrams) {
        this.items = parrrams;
        mInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
    }

    // 设置Item
    public void setItems(List<String> parrrams, int current) {
        this.items = parrrams;
        if (current < 0) {
            current = 0;
        }
        if (current >= items.size()) {
            current = items.size() - 1;
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // toString on a String returns the same text, so this gives back the entry itself.
        return items.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the spinner.
            convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
            holder = new SpinnerViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(items.get(position));
        return convertView;
    }

    public  static class SpinnerViewHolder {
        public TextView mTextView;


    }

    public interface OnSpinnerItemClickListener{
        public void onItemClick(int position);
    }
}
