/*
 * Lists FireCProductEntity rows as RecyclerView items showing a sized picture from getSrc, title,
 * HTML-rendered content, author, unit, creation time, view count and comment total.
 * onCreateViewHolder gives each new item view one click handler. onBindViewHolder writes the row's
 * id into that view's tag, so LawClickListener receives the id of the row shown, in its position
 * argument. clearItems and addItems edit the list passed to the constructor in place.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 法律法规
 */
public class FireLawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FireCProductEntity.RowsEntity> items;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case taps do nothing.
     */
    LawClickListener clickListener;

    public FireLawAdapter(List<FireCProductEntity.RowsEntity> items, Context context, LawClickListener clickListener) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

    }

    public interface LawClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_firec_law, parent, false);


        final LawViewHolder holder = new LawViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is read when the tap happens, so a recycled view reports the row it
                    // was last bound to.
                    clickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FireCProductEntity.RowsEntity firecProduct = items.get(position);

        // The picture comes from getSrc, not a thumbnail, and is requested at the fixed sizes 80
        // and 110.
        ImageLoader.loadSizedImage(context, firecProduct.getSrc(), 80, 110,
                ((LawViewHolder) holder).ivPic);
        ((LawViewHolder) holder).tvTitle.setText(firecProduct.getTitle());
        ((LawViewHolder) holder).tvContent.setText(Html.fromHtml(firecProduct.getContent()));
        ((LawViewHolder) holder).tvAuthor.setText(firecProduct.getAuthor());
        ((LawViewHolder) holder).tv_unit.setText(firecProduct.getUnit());
        ((LawViewHolder) holder).tvDate.setText(firecProduct.getCreate_time());
        ((LawViewHolder) holder).tvEyeNum.setText(String.valueOf(firecProduct.getView_count()));
        ((LawViewHolder) holder).tvMsgNum.setText(String.valueOf(firecProduct.getComtotal()));
        holder.itemView.setTag(firecProduct.getId());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears without any notify call, so the RecyclerView is redrawn only by a later notify such
     * as the one in addItems.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Adds after the current rows and redraws every item.
     */
    public void addItems(List<FireCProductEntity.RowsEntity> List) {
        this.items.addAll(List);
        notifyDataSetChanged();
    }

    /**
     * Holds the ten child views of item_firec_law, looked up once per created view.
     */
    public static class LawViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tv_unit;
        TextView tvDate;
        TextView tvContent;
        ImageView ivEye;
        TextView tvEyeNum;
        ImageView ivMsg;
        TextView tvMsgNum;

        public LawViewHolder(View itemView) {
            super(itemView);
            this.ivPic = itemView.findViewById(R.id.iv_firec_pic);
            this.tvTitle = itemView.findViewById(R.id.tv_firec_title);
            this.tvAuthor = itemView.findViewById(R.id.tv_author);
            this.tv_unit = itemView.findViewById(R.id.tv_unit);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvContent = itemView.findViewById(R.id.tv_content);
            this.ivEye = itemView.findViewById(R.id.iv_eye);
            this.tvEyeNum = itemView.findViewById(R.id.tv_eye_num);
            this.ivMsg = itemView.findViewById(R.id.iv_msg);
            this.tvMsgNum = itemView.findViewById(R.id.tv_msg_num);
        }

    }


}
