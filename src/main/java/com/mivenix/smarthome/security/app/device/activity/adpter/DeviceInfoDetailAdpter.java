/*
 * Fills a fixed five-row list for one device: row 0 shows the city cached for that device, rows 1
 * to 3 each show one reading from infos with its icon, value, unit, feel and outside value, and
 * row 4 shows the smoke and gas status texts. getItemCount, getItemViewType and onBindViewHolder
 * all work out the row kind by comparing the position with the count, so changing the count moves
 * the footer and changes how many infos entries are read. The adapter is also the
 * FlexibleDividerDecoration provider for colour, size and visibility. Setters only swap fields, so
 * the caller must refresh the list for new values to appear.
 */
package com.mivenix.smarthome.security.app.device.activity.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.mivenix.smarthome.security.app.device.activity.basedata.FeelData;
import com.mivenix.smarthome.security.model.DeviceInfo;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.List;

public class DeviceInfoDetailAdpter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider, FlexibleDividerDecoration.VisibilityProvider{
    private Context mConetxt;
    private List<DeviceInfo> infos;
    private String mDevicdId;
    private DeviceInfoDetailAdpter.OnItemClick mOnItemClick;
    private boolean isRecoding;
    /**
     * Smoke and gas status texts for the footer; both start as the status_safe string and change
     * only through setSmoke.
     */
    private String smoke;
    private String gas;

    public DeviceInfoDetailAdpter(Context conetxt, List<DeviceInfo> infos, String devicdId) {
        this.mConetxt = conetxt;
        this.infos = infos;
        this.mDevicdId = devicdId;
        this.smoke = conetxt.getString(R.string.status_safe);
        this.gas = conetxt.getString(R.string.status_safe);
    }

    /**
     * Sets both footer texts together; nothing is redrawn until the caller notifies the adapter of
     * the change.
     */
    public void setSmoke(String smoke, String gas) {
        this.smoke = smoke;
        this.gas = gas;
    }

    /**
     * Replaces the readings list, which must hold at least three entries because rows 1 to 3 read
     * indices 0 to 2.
     */
    public void setInfos(List<DeviceInfo> infos) {
        this.infos = infos;
    }

    public void setOnItemClick(DeviceInfoDetailAdpter.OnItemClick Click) {
        this.mOnItemClick = Click;
    }

    /**
     * View types come from getItemViewType: 1 inflates the footer layout, 2 a reading row, and any
     * other value, in practice 0, the header.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if(viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_item_gril, parent, false);
            viewHolder = new DeviceInfoDetailAdpter.FootViewHolder(view);
        } else if(viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_item_list, parent, false);
            viewHolder = new DeviceInfoDetailAdpter.ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_item_head, parent, false);
            viewHolder = new DeviceInfoDetailAdpter.HeadViewHolder(view);
        }

        return viewHolder;
    }

    // 1 = footer (last row), 0 = header (first row), 2 = item
    public int getItemViewType(int position) {
        // With the count of 5, position 4 gives 1, position 0 gives 0 and positions 1 to 3 give 2;
        // the last-row test runs first, so with a count of 1 the single row would be a footer.
        return position == this.getItemCount() - 1?1:(position == 0?0:2);
    }

    public void setRecoding(boolean recoding) {
        this.isRecoding = recoding;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == this.getItemCount() - 1) {
            DeviceInfoDetailAdpter.FootViewHolder vaule1 = (DeviceInfoDetailAdpter.FootViewHolder)holder;
            // The footer's first name/value pair shows smoke and the second shows gas, each value
            // with its icon drawn on the left.
            vaule1.mtvTemVaule.setCompoundDrawablesWithIntrinsicBounds(this.mConetxt.getResources().getDrawable(R.mipmap.smoke), null, null, null);
            vaule1.mtvHumVaule.setCompoundDrawablesWithIntrinsicBounds(this.mConetxt.getResources().getDrawable(R.mipmap.fuel_gas), null, null, null);
            vaule1.mtvHum.setText(R.string.gas);
            vaule1.mtvTem.setText(R.string.smoke);
            vaule1.mtvTemVaule.setText(this.smoke);
            vaule1.mtvHumVaule.setText(this.gas);
        } else if(position == 0) {
            // The city is read from the CACHE_KEY_SETTING_BASE store under
            // CACHE_KEY_ACCOUNT_LOCATION plus the device id, so each device keeps its own city; an
            // empty result falls back to the chose_city prompt.
            String vaule2 = StorePrferences.getFromText(this.mConetxt, "CACHE_KEY_SETTING_BASE", "CACHE_KEY_ACCOUNT_LOCATION" + this.mDevicdId, "");
            if(TextUtils.isEmpty(vaule2)) {
                vaule2 = this.mConetxt.getString(R.string.chose_city);
            }

            ((DeviceInfoDetailAdpter.HeadViewHolder)holder).mtvCity.setText(vaule2);
        } else {
            // Rows 1 to 3 map to infos indices 0 to 2, shifted by one for the header.
            int i = position - 1;
            DeviceInfoDetailAdpter.ItemViewHolder itemViewHolder = (DeviceInfoDetailAdpter.ItemViewHolder)holder;
            itemViewHolder.mtvVaule.setCompoundDrawablesWithIntrinsicBounds(this.mConetxt.getResources().getDrawable(this.infos.get(i).getImg()), null, null, null);
            itemViewHolder.mtvVaule.setText(FeelData.getBlankDefalut(this.mConetxt, this.infos.get(i).getType(), this.infos.get(i).getVaule()));
            itemViewHolder.tv_unit.setText(FeelData.getUnit(this.mConetxt, this.infos.get(i).getType(), this.infos.get(i).getVaule()));
            // A reading whose value contains a dash, such as "-" or "--", shows "-" as its feel
            // instead of asking FeelData to rate it.
            String vaule = this.infos.get(i).getVaule().indexOf("-") > -1?"-":FeelData.getFeel(this.mConetxt, this.infos.get(i).getType(), this.infos.get(i).getVaule());
            itemViewHolder.tv_feel.setText(vaule);
            // The outside value is written only when it is present.
            if(!TextUtils.isEmpty(this.infos.get(i).getVaule_outside())) {
                itemViewHolder.tv_vaule.setText(this.infos.get(i).getVaule_outside());
            }
        }

    }

    /**
     * The count is fixed at 5 whatever the size of infos: one header, three readings and one
     * footer.
     */
    public int getItemCount() {
        return 5;
    }

    /**
     * Divider callbacks: no row hides its divider, every divider has size 1, and all of them use
     * the split_line_color resource.
     */
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    public int dividerSize(int position, RecyclerView parent) {
        return 1;
    }

    public int dividerColor(int position, RecyclerView parent) {
        return this.mConetxt.getResources().getColor(R.color.split_line_color);
    }

    private void setDrawTop(int id, TextView tv) {
        Drawable topDrawable = this.mConetxt.getResources().getDrawable(id);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, topDrawable, null, null);
    }

    public interface OnItemClick {
        void onItemClick(View view);

        void onPressedTalk(boolean isDown);
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView mtvCity;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.mtvCity = (TextView)itemView.findViewById(R.id.city_text);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mtvVaule;
        private TextView tv_unit;
        private TextView tv_feel;
        private TextView tv_vaule;
        private ImageView mImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mtvVaule = (TextView)itemView.findViewById(R.id.recyler_list_vaule);
            this.tv_feel = (TextView)itemView.findViewById(R.id.tv_feel);
            this.tv_vaule = (TextView)itemView.findViewById(R.id.tv_outside);
            this.tv_unit = (TextView)itemView.findViewById(R.id.tv_unit);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView mtvTem;
        private TextView mtvTemVaule;
        private TextView mtvHum;
        private TextView mtvHumVaule;

        public FootViewHolder(View itemView) {
            super(itemView);
            this.mtvTem = (TextView)itemView.findViewById(R.id.temperatur_name);
            this.mtvTemVaule = (TextView)itemView.findViewById(R.id.temperatur_tv);
            this.mtvHum = (TextView)itemView.findViewById(R.id.humidness_name);
            this.mtvHumVaule = (TextView)itemView.findViewById(R.id.humidness_tv);
        }
    }
}
