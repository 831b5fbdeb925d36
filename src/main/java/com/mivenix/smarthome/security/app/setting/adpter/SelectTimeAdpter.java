/*
 * Fills a RecyclerView with one row per entry of the names array, pairing each row with the value
 * at the same index. It also answers the divider decoration's questions about margin, thickness,
 * drawable and visibility for those rows. Each row is inflated from rv_select_time, and its holder
 * remembers the bound index. A tap hands that index to the ItemClick listener when one is set. The
 * names array decides the row count, so the values array must be at least as long.
 */
package com.mivenix.smarthome.security.app.setting.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.xiaofang.R;

public class SelectTimeAdpter extends RecyclerView.Adapter<SelectTimeAdpter.ViewHolder> implements FlexibleDividerDecoration.DrawableProvider, FlexibleDividerDecoration.SizeProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    Context mContext;
    LayoutInflater mLayoutInflater;
    String[] mNames;
    String[] mValues;
    ItemClick mItemClick;

    /**
     * Only swaps the array reference; rows already on screen keep their old text until they are
     * bound again.
     */
    public void setmValues(String[] values) {
        this.mValues = values;

    }

    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        // getDimension gives pixels as a float and the cast drops the fraction, so 16.5 px becomes
        // 16; every divider gets the same margin on both sides.
        return (int) mContext.getResources().getDimension(R.dimen.recyler_padding);

    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return (int) mContext.getResources().getDimension(R.dimen.recyler_padding);

    }

    @Override
    public int dividerSize(int i, RecyclerView recyclerView) {
        return (int) mContext.getResources().getDimension(R.dimen.recyler_line1_height);

    }

    @Override
    public Drawable drawableProvider(int i, RecyclerView recyclerView) {

        return mContext.getResources().getDrawable(R.drawable.divider);
    }

    // 最后一项不显示分割线
    @Override
    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
        // With four names only index 3 returns true; with an empty array no index can equal -1, so
        // nothing is hidden.
        return i==mNames.length-1;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    public SelectTimeAdpter(Context context, String[] names,  String[] values) {

        this.mValues = values;
        this.mNames = names;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SelectTimeAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.rv_select_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Storing the index here lets the click handler report which row was tapped without asking
        // the adapter.
        holder.position = position;
        holder.tv_name.setText(mNames[position]);
        holder.tv_value.setText(mValues[position]);
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;
        private final TextView tv_value;
        private final ImageView iv_icon;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

        }

        @Override
        public void onClick(View view) {
            // Reports the index from the most recent bind, and taps are dropped while no listener
            // is set.
            if (mItemClick != null)
                mItemClick.onItemClick(position);

        }
    }

    public void setOnItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }
}
