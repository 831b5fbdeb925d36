/*
 * Shows product rows with a sized image, title, HTML content, author, unit, date, view count and
 * comment count, and reports taps with the row's id. The click handler is attached once per view
 * in onCreateViewHolder and reads the id from the tag that onBindViewHolder writes on each bind.
 * The int passed to OnProductClickListener is therefore a product id, not a list position.
 * addProducts and removeAll change the list passed to the constructor in place and redraw every
 * item.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.FireCProductEntity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    private Context context;
    List<FireCProductEntity.RowsEntity> products;
    private LayoutInflater layoutInflater;
    OnProductClickListener listener;

    public ProductAdapter(Context context, List<FireCProductEntity.RowsEntity> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = layoutInflater.inflate(R.layout.item_firec_law, viewGroup, false);
        ProductViewHolder holder = new ProductViewHolder(itemView);
        // One handler per created view keeps working across recycling because it reads the tag at
        // tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("aaaa", "BigDataAdapter");
                if (listener != null) {
                    // The cast relies on the Integer tag set in onBindViewHolder; with no
                    // listener, taps are ignored.
                    listener.onProductClick(v, (Integer) v.getTag());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FireCProductEntity.RowsEntity product = products.get(i);
        // Every row's image is requested at the same fixed size.
        ImageLoader.loadSizedImage(context, product.getSrc(), 80, 110, ((ProductViewHolder) viewHolder).picView);
        ((ProductViewHolder) viewHolder).titleView.setText(product.getTitle());
        ((ProductViewHolder) viewHolder).contentView.setText(Html.fromHtml(product.getContent()));
        ((ProductViewHolder) viewHolder).authorView.setText(product.getAuthor());
        ((ProductViewHolder) viewHolder).tv_unit.setText( product.getUnit());
        ((ProductViewHolder) viewHolder).dateView.setText(product.getCreate_time());
        ((ProductViewHolder) viewHolder).viewCountView.setText(String.valueOf(product.getView_count()));
        ((ProductViewHolder) viewHolder).commentCountView.setText(String.valueOf(product.getComtotal()));

        // Rewritten on every bind so a recycled view reports the id of its current product.
        viewHolder.itemView.setTag(product.getId());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Appends after the existing rows, for example 10 rows plus a page of 10 gives 20, in the list
     * passed to the constructor.
     */
    public void addProducts(List<FireCProductEntity.RowsEntity> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }
    /**
     * Clears the list and redraws it, so the view never reads rows that are gone.
     */
    public void removeAll() {
        products.clear();
        notifyDataSetChanged();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView picView;
        TextView authorView;
        TextView dateView;
        TextView contentView;
        TextView tv_unit;
        TextView viewCountView;
        ImageView eyeIcon;
        ImageView msgIcon;
        TextView commentCountView;

        /**
         * Looks each view up once per holder so that binding does not repeat findViewById.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_firec_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_firec_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            eyeIcon = (ImageView) itemView.findViewById(R.id.iv_eye);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_eye_num);
            msgIcon = (ImageView) itemView.findViewById(R.id.iv_msg);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_msg_num);
        }
    }

    public static interface OnProductClickListener {
        /**
         * id receives the product id read from the item view's tag.
         */
        public void onProductClick(View view, int id);
    }
}
