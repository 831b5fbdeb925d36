/*
 * Lists device settings from SettingInfo rows in a RecyclerView, with one extra footer button
 * after the last row. Each row shows a title, an optional subtitle, and either a right-side text
 * or a read-only switch. Taps on a row, its switch or the footer all go to one OnItemClick; the
 * footer reports mDatas.size(). The same class supplies the divider drawable, size, margins and
 * visibility for a HorizontalDividerItemDecoration, choosing the style by position.
 */
package com.mivenix.smarthome.security.app.setting.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.mivenix.smarthome.security.model.SettingInfo;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;

import java.util.List;

public class DeviceSettingAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.DrawableProvider, FlexibleDividerDecoration.SizeProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    private List<SettingInfo> mDatas;
    Context context;
    OnItemClick mOnItemClick;
    /**
     * Used only to build the cache key for the location text shown at position 6.
     */
    String mDeviceId;

    public DeviceSettingAdpter(Context context, List<SettingInfo> datas, String mDeviceId) {
        this.context = context;
        mDatas = datas;
        this.mDeviceId = mDeviceId;
    }

    /**
     * Replaces the list without notifying; the caller has to call a notify method for the change
     * to show.
     */
    public void setmDatas(List<SettingInfo> mDatas) {
        this.mDatas = mDatas;
    }

    //定义一个设置被点击事件的监听器
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // View type 0 is the footer and type 1 a normal row, as getItemViewType sets them.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_foot, parent, false);  //创建脚部View
            holder = new FootViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last data row; with 8 rows, for example, position 8 is the
        // footer.
        return position == mDatas.size() ? 0 : 1;//  foot 0,item 1
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == mDatas.size())//如果是脚部就不需要进行数据的设置了
            return;
        // Every non-footer position is bound as an ItemViewHolder, matching the view type chosen
        // in getItemViewType.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.mTitle.setText(mDatas.get(position).getTitle());

        itemViewHolder.position = position;
        // Head rows get the device image to the left of the title; other rows clear it, which
        // matters because holders are reused.
        if (mDatas.get(position).isHead()) {
            setDraw(itemViewHolder.mTitle,0,context.getResources().getDrawable(R.mipmap.device_img));
        }else {
            setDraw(itemViewHolder.mTitle,0,null);
        }
        if (TextUtils.isEmpty(mDatas.get(position).getSubtitle())) {
            itemViewHolder.msubTitle.setVisibility(View.GONE);
        } else {
            itemViewHolder.msubTitle.setVisibility(View.VISIBLE);
            //设置副标题
            itemViewHolder.msubTitle.setText(mDatas.get(position).getSubtitle());
        }

        // An open row gets black text with the logo_in icon on its right; otherwise the text is
        // gray with no icon.
        if (mDatas.get(position).isopen()) {
            //文字是否可用
            itemViewHolder.misOpen.setTextColor(context.getResources().getColor(R.color.black_text));
            setDraw(itemViewHolder.misOpen,1,context.getResources().getDrawable(R.mipmap.logo_in));
        } else {
            itemViewHolder.misOpen.setTextColor(context.getResources().getColor(R.color.gray_text));
            setDraw(itemViewHolder.misOpen,1,null);
        }
        itemViewHolder.misOpen.setText(mDatas.get(position).getRighttitle());

        //swich 状态
        if (mDatas.get(position).getState() == -1) {
            // State -1 shows the right-side text. Any other state hides the text and shows the
            // switch, checked for every value except 0.
            itemViewHolder.misOpen.setVisibility(View.VISIBLE);
            itemViewHolder.switchButton.setVisibility(View.GONE);
        } else {
            itemViewHolder.misOpen.setVisibility(View.GONE);
            itemViewHolder.switchButton.setVisibility(View.VISIBLE);
            if (mDatas.get(position).getState() == 0) itemViewHolder.switchButton.setChecked(false);
            else itemViewHolder.switchButton.setChecked(true);
        }
        //判断position是否为6，如果是则设置当前的定位地址
        if (position == 6) {
            // Position 6 replaces its right text with the location cached for this device under
            // "CACHE_KEY_ACCOUNT_LOCATION" plus mDeviceId, or with empty text when none is stored.
            // The index is fixed, so reordering rows moves the address to another row.
            String locationAddress = StorePrferences.getFromText(context, "CACHE_KEY_SETTING_BASE",
                    "CACHE_KEY_ACCOUNT_LOCATION" + mDeviceId, "");
            itemViewHolder.misOpen.setText(locationAddress);
        }

    }


    @Override
    public int getItemCount () {
        // The +1 is the footer, so an empty list still shows the footer button.
        return mDatas.size() + 1; //要多个一个脚部
    }


    @Override
    public Drawable drawableProvider ( int position, RecyclerView parent){
        // Positions 0, 1, 3, 5 and 9 use the line_padding drawable, the recyler_line2_height size
        // and no side margins. Every other position uses divider, recyler_line1_height and
        // recyler_padding on both sides. The four provider methods repeat this same position list,
        // so they have to be changed together.
        if (position != 0 && position != 1 && position != 3 && position != 5 && position != 9) {
            return context.getResources().getDrawable(R.drawable.divider);
        } else {
            return context.getResources().getDrawable(R.drawable.line_padding);
        }
    }

    @Override
    public int dividerSize ( int position, RecyclerView parent){
        if (position != 0 && position != 1 && position != 3 && position != 5 && position != 9) {
            return (int) context.getResources().getDimension(R.dimen.recyler_line1_height);

        }
        return (int) context.getResources().getDimension(R.dimen.recyler_line2_height);

    }

    @Override
    public int dividerLeftMargin ( int position, RecyclerView parent){
        if (position != 0 && position != 1 && position != 3 && position != 5 && position != 9) {
            return (int) context.getResources().getDimension(R.dimen.recyler_padding);
        }
        return 0;
    }

    @Override
    public int dividerRightMargin ( int position, RecyclerView parent){
        if (position != 0 && position != 1 && position != 3 && position != 5 && position != 9) {
            return (int) context.getResources().getDimension(R.dimen.recyler_padding);
        }
        return 0;
    }

    @Override
    public boolean shouldHideDivider ( int position, RecyclerView parent){
        // Position 9's divider is not drawn at all.
        if (position == 9)
            return true;
        else return false;
    }

    //点击事件的接口
    public interface OnItemClick {
        void onItemClick(int position);
    }

    //脚部的viewHolder
    public class FootViewHolder extends RecyclerView.ViewHolder {
        private Button mbtn;

        public FootViewHolder(View itemView) {
            super(itemView);
            mbtn = (Button) itemView.findViewById(R.id.settingBtn);
            mbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer reports mDatas.size(), which is its own adapter position, so the
                    // handler can tell it apart from any row.
                    mOnItemClick.onItemClick(mDatas.size());
                }
            });
        }
    }

    //定义ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle, msubTitle, misOpen;
        private SwitchButton switchButton;
        /**
         * Set in onBindViewHolder and reported on clicks.
         */
        private int position;//当前的位置

        public ItemViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onItemClick(position);
                }
            });
            mTitle = (TextView) view.findViewById(R.id.item_name);
            msubTitle = (TextView) view.findViewById(R.id.item_subtitle);
            misOpen = (TextView) view.findViewById(R.id.item_isopen);
            switchButton = (SwitchButton) view.findViewById(R.id.item_swich);
            // The switch is neither clickable nor enabled, so it only reflects the bound state,
            // and a tap on the row goes to onItemClick.
            switchButton.setClickable(false);
            switchButton.setEnabled(false);
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onItemClick(position);
                }
            });
        }
    }

    /**
     * type 0 places the drawable on the left and any other value on the right; a null drawable
     * clears all four. The bounds are set to the drawable's minimum size because
     * setCompoundDrawables draws with the bounds already on the drawable.
     */
    private void setDraw(TextView textView, int type, Drawable drawable) {
        if (drawable==null) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        if (type==0)
            textView.setCompoundDrawables(drawable, null, null, null);
        else
            textView.setCompoundDrawables(null, null, drawable, null);

    }

}
