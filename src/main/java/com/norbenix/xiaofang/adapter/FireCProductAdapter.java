/*
 * Shows a list of product rows in a RecyclerView, filling each item's image, title, HTML content,
 * author, unit, date and counts. The click handler is attached once per created view and reads the
 * row id that onBindViewHolder stores in the item's tag, so the listener receives that id rather
 * than a position. The list passed to the constructor is used directly: clear() empties it without
 * notifying, while addAll() appends and then notifies. Calling clear() followed by addAll()
 * therefore refreshes the view once.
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

public class FireCProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in; clear and addAll change it in place.
     */
    private List<FireCProductEntity.RowsEntity> data;
    private Context context;
    private LayoutInflater layoutInflater;
    FireCProductClickListener clickListener;

    public FireCProductAdapter(List<FireCProductEntity.RowsEntity> data, Context context, FireCProductClickListener clickListener) {
        this.data = data;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_firec_law, parent, false);
        FireCProductViewHolder holder = new FireCProductViewHolder(view);
        // Set only when the view is created. Because the tag is rewritten on every bind, a
        // recycled view reports the id of whichever row it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FireCProductEntity.RowsEntity entity = data.get(position);
        // The values 80 and 110 are passed to ImageLoader as the requested size for the picture.
        ImageLoader.loadSizedImage(context, entity.getSrc(), 80, 110, ((FireCProductViewHolder) holder).picture);
        ((FireCProductViewHolder) holder).title.setText(entity.getTitle());
        ((FireCProductViewHolder) holder).content.setText(Html.fromHtml(entity.getContent()));
        ((FireCProductViewHolder) holder).author.setText(entity.getAuthor());
        ((FireCProductViewHolder) holder).tv_unit.setText(entity.getUnit());
        ((FireCProductViewHolder) holder).date.setText(entity.getCreate_time());
        ((FireCProductViewHolder) holder).eyeCount.setText(String.valueOf(entity.getView_count()));
        ((FireCProductViewHolder) holder).msgCount.setText(String.valueOf(entity.getComtotal()));
        // Boxed to Integer to match the (Integer) cast in the click handler.
        holder.itemView.setTag(Integer.valueOf(entity.getId()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clear() {
        // Does not notify the adapter. Call addAll, which does notify, or notify separately.
        data.clear();
    }

    public void addAll(List<FireCProductEntity.RowsEntity> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public static class FireCProductViewHolder extends RecyclerView.ViewHolder {

        ImageView picture;
        TextView title;
        TextView content;
        TextView tv_unit;
        TextView author;
        TextView date;
        ImageView eyeIcon;
        TextView eyeCount;
        ImageView msgIcon;
        TextView msgCount;

        public FireCProductViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_firec_pic);
            title = (TextView) itemView.findViewById(R.id.tv_firec_title);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            eyeIcon = (ImageView) itemView.findViewById(R.id.iv_eye);
            eyeCount = (TextView) itemView.findViewById(R.id.tv_eye_num);
            msgIcon = (ImageView) itemView.findViewById(R.id.iv_msg);
            msgCount = (TextView) itemView.findViewById(R.id.tv_msg_num);
        }
    }

    /**
     * id is the row's getId() value taken from the item tag, not the row's list position.
     */
    public interface FireCProductClickListener {
        void onItemClick(View v, int id);
    }
}
