/*
 * Shows push messages with their content, time, warning icon, and a type icon and label chosen
 * from the row's td_table number. Several views are set on every bind because holders are reused
 * between rows; this includes the content colour, which is reset before the type switch. A click
 * handler is added at bind time only when a listener is already set. It tags the item view with
 * the whole row entity before reporting the view and its layout position. The checked set is
 * UserSession's selectedIds, shared rather than copied.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.MinePushInfoEntity;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PushMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    List<MinePushInfoEntity.RowsEntity> rows;
    private LayoutInflater mInflater;
    private PushItemClickListener clickListener;
    /**
     * Refers to UserSession's own selectedIds set, so changes made through either reference are
     * seen by both.
     */
    private Set<Integer> checkedPositions;



    public interface PushItemClickListener {
        void onItemClick(View clicked, int position);
    }

    public PushMessageAdapter(Context context, List<MinePushInfoEntity.RowsEntity> rows) {
        this.context = context;
        // A null list becomes an empty ArrayList, so getItemCount returns 0 instead of failing.
        if (rows != null)
            this.rows = rows;
        else {
            this.rows = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        checkedPositions = UserSession.getInstance().selectedIds;
    }

    public PushMessageViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.fragment_inform_transfer_item, parent, false);
        return new PushMessageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPushItem((PushMessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void bindPushItem(final PushMessageViewHolder holder, int position) {
        final MinePushInfoEntity.RowsEntity item = rows.get(position);
        Log.i("<><><><><ffd><><><><>", "" + item);
        // Status 2 hides the warning icon and any other value shows it. Both branches are needed
        // because a reused holder keeps its last visibility.
        if (2 == item.getIstatusNum()) {
            holder.warningIcon.setVisibility(View.GONE);
        } else {
            holder.warningIcon.setVisibility(View.VISIBLE);
        }
        holder.content.setText(item.getContent());
        holder.tvTime.setText(item.getCreate_time());
        // Resets the colour before the switch so that a holder which last showed a red fire-alarm
        // row (case 9) goes back to the normal colour.
        holder.content.setTextColor(context.getResources().getColor(R.color.color_mobile));
        // Numbers with no case, such as 5 or 12, fall through to default. They leave the icon and
        // label from whatever row the holder showed before.
        switch (item.getTd_tableNum()) {
            case 1:
                //1广告推送
                holder.typeIcon.setImageResource(R.mipmap.guanggaotuisong);
                holder.typeText.setText("广告推送");
                break;
            case 3:
                //3新闻推送
                holder.typeIcon.setImageResource(R.mipmap.xinwentuisong);
                holder.typeText.setText("新闻推送");
                break;
            case 4:
                //4报警推送
                holder.typeIcon.setImageResource(R.mipmap.baojingtuisong);
                holder.typeText.setText("报警推送");
                break;
            case 2:
                holder.typeIcon.setImageResource(R.mipmap.yinhuantuisong);
                holder.typeText.setText("重点部位审核推送");
                break;
            case 6:
                //6审核推送
                holder.typeIcon.setImageResource(R.mipmap.shehetuisong);
                holder.typeText.setText("审核推送");
                break;
            case 7:
                //7其他推送
                holder.typeIcon.setImageResource(R.mipmap.qitatuisong);
                holder.typeText.setText("其他推送");
                break;
            case 9:
                // Only sensor alarms whose content contains 火警 (fire alarm) are turned red; other
                // sensor alarms keep the colour reset above.
                if (item.getContent().contains("火警")) {
                    holder.content.setTextColor(context.getResources().getColor(R.color.color_f9465a));
                }
                holder.typeIcon.setImageResource(R.mipmap.cgq);
                holder.typeText.setText("传感器报警推送");
                break;
            case 10:
                holder.typeIcon.setImageResource(R.mipmap.qiyetuisong);
                holder.typeText.setText("企业内部通知");
                break;
            case 8:
                //8企业推送
                holder.typeIcon.setImageResource(R.mipmap.qiyetuisong);
                // The label depends on the logged-in user. With itypeNum 2 and jobNum 3 it reads
                // 企业推送; otherwise it matches the case 10 label 企业内部通知.
                LoginEntity.UserinfoEntity userinfoEntity = UserSession.getInstance().getUserInfo();
                if (userinfoEntity.getItypeNum() == 2 && userinfoEntity.getJobNum() == 3) {
                    holder.typeText.setText("企业推送");
                } else {
                    holder.typeText.setText("企业内部通知");
                }
                break;
            case 11:
                // Camera alarms reuse the enterprise icon, as cases 8 and 10 do.
                holder.typeIcon.setImageResource(R.mipmap.qiyetuisong);
                holder.typeText.setText("摄像头报警");
                break;
            default:
                break;
        }

        if (clickListener != null)

        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, while the tag is the row captured at
                    // bind.
                    int pos = holder.getLayoutPosition();
                    holder.itemView.setTag(item);
                    clickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setItemClickListener(PushItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class PushMessageViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView tvTime;

        ImageView typeIcon;
        TextView typeText;

        ImageView warningIcon;

        public PushMessageViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_ts_contents);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_msg_type);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_img_type);
            warningIcon = (ImageView) itemView.findViewById(R.id.iv_img_tishi);
        }
    }
}
