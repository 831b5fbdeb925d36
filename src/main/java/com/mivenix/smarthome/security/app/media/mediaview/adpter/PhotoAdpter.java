/*
 * Backs a grid of photos and videos grouped under date headers, with a selection mode for bulk
 * delete. mDatas holds the real items, and changeHead rebuilds mViewData, the displayed rows, by
 * inserting a header model before the first item of each newly seen date, while mMap groups the
 * items by date. Binding, span sizes and clicks all index mViewData, so after mDatas changes,
 * iNotifyDataSetChanged keeps the two lists aligned. In check mode, taps toggle a row's checkbox,
 * which adds or removes the model in mCheckData, darkens its thumbnail and reports selected and
 * total counts; deleteSelectData removes every selected model from the database and deletes the
 * files of local ones.
 */
package com.mivenix.smarthome.security.app.media.mediaview.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.mivenix.smarthome.security.app.media.activity.OnRecyclerViewItemClickListener;
import com.mivenix.smarthome.security.app.media.activity.PhotoViewActivity;
import com.mivenix.smarthome.security.component.SquareLayout;
import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.tools.FileFactory;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.TimeFactory;
import com.mivenix.xiaofang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoAdpter extends BaseRecyclerViewAdpter implements FlexibleDividerDecoration.VisibilityProvider {
    OnCheckChangeListener mOnCheckChangeListener;
    public void setmOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mOnCheckChangeListener = onCheckChangeListener;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Rows as displayed, headers included; adapter positions index this list.
     */
    ArrayList<MediaModel> mViewData = new ArrayList<>();
    ArrayList<MediaModel> mDatas = new ArrayList<>();
    /**
     * Current selection, tested with contains, so membership follows MediaModel's equals.
     */
    ArrayList<MediaModel> mCheckData = new ArrayList<>();
    /**
     * Date to items of that date, kept in first-seen order by the LinkedHashMap; getPosition reads
     * it.
     */
    LinkedHashMap<String, List<MediaModel>> mMap = new LinkedHashMap<>();
    private OnRecyclerViewItemClickListener<MediaModel> mItemClickListener;
    boolean isCheckDataAll = false;

    /**
     * Replaces the selection with every model in mDatas (headers excluded), or empties it, then
     * rebinds all rows so the checkboxes match.
     */
    public void setCheckDataAll(boolean checkDataAll) {
        isCheckDataAll = checkDataAll;
        mCheckData.clear();
        if (isCheckDataAll)
            mCheckData.addAll(mDatas);
        notifyDataSetChanged();
    }

    boolean isCheck = false;

    /**
     * Only sets the flag; no rebind happens here, so rows show the new mode only after the next
     * notify.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Example: items dated [A, A, B] give rows [head A, a1, a2, head B, b1] and mMap {A: [a1, a2],
     * B: [b1]}. A date already seen gets no second header, so the grouping is only contiguous when
     * mDatas is ordered by date.
     */
    public void changeHead() {
        mMap.clear();
        mViewData.clear();
        for (MediaModel model : mDatas) {
            String date = model.getDate();
            // True when this date has no header yet.
            boolean have = !mMap.containsKey(date);
            NM.e(this, "date:" + date + ";have:" + have);
            List<MediaModel> datas;
            if (have) {
                datas = new ArrayList<>();
                MediaModel head = new MediaModel();
                head.setDate(date);
                head.isHead = true;
                mViewData.add(head);
                mMap.put(date, datas);
            } else {
                datas = mMap.get(date);
            }
            datas.add(model);
            mViewData.add(model);
        }
    }

    public void iNotifyDataSetChanged() {
        changeHead();
        notifyDataSetChanged();

    }

    /**
     * Leaves mMap and mCheckData untouched; mDatas is the list the caller passed in, so that list
     * is emptied as well.
     */
    public void clear() {
        mViewData.clear();
        mDatas.clear();
    }

    private int wh;

    /**
     * The caller's list is kept by reference and the header rows are built at once.
     */
    public PhotoAdpter(Context context, int emptyIconResId, String emptyString, ArrayList<MediaModel> datas) {
        super(context);
        mEmptyStr = emptyString;
        mEmptyIconResId = emptyIconResId;
        mDatas = datas;
        changeHead();
    }


    /**
     * Maps a row index to the item's index within its date group: with rows [head A, a1, a2, head
     * B, b1], index 2 gives 1 and index 4 gives 0. A header row is not in any group, so indexOf
     * returns -1.
     */
    public int getPosition(int index) {
        MediaModel model = mViewData.get(index);
        return mMap.get(model.getDate()).indexOf(model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        TextView tv_head;
        ImageView iv_image;
        ImageView img_video;
        CheckBox cxb_select;
        /**
         * Set on each bind; the click and check handlers use it to find this row's model.
         */
        private int position;
        SquareLayout fl_content;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_head = ((TextView) itemView.findViewById(R.id.tv_head));
            iv_image = ((ImageView) itemView.findViewById(R.id.iv_image));
            cxb_select = ((CheckBox) itemView.findViewById(R.id.cxb_select));
            fl_content = ((SquareLayout) itemView.findViewById(R.id.fl_content));
            img_video = ((ImageView) itemView.findViewById(R.id.ibtn_play));
            // The checked listener also fires when binding calls setChecked with a changed value,
            // so binding goes through the same selection bookkeeping.
            cxb_select.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header rows ignore taps. Outside check mode a photo (type 0) opens the in-app viewer
            // with the whole mDatas list and its index, and a video (type 1) is sent to an
            // external player through a chooser.
            if (!mViewData.get(position).isHead && !isCheck) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                MediaModel data = mViewData.get(position);
                if (data.getType() == 0) {
                    intent.putExtra("ISSINGLEPIC", false);
                    intent.putExtra("DATA", mDatas);
                    intent.putExtra("POSITION", mDatas.indexOf(data));
                    mContext.startActivity(intent);
                }
                if (data.getType() == 1) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(data.getPath()));
                    intent1.setDataAndType(uri, "video/*");
                    mContext.startActivity(Intent.createChooser(intent1, mContext.getResources().getString(R.string.activity_chooser_play_video_title)));
                }
            } else if (!mViewData.get(position).isHead && isCheck) {
                // In check mode a tap flips the checkbox, which triggers onCheckedChanged.
                cxb_select.setChecked(!cxb_select.isChecked());
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MediaModel model = mViewData.get(position);
            if (isChecked) {
                // The contains checks keep duplicates out of the selection and skip repeated
                // tinting.
                if (!mCheckData.contains(model)) {
                    mCheckData.add(mViewData.get(position));
                    ViewtoDack(iv_image);
                }
            } else {
                if (mCheckData.contains(model)) {
                    mCheckData.remove(model);
                    ViewtoLight(iv_image);
                }
            }
            if (mOnCheckChangeListener != null) {
                mOnCheckChangeListener.onCheckChange(mCheckData.size(), mDatas.size());
            }
        }
    }

    public void ViewtoDack(ImageView view) {
        // Multiplying by gray darkens the ImageView's own drawable; setting it again makes the
        // view redraw with the filter.
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            view.setImageDrawable(drawable);
        }
    }

    public void ViewtoLight(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            drawable.clearColorFilter();
            view.setImageDrawable(drawable);
        }

    }

    public class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // A header spans 4 columns and an item 1, so headers fill a whole row on a four-span
            // grid; the empty view also spans 4.
            if (!isEmpty())
                return mViewData.get(position).isHead ? 4 : 1;
            else
                return 4;
        }
    }

    @Override
    public int getEmptyHeight() {
        // The empty view fills the screen height left after the tab bar, the toolbar and one item
        // height.
        return mHeight - getPSByDId(R.dimen.tab_height) - getPSByDId(R.dimen.toolbarheight) - getPSByDId(R.dimen.item_wifi_height);
    }

    @Override
    public boolean isEmpty() {
        return mViewData.size() == 0;
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public int getDataCount() {
        return mViewData.size();
    }

    @Override
    public int getCustomItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_photo, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaModel item = mViewData.get(position);
        final ViewHolder holder1 = (ViewHolder) holder;
        holder1.position = position;
        if (mViewData.get(position).isHead) {
            holder1.tv_head.setText(TimeFactory.parseToDateString(mContext, item.getDate(), "yyyy-MM-dd"));
            holder1.tv_head.setVisibility(View.VISIBLE);
            holder1.fl_content.setVisibility(View.GONE);
        } else {
            holder1.tv_head.setVisibility(View.GONE);
            holder1.fl_content.setVisibility(View.VISIBLE);
            // Only local items get a thumbnail. Glide replaces the drawable when the load
            // finishes, so the gray tint is reapplied in the listener; returning false still lets
            // Glide set the image.
            if (item.isLocation()) {
                String loc = "file://" + item.getPath();
                Glide
                        .with(mContext)
                        .load(loc)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (isCheck) {
                                    if (mCheckData.contains(item)) {
                                        ViewtoDack(holder1.iv_image);
                                    } else {
                                        ViewtoLight(holder1.iv_image);
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (isCheck) {
                                    if (mCheckData.contains(item)) {
                                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                                    } else {
                                        drawable.clearColorFilter();
                                    }
                                }
                                return false;
                            }
                        })
                        .into(holder1.iv_image);
            }
            if (item.getType() == 1) {
                holder1.img_video.setVisibility(View.VISIBLE);
            } else {
                holder1.img_video.setVisibility(View.GONE);
            }
            // Outside check mode the checkbox is cleared and the tint removed, so a recycled
            // holder carries no selection look.
            if (isCheck) {
                boolean visivility = mCheckData.contains(item);
                holder1.cxb_select.setVisibility(View.VISIBLE);
                holder1.cxb_select.setChecked(visivility);
            } else {
                holder1.cxb_select.setChecked(false);
                holder1.cxb_select.setVisibility(View.GONE);
                ViewtoLight(holder1.iv_image);
            }

        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<MediaModel> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Dividers are hidden for every row.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return true;
    }

    public boolean isEmptyData() {
        return mDatas.isEmpty();
    }

    /**
     * All deletions run in one ActiveAndroid transaction, and the selection is cleared in the
     * finally block. The result is true when something was selected. mDatas and mViewData are not
     * changed here, so the caller still has to drop the deleted models and rebuild the rows.
     */
    public boolean deleteSelectData() {
        boolean b = false;
        List<Integer> pos = new ArrayList<Integer>();
        if (mCheckData != null && mCheckData.size() > 0) {
            ActiveAndroid.beginTransaction();
            try {
                for (MediaModel mediaModel : mCheckData) {
                    mediaModel.delete();
                    if (mediaModel.isLocation())
                        FileFactory.deleteFile(new File(mediaModel.getPath()));
                    pos.add(mDatas.indexOf(mediaModel));
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
                b = true;
                clearAllSelect();
            }
        }
        return b;
    }

    public boolean isHaveHead() {
        return true;
    }

    public void clearAllSelect() {
        mCheckData.clear();
    }

    public PhotoSpanSizeLookup getPhotoSpanSizeLookup() {
        return new PhotoSpanSizeLookup();
    }

    /**
     * Replaces the item list without rebuilding headers; call iNotifyDataSetChanged afterwards.
     */
    public void setmData(ArrayList<MediaModel> mData) {
        this.mDatas = mData;
    }

    public ArrayList<MediaModel> getmViewData() {
        return mViewData;
    }

    public void setmViewData(ArrayList<MediaModel> mViewData) {
        this.mViewData = mViewData;
    }

    public ArrayList<MediaModel> getmCheckData() {
        return mCheckData;
    }

    public void setmCheckData(ArrayList<MediaModel> mCheckData) {
        this.mCheckData = mCheckData;
    }
}
