/*
 * Binds FireCProductEntity rows to RecyclerView items with a thumbnail loaded at fixed sizes,
 * title, author, unit, creation time, HTML-rendered content, view count and comment total. Each
 * view made in onCreateViewHolder gets a single click handler. onBindViewHolder stores the bound
 * row's id as the view tag, and the handler passes that id to ProductClickListener as its position
 * argument. The list given to the constructor is the one clearItems empties and addItems extends.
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
 * 消防科普
 */
public class FireProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FireCProductEntity.RowsEntity> items;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null is allowed and makes taps do nothing.
     */
    ProductClickListener clickListener;

    public FireProductAdapter(List<FireCProductEntity.RowsEntity> items, Context context, ProductClickListener clickListener) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

    }

    public interface ProductClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_firec_product, parent, false);


        final ProductViewHolder holder = new ProductViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reading the tag at tap time matters because RecyclerView rebinds this same
                    // view to other rows.
                    clickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FireCProductEntity.RowsEntity firecProduct = items.get(position);

        // Unlike the law list, the image comes from getThumbnail; 80 and 110 are the fixed sizes
        // handed to the loader.
        ImageLoader.loadSizedImage(context, firecProduct.getThumbnail(), 80, 110,
                ((ProductViewHolder) holder).ivPic);
        ((ProductViewHolder) holder).tvTitle.setText(firecProduct.getTitle());
        ((ProductViewHolder) holder).tvAuthor.setText(firecProduct.getAuthor());
        ((ProductViewHolder) holder).tv_unit.setText(firecProduct.getUnit());
        ((ProductViewHolder) holder).tvDate.setText(firecProduct.getCreate_time());
        ((ProductViewHolder) holder).tvContent.setText(Html.fromHtml(firecProduct.getContent()));
        ((ProductViewHolder) holder).tvEyeNum.setText(String.valueOf(firecProduct.getView_count()));
        ((ProductViewHolder) holder).tvMsgNum.setText(String.valueOf(firecProduct.getComtotal()));
        // Set on every bind, since holders are reused for different rows.
        holder.itemView.setTag(firecProduct.getId());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * No notify here; the list is redrawn on the next notify, e.g. from addItems.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Appends behind the existing rows, then refreshes the whole list.
     */
    public void addItems(List<FireCProductEntity.RowsEntity> List) {
        this.items.addAll(List);
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of item_firec_product so binding avoids repeated lookups.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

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

        public ProductViewHolder(View itemView) {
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
