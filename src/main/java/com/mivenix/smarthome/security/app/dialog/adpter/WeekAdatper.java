/*
 * An adapter showing a list of names, each with a checkbox, backed by a parallel boolean array.
 * Binding sets each checkbox from the array. Any toggle, whether from a row tap or from the
 * checkbox itself, writes the new state back into that same array, which belongs to the caller. So
 * the caller's array always holds the current choices, and the optional listener hears about each
 * change.
 */
package com.mivenix.smarthome.security.app.dialog.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class WeekAdatper extends RecyclerView.Adapter<WeekAdatper.ViewHolder> {

    String[] mNames;
    /**
     * Must be at least as long as mNames, since getItemCount uses the names length. The caller's
     * array is mutated in place.
     */
    boolean[] mValuse;
    Context context;
    LayoutInflater mLayoutInflater;
    OnCheckedListener mOnCheckedListener;

    public WeekAdatper(Context context, String[] names, boolean[] valuse) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mNames = names;
        this.mValuse = valuse;
    }

    public interface OnCheckedListener {
        void OnCheckChange(boolean isChecked);
    }

    public void setmOnCheckedListener(OnCheckedListener mOnCheckedListener) {
        this.mOnCheckedListener = mOnCheckedListener;
    }

    /**
     * The type View holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public final TextView tv_name;
        public final CheckBox cxb_select;
        private int position;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            cxb_select = (CheckBox) view.findViewById(R.id.cxb_select);
            cxb_select.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // Toggling here fires onCheckedChanged, which records the new state.
            cxb_select.setChecked(!cxb_select.isChecked());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Also runs during binding whenever setChecked changes the box. That is why
            // onBindViewHolder sets position before calling setChecked, so the same value is
            // written back to the right slot. The listener is notified in that case as well.
            mValuse[position] = isChecked;
            if (mOnCheckedListener != null)
                mOnCheckedListener.OnCheckChange(isChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.rv_item_choose_week, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String name = mNames[i];
        boolean valuse = mValuse[i];
        viewHolder.position = i;
        viewHolder.tv_name.setText(name);
        viewHolder.cxb_select.setChecked(valuse);
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }


}
