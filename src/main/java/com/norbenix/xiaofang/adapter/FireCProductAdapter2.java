/*
 * Binds FireCProductEntity.RowsEntity rows to a RecyclerView card showing a sized picture, title,
 * author, unit, creation time, HTML content held to two lines, and view and comment counts. Each
 * holder gets one click handler when it is created. onBindViewHolder writes the row id into the
 * item view's tag, and the handler hands that id to OnItemClickListener. The list passed to the
 * constructor is the backing store: clearData and addData edit it in place, and only addData
 * triggers a full refresh.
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

public class FireCProductAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FireCProductEntity.RowsEntity> products;
    private Context context;
    private LayoutInflater layoutInflater;
    OnItemClickListener clickListener;

    public FireCProductAdapter2(List<FireCProductEntity.RowsEntity> products, Context context,OnItemClickListener clickListener) {
        this.products = products;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = layoutInflater.inflate(R.layout.item_firec_product,parent,false);
        ProductViewHolder holder = new ProductViewHolder(view);
        // The line count is the same for every row, so it is set once per holder here rather than
        // on each bind.
        holder.contentView.setLines(2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a click does nothing, so the adapter can be built without one.
                if (clickListener == null || clickListener == null)
                    return;
                // The tag holds the row id, so the position argument of onItemClick carries an id
                // rather than an adapter index.
                clickListener.onItemClick(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FireCProductEntity.RowsEntity entity = products.get(position);
        // Passes the row's src and the fixed values 80 and 110 to ImageLoader for the picture
        // view.
        ImageLoader.loadSizedImage(context, entity.getSrc(), 80, 110,((ProductViewHolder) holder).picView);
        ((ProductViewHolder) holder).titleView.setText(entity.getTitle());
        ((ProductViewHolder) holder).authorView.setText(entity.getAuthor());
        ((ProductViewHolder) holder).tv_unit.setText(entity.getUnit());
        ((ProductViewHolder) holder).dateView.setText(entity.getCreate_time());
        ((ProductViewHolder) holder).contentView.setText(Html.fromHtml(entity.getContent()));
        ((ProductViewHolder) holder).eyeCountView.setText(String.valueOf(entity.getView_count()));
        ((ProductViewHolder) holder).commentCountView.setText(String.valueOf(entity.getComtotal()));
        // Written on every bind so a recycled view reports the id of the row it now shows.
        holder.itemView.setTag(entity.getId());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up all ten child views once per inflated card, so binding does no view lookups.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        ImageView picView;
        TextView titleView;
        TextView authorView;
        TextView tv_unit;
        TextView dateView;
        TextView contentView;
        ImageView eyeIcon;
        TextView eyeCountView;
        ImageView commentIcon;
        TextView commentCountView;
        public ProductViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_firec_pic);
            titleView = (TextView) view.findViewById(R.id.tv_firec_title);
            authorView = (TextView) view.findViewById(R.id.tv_author);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            eyeIcon = (ImageView) view.findViewById(R.id.iv_eye);
            eyeCountView = (TextView) view.findViewById(R.id.tv_eye_num);
            commentIcon = (ImageView) view.findViewById(R.id.iv_msg);
            commentCountView = (TextView) view.findViewById(R.id.tv_msg_num);
        }

    }

    /**
     * Empties the backing list without notifying the RecyclerView, so it should be followed by
     * addData before the next layout.
     */
    public void clearData(){
        products.clear();
    }

    /**
     * Appends to the constructor's list and redraws all rows.
     */
    public void addData(List<FireCProductEntity.RowsEntity> list){
        products.addAll(list);
        notifyDataSetChanged();
    }



    public interface OnItemClickListener {
        public void onItemClick(View view,int position);
    }

}
