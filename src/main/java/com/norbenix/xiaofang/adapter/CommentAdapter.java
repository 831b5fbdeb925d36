/*
 * Shows comments with avatar, author name, content and time, and lets the signed-in user delete
 * their own comments. onBindViewHolder fills the fields, then bindItem compares the row's user id
 * with the UserSession user to decide whether the delete control is visible. A tap goes from
 * bindItem to confirmDelete to deleteComment, which calls the deleteComment service and, on a
 * successful response, removes the row and redraws. addRows, clear and deletions all change the
 * caller's list object in place.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.CommentDeleteEntity;
import com.norbenix.xiaofang.entities.CommentEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    List<CommentEntity.RowsEntity> rows;
    LayoutInflater layoutInflater;
    Context context;

    public CommentAdapter(List<CommentEntity.RowsEntity> rows, Context context) {
        this.rows = rows;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item root's XML layout params are not applied.
        View view = layoutInflater.inflate(R.layout.item_comment, null);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        CommentEntity.RowsEntity row = rows.get(i);
        // A null picture is never passed to loadAvatar; a constant string is passed in its place.
        if (row.getPic_img() == null) {
            ImageLoader.loadAvatar(context, "ss", ((CommentViewHolder) v).avatarView);
        } else {
            ImageLoader.loadAvatar(context, row.getPic_img(), ((CommentViewHolder) v).avatarView);
        }
        ((CommentViewHolder) v).tv_name.setText(row.getRealname());
        ((CommentViewHolder) v).contentView.setText(row.getContent());
        ((CommentViewHolder) v).dateView.setText(row.getCreate_time());
        // Runs after the text is filled so the delete control matches this row even when the
        // holder is recycled.
        bindItem((CommentViewHolder) v, row);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void addRows(List<CommentEntity.RowsEntity> rows) {
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Notifies right away so the view shows no rows.
     */
    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    private void bindItem(CommentViewHolder holder, final CommentEntity.RowsEntity row) {
        // Only ids of zero or more get the owner check and delete handler. Other rows have the
        // delete layout hidden and no handler.
        if (row.getId() >= 0) {
            // Needs a logged-in session, since getUserInfo() is dereferenced for every row with an
            // id of zero or more.
            boolean isOwner = row.getUser_id() == UserSession.getInstance().getUserInfo().getId();
            holder.deleteLayout.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            // Set again on every bind so a recycled holder deletes the row it now shows.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(row);
                }
            });
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
            // Removing the handler stops a recycled holder from deleting the row it showed before.
            holder.deleteView.setOnClickListener(null);
        }
    }

    private void confirmDelete(final CommentEntity.RowsEntity row) {
        DialogUtils.showConfirmDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the negative button just dismisses, and any
                // other button does nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteComment(row);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void deleteComment(final CommentEntity.RowsEntity row) {
        // Checked again at the point the request is sent; a null row or a negative id shows a
        // short toast and sends nothing.
        if (row != null && row.getId() >= 0) {
            // Sends the comment id, the session id and the password from UserSession, plus two
            // fixed arguments; the callback runs when the request completes.
            ApiManager.getFServiceC(context).deleteComment(row.getId(), UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "3", 3).enqueue(new BaseNetworkCallback() {
                @Override
                protected void onSuccess(Object responseBody) {
                    // The body is cast to CommentDeleteEntity, so the service must return that
                    // type.
                    CommentDeleteEntity booleanEntity = (CommentDeleteEntity) responseBody;
                    handleDelete(booleanEntity);
                }
                protected void handleDelete(CommentDeleteEntity booleanEntity){
                    if (booleanEntity.isSuccess()) {
                        // Removes the row by object match from the shared list, then redraws every
                        // row because the removed position is not kept.
                        rows.remove(row);
                        notifyDataSetChanged();
                    } else {
                        // On failure, shows the server's message, and the list stays unchanged.
                        ToastUtils.showToast(context, booleanEntity.getMsg());
                    }
                }
            });
        } else {
            Toast.makeText(context, "该评论没有id", Toast.LENGTH_SHORT).show();
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView tv_name;
        TextView dateView;
        TextView contentView;
        TextView deleteView;
        RelativeLayout deleteLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            deleteView = (TextView) itemView.findViewById(R.id.tv_comment_delete);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment_delete);
        }
    }

}
