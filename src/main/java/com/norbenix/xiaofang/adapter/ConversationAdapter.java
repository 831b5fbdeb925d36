/*
 * Feeds a ListView of conversation rows, each a SwipeLayout that can slide to reveal a delete
 * button and shows a name, an avatar and an unread badge. data and unreadCounts are read at the
 * same index, so unreadCounts needs at least as many entries as data. Row taps and delete taps
 * both reach one RowClickListener, which gets the position stored in the tag of the tapped view. A
 * static set of open SwipeLayouts, shared by every adapter instance, lets a row that starts to
 * open close the others first.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.views.SwipeLayout;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private RowClickListener itemClickListener;
    List<HxEntity> data;
    List<Integer> unreadCounts;
    Context context;

    public ConversationAdapter(Context context, List<HxEntity> data, List<Integer> unreadCounts, RowClickListener itemClickListener) {
        this.context = context;
        this.unreadCounts = unreadCounts;
        this.data = data;
        this.itemClickListener = itemClickListener;
        // The inflater comes from the application context; the context passed in is used only for
        // loading avatars.
        this.mInflater = (LayoutInflater) MyApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the HxEntity at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        View rowView = null;

        // A recycled row already carries its holder as its tag; a new row is inflated and tagged
        // once here.
        if (convertView != null) {
            holder = (ConversationViewHolder) convertView.getTag();
            rowView = convertView;
        } else {
            rowView = mInflater.inflate(R.layout.item_conversation, null);
            holder = ConversationViewHolder.create(rowView);
            rowView.setTag(holder);
        }
        final SwipeLayout sl = (SwipeLayout) rowView;
        // A recycled row may still be swiped open from its previous item, so it is closed before
        // being filled.
        sl.close(false, false);
        sl.setSwipeListener(swipeListener);
        HxEntity hx = data.get(position);
        holder.tvName.setText(hx.getHx_name());
        // The front view and the delete button share one listener and both carry the position as
        // tag; onRowClick tells them apart by the view it receives.
        sl.getFrontView().setOnClickListener(itemClickListener);
        sl.getFrontView().setTag(position);
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(itemClickListener);
        // INVISIBLE keeps the badge's space in the row; e.g. a count of 3 shows "3" and a count of
        // 0 hides the badge.
        if (unreadCounts.get(position) > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(String.valueOf(unreadCounts.get(position)));
        } else {
            holder.tvUnread.setVisibility(View.INVISIBLE);
        }
        // An empty picture URL is swapped for a fixed non-empty string before loading;
        // getHx_picUrl must not return null, because equals is called on it.
        ImageLoader.loadImage(context, hx.getHx_picUrl().equals("") ? "asdfghjk" : hx.getHx_picUrl(), holder.ivAvatar);
        return rowView;
    }

    public static abstract class RowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onRowClick((Integer) v.getTag(), v);
        }

        public abstract void onRowClick(Integer position, View view);

    }

    SwipeLayout.SwipeLayoutListener swipeListener = new SwipeLayout.SwipeLayoutListener() {

        @Override
        public void onOpen(SwipeLayout layout) {
            openLayouts.add(layout);
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Opening one row first closes any row already open, then records this one.
            closeOpenLayouts();
            openLayouts.add(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
            openLayouts.remove(layout);
        }
    };

    /**
     * Static, so rows from every ConversationAdapter are tracked together and closeOpenLayouts can
     * be called without an instance.
     */
    private static HashSet<SwipeLayout> openLayouts = new HashSet<>();

    /**
     * Closes each tracked layout, then empties the set in one step; an empty set returns at once.
     */
    public static void closeOpenLayouts() {
        if (openLayouts.size() == 0) {
            return;
        }
        Iterator<SwipeLayout> it = openLayouts.iterator();
        while (it != null && it.hasNext()) {
            it.next().close(true, false);
        }
        openLayouts.clear();
    }

    public static class ConversationViewHolder {
        public TextView tvUnread;
        public TextView tvName;
        public ImageView ivAvatar;
        public Button btnDelete;

        private ConversationViewHolder(TextView tvUnread, TextView tvName, ImageView ivAvatar,
                                       Button btnDelete) {
            super();
            this.tvUnread = tvUnread;
            this.tvName = tvName;
            this.ivAvatar = ivAvatar;
            this.btnDelete = btnDelete;
        }

        public static ConversationViewHolder create(View rowView) {
            return new ConversationViewHolder((TextView) rowView.findViewById(R.id.tv_number),
                    (TextView) rowView.findViewById(R.id.tv_fname),
                    (ImageView) rowView.findViewById(R.id.iv_touxiang),
                    (Button) rowView.findViewById(R.id.bt_delete));
        }
    }

}
