/*
 * A RecyclerView adapter that lists ObjectSelect items, each with a name and a radio button.
 * Binding copies each item's name and isSelect flag into the row. A click on the row or on the
 * radio reports the whole list and the row's index to OnItemClick. The adapter never writes
 * isSelect itself, so the callback must update the data and refresh the list for a choice to
 * persist.
 */
package com.mivenix.smarthome.security.app.dialog.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivenix.smarthome.security.model.ObjectSelect;
import com.mivenix.xiaofang.R;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list show up after the adapter is
     * notified.
     */
    List<ObjectSelect> mDatas;
    Context context;
    OnItemClick mOnItemClick;

    public DateAdapter(Context context, List<ObjectSelect> data) {
        this.mDatas = data;
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * The type View holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public final TextView tv_name;
        public RadioButton rdbtn_date;
        /**
         * Set in onBindViewHolder and overwritten each time the holder is rebound to another row.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rdbtn_date = (RadioButton) view.findViewById(R.id.rdbtn_date);
            rdbtn_date.setOnCheckedChangeListener(this);
            rdbtn_date.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClick must be called before any click, because the listener is invoked
            // without a null check. A tap on the radio toggles it by itself. A tap elsewhere on
            // the row flips the radio by hand before reporting.
            switch (v.getId()) {
                case R.id.rdbtn_date:
                    mOnItemClick.onItemClick(mDatas, position);
                    break;
                default:
                    rdbtn_date.setChecked(!rdbtn_date.isChecked());
                    mOnItemClick.onItemClick(mDatas, position);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_choose_date, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ObjectSelect select = mDatas.get(i);
        viewHolder.position = i;
        viewHolder.tv_name.setText(select.name);
        viewHolder.rdbtn_date.setChecked(select.isSelect);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClick {
        void onItemClick(List<ObjectSelect> data, int position);
    }
}
