/*
 * Lists the phone numbers an item is shared with, one row per ShareBean, on top of
 * BaseRecyclerViewAdpter. The base class gets the data count, the empty-state text noshare and the
 * empty-state height through the overridden hooks. Tapping a row's delete icon passes that row's
 * bean to the ShareDelete listener. The adapter removes nothing itself, so the caller must update
 * mData and refresh.
 */
package com.mivenix.smarthome.security.app.device.activity.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.model.ShareBean;
import com.mivenix.xiaofang.R;

import java.util.List;

public class ShareAdpter extends BaseRecyclerViewAdpter {

    List<ShareBean>mData;

    /**
     * Height reported to the base class for the empty state; it stays 0 until setmCalcHeight is
     * called.
     */
    int mCalcHeight;
    ShareDelete mShareDelete;

    public int getmCalcHeight() {
        return mCalcHeight;
    }

    public void setmCalcHeight(int mCalcHeight) {
        this.mCalcHeight = mCalcHeight;
    }

    public ShareAdpter(Context context, List<ShareBean> data) {
        super(context);
        mEmptyStr=context.getString(R.string.noshare);
        mData=data;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout parameters on the layout's root are
        // not applied.
        return new ShareViewHolder(mLayoutInflater.inflate(R.layout.adp_share_item,null));
    }

    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder shareViewHolder=(ShareViewHolder)holder;
        ShareBean bean=mData.get(position);
        shareViewHolder.tv_phone.setText(bean.getPhone());
        // The sharing label is hidden on every row but keeps its space, because INVISIBLE, unlike
        // GONE, still takes part in layout.
        shareViewHolder.tv_sharing.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getEmptyHeight() {
        return mCalcHeight;
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Every row has the same view type, 0.
     */
    @Override
    public int getCustomItemViewType(int position) {
        return 0;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_phone;
        TextView tv_sharing;
        ImageView iv_delete;

        public ShareViewHolder(View itemView) {
            super(itemView);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
            tv_sharing=(TextView)itemView.findViewById(R.id.tv_sharing);
            iv_delete=(ImageView)itemView.findViewById(R.id.iv_delete);

            iv_delete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    if (mShareDelete!=null){
                        // The layout position is used directly as the mData index, and nothing
                        // happens when no listener is set.
                        mShareDelete.onDelete(mData.get(getLayoutPosition()));
                    }
                    break;
            }
        }
    }

    @Override
    public int getDataCount() {
        return mData.size();
    }

    public ShareDelete getmShareDelete() {
        return mShareDelete;
    }

    public void setmShareDelete(ShareDelete shareDelete) {
        mShareDelete = shareDelete;
    }

    public interface ShareDelete{
        void onDelete(ShareBean bean);
    }

}
