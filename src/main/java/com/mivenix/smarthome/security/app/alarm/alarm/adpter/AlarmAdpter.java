/*
 * Adapts a list of alarm records to a RecyclerView in two row layouts: picture rows, with a
 * snapshot that can be downloaded and opened, and text rows, with an event icon and an optional
 * warning label. A date header appears above the first record of each date; changeHead records
 * that first record per date in mMap, and every bind checks against it, so the map must be rebuilt
 * whenever mData changes. In selection mode (isCheck) checkboxes fill mCheckData, and every change
 * reports the selected and total counts to the OnCheckChangeListener. Outside selection mode a
 * click marks the record read, persists it, stores a change timestamp in preferences and calls
 * onRead. deleteSelectData removes the selected records from the database and the list, then
 * refreshes either row by row or in full.
 */
package com.mivenix.smarthome.security.app.alarm.alarm.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.mivenix.smarthome.security.app.alarm.AlarmFragment;
import com.mivenix.smarthome.security.app.media.activity.PhotoViewActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.TimeFactory;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 告警列表adpter
 */
public class AlarmAdpter extends BaseRecyclerViewAdpter {
    /**
     * Icon pairs per event kind, unread icon first and read icon second; built by the constructor
     * when type is 1 and rebuilt on every getIds call.
     */
    int[][] ids = null;
    public static final int VIEWTYPE_IMAGE = 0;
    public static final int VIEWTYPE_TEXT = 1;
    /**
     * The list passed to the constructor, kept by reference, so clearAllSelect's removals also
     * change the caller's list.
     */
    List<JpushAlarmModel> mData;
    /**
     * Selected records in selection mode; the checkbox handlers check contains before adding, so a
     * record is never listed twice.
     */
    List<JpushAlarmModel> mCheckData = new ArrayList<>();

    public OnCheckChangeListener getmOnCheckChangeListener() {
        return mOnCheckChangeListener;
    }

    public void setmOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mOnCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Receives onCheckChange(selected count, total count) after each selection change and
     * onRead(tab position) after a record is marked read; each call is skipped while it is null.
     */
    OnCheckChangeListener mOnCheckChangeListener;
    boolean isDownload = false;
    /**
     * Maps each date string to the first record in mData with that date; a record is a header row
     * exactly when it is one of this map's values.
     */
    HashMap<String, JpushAlarmModel> mMap = new HashMap<>();
    /**
     * Category code: 1 builds the icon table in the constructor, 7 or 8 makes every row a picture
     * row, and it is passed to AlarmFragment.getPositionByType for onRead.
     */
    int type = 1;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Selection mode flag; when true, row clicks toggle the checkbox instead of marking the record
     * read.
     */
    boolean isCheck = false;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    class TempPhotoModel {
        public List<JpushAlarmModel> datas;
        public String key;
    }

    boolean isCheckDataAll = false;
    boolean isReverse = true;


    /**
     * Selecting all copies every record of mData into mCheckData, and deselecting just empties it;
     * the full refresh then redraws every checkbox from mCheckData.
     */
    public void setCheckDataAll(boolean checkDataAll) {
        isCheckDataAll = checkDataAll;
        this.mCheckData.clear();
        if (isCheckDataAll)
            this.mCheckData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Stores the data list and computes the date headers at once, since onCustomBindViewHolder
     * relies on mMap already matching mData.
     */
    public AlarmAdpter(Context context, List<JpushAlarmModel> data, int type) {
        super(context);
        this.type = type;
        if (type == 1) {
            ids = new int[][]{
                    {R.mipmap.smoke_alarm, R.mipmap.smoke_alarm_b},
                    {R.mipmap.gas_alarm, R.mipmap.gas_alarm_b},
                    {R.mipmap.pm_alarm, R.mipmap.pm_alarm_b},
                    {R.mipmap.tem_alarm, R.mipmap.tem_alarm_b},
                    {R.mipmap.hum_alarm, R.mipmap.hum_alarm_b}
            };
        }
        // Text and icon that the base adapter shows when isEmpty reports no records.
        this.mEmptyTxtResId = R.string.empty_noalarm;
        this.mEmptyIconResId = R.mipmap.empty_alarm;
        this.mData = data;
        changeHead();
    }

    @Override
    public RecyclerView.ViewHolder onCustomCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getCustomItemViewType occur, so the null branch below is
        // not reached by this adapter's own rows.
        if (viewType == VIEWTYPE_IMAGE) {//图片
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_alarm, parent, false);
            return new TranViewHolder(view);
        } else if (viewType == VIEWTYPE_TEXT) {//文字
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_alarm2, parent, false);
            return new OtherViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Maps an event code to its unread/read icon pair: 7 to the smoke_alarm pair, 8 gas_alarm, 6
     * pm_alarm, 9 tem_alarm and 10 hum_alarm.
     */
    public int[] getIds(int type) {
        ids = new int[][]{
                {R.mipmap.smoke_alarm, R.mipmap.smoke_alarm_b},
                {R.mipmap.gas_alarm, R.mipmap.gas_alarm_b},
                {R.mipmap.pm_alarm, R.mipmap.pm_alarm_b},
                {R.mipmap.tem_alarm, R.mipmap.tem_alarm_b},
                {R.mipmap.hum_alarm, R.mipmap.hum_alarm_b}
        };
        switch (type) {
            case 7:
                return ids[0];
            case 8:
                return ids[1];
            case 6:
                return ids[2];
            case 9:
                return ids[3];
            case 10:
                return ids[4];

        }
        // Any other event code gets null instead of an icon pair.
        return null;
    }

    public Drawable getDrawableById(int imgId) {
        return mContext.getResources().getDrawable(imgId);
    }

    /**
     * Styles a text row by read state: read uses the text_sel color, hides the unread dot, shows
     * ids[1] and the alarm_readtext time background; unread uses black_text, shows the dot, ids[0]
     * and alarm_text.
     */
    public void setColor(OtherViewHolder holder, boolean read, int[] ids) {
        assert ids != null;
        int colorId = read ? R.color.text_sel : R.color.black_text;
        int color = mContext.getResources().getColor(colorId);
        holder.mShowTv.setTextColor(color);
        holder.mTimeTv.setTextColor(color);
        holder.mNameTv.setTextColor(color);
        holder.mWraing.setTextColor(color);
        if (read) {
            holder.mNoreadVw.setVisibility(View.GONE);
            holder.mImag.setImageDrawable(getDrawableById(ids[1]));
            holder.mTimeTv.setBackground(mContext.getResources().getDrawable(R.drawable.alarm_readtext));
        } else {
            holder.mNoreadVw.setVisibility(View.VISIBLE);
            holder.mImag.setImageDrawable(getDrawableById(ids[0]));
            holder.mTimeTv.setBackground(mContext.getResources().getDrawable(R.drawable.alarm_text));

        }
    }

    /**
     * Same read/unread styling as the text-row version, but picture rows carry no event icon or
     * warning label, so only the colors, the unread dot and the time background change.
     */
    public void setColor(TranViewHolder holder, boolean read) {
        int colorId = read ? R.color.text_sel : R.color.black_text;
        int color = mContext.getResources().getColor(colorId);
        holder.mShowTv.setTextColor(color);
        holder.mTimeTv.setTextColor(color);
        holder.mNameTv.setTextColor(color);
        if (read) {
            holder.mNoreadVw.setVisibility(View.GONE);
            holder.mTimeTv.setBackground(mContext.getResources().getDrawable(R.drawable.alarm_readtext));
        } else {
            holder.mNoreadVw.setVisibility(View.VISIBLE);
            holder.mTimeTv.setBackground(mContext.getResources().getDrawable(R.drawable.alarm_text));

        }
    }

    /**
     * Rebuilds the header map from scratch by scanning mData in list order.
     */
    public void changeHead() {
        mMap.clear();
        for (JpushAlarmModel model : mData) {
            String date = model.getDate();
            // Keeps only the first record seen per date; for dates [A, A, B] the map holds A to
            // item 0 and B to item 2, so headers show above positions 0 and 2.
            if (!mMap.containsKey(date)) {
                mMap.put(date, model);
            }
        }
    }

    public void compareHead(JpushAlarmModel model) {

    }


    @Override
    public void onCustomBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JpushAlarmModel jpushAlarmModel = mData.get(position);
        // True only for the first record of its date as stored by changeHead, so a stale map after
        // list edits puts headers on the wrong rows.
        boolean isHead = mMap.containsValue(jpushAlarmModel);
        NM.e(this, "date:" + jpushAlarmModel.getDate() + "position:" + position + ";isHead:" + isHead);
        int viewType = getCustomItemViewType(position);
        if (viewType == VIEWTYPE_IMAGE) {
            TranViewHolder transHolder = (TranViewHolder) holder;
            // Stored before the checkbox is set below, because setChecked calls onCheckedChanged
            // whenever the state changes, and that handler reads this position.
            transHolder.position = (position);
            if (isHead) {
                transHolder.tv_head.setText(TimeFactory.parseToDateString(mContext, jpushAlarmModel.getDate(), "yyyy-MM-dd"));
                transHolder.tv_head.setVisibility(View.VISIBLE);
                transHolder.ll_context.setVisibility(View.VISIBLE);
            } else {
                transHolder.tv_head.setVisibility(View.GONE);
                transHolder.ll_context.setVisibility(View.VISIBLE);
            }
            // Snapshot status 1 shows the progress bar over a placeholder, 2 loads the stored
            // picture, 3 shows only the placeholder, and any other value offers the download link.
            if (jpushAlarmModel.getStatus() == 1) {
                transHolder.tv_downloadpic.setVisibility(View.GONE);
                transHolder.pb_downloadpic.setVisibility(View.VISIBLE);
                transHolder.iv_showpic.setImageResource(R.drawable.nodevicepic);
            } else if (jpushAlarmModel.getStatus() == 2) {
                transHolder.tv_downloadpic.setVisibility(View.GONE);
                transHolder.pb_downloadpic.setVisibility(View.GONE);
                // Glide gets a file URI built from the stored local path, so getPicpath must hold
                // an absolute file path.
                String filpicPath = "file://" + jpushAlarmModel.getPicpath();
                Glide.with(mContext)
                        .load(filpicPath)
                        .into(transHolder.iv_showpic);
            } else if (jpushAlarmModel.getStatus() == 3) {
                transHolder.tv_downloadpic.setVisibility(View.GONE);
                transHolder.iv_showpic.setImageResource(R.drawable.nodevicepic);
                transHolder.pb_downloadpic.setVisibility(View.GONE);
            } else {
                // A record without a param value gets no download link, only the placeholder
                // picture.
                if (TextUtils.isEmpty(jpushAlarmModel.getParam())) {
                    transHolder.tv_downloadpic.setVisibility(View.GONE);
                    transHolder.iv_showpic.setImageResource(R.drawable.nodevicepic);
                    transHolder.pb_downloadpic.setVisibility(View.GONE);
                } else {
                    transHolder.tv_downloadpic.setVisibility(View.VISIBLE);
                    transHolder.iv_showpic.setImageResource(R.drawable.nodevicepic);
                    transHolder.pb_downloadpic.setVisibility(View.GONE);
                }
            }
            transHolder.mNameTv.setText(SecurityApplication.getDeviceName(mData.get(position).getDeviceId()));
            transHolder.mTimeTv.setText(mData.get(position).getTime());
            transHolder.mShowTv.setText(DateUtil.getDeviceMessage(jpushAlarmModel, mContext));
            if (mData.get(position).getIsread() == 1) {
                setColor(transHolder, true);
            } else {
                setColor(transHolder, false);
            }

            // In selection mode the checkbox and the selected overlay biv_pic both follow
            // membership in mCheckData, so recycled rows never carry another record's selection.
            if (isCheck) {
                boolean isCheck = mCheckData.contains(jpushAlarmModel);
                transHolder.cxb_select.setVisibility(View.VISIBLE);
                transHolder.cxb_select.setChecked(isCheck);
                if (isCheck) {
                    transHolder.biv_pic.setVisibility(View.VISIBLE);
                } else {
                    transHolder.biv_pic.setVisibility(View.GONE);
                }

            } else {
                // Unchecking here may fire onCheckedChanged with false, which drops this row's
                // record from mCheckData if it was still there.
                transHolder.cxb_select.setChecked(false);
                transHolder.cxb_select.setVisibility(View.GONE);
                transHolder.biv_pic.setVisibility(View.GONE);
            }

        } else if (viewType == VIEWTYPE_TEXT) {
            final OtherViewHolder otherHolder = (OtherViewHolder) holder;
            if (isCheck) {
                boolean isCheck = mCheckData.contains(jpushAlarmModel);
                otherHolder.cxb_select.setVisibility(View.VISIBLE);
                otherHolder.cxb_select.setChecked(isCheck);
            } else {
                otherHolder.cxb_select.setChecked(false);
                otherHolder.cxb_select.setVisibility(View.GONE);
            }
            otherHolder.position = (position);
            if (isHead) {
                otherHolder.tv_head.setText(TimeFactory.parseToDateString(mContext, jpushAlarmModel.getDate(), "yyyy-MM-dd"));
                otherHolder.tv_head.setVisibility(View.VISIBLE);
                otherHolder.ll_context.setVisibility(View.VISIBLE);
            } else {
                otherHolder.tv_head.setVisibility(View.GONE);
                otherHolder.ll_context.setVisibility(View.VISIBLE);
            }
            // Only event codes 7 and 8 show the warning label.
            if (jpushAlarmModel.getEvent() == 7 || jpushAlarmModel.getEvent() == 8) {
                otherHolder.mWraing.setVisibility(View.VISIBLE);
            } else {
                otherHolder.mWraing.setVisibility(View.GONE);
            }
            if (mData.get(position).getIsread() == 1) {
                // The icon pair comes from the record's event code, while the read flag picks
                // which icon of the pair is shown.
                setColor(otherHolder, true, getIds(jpushAlarmModel.getEvent()));
            } else {
                setColor(otherHolder, false, getIds(jpushAlarmModel.getEvent()));
            }
            otherHolder.mNameTv.setText(SecurityApplication.getDeviceName(mData.get(position).getDeviceId()));
            otherHolder.mTimeTv.setText(mData.get(position).getTime());
            otherHolder.mShowTv.setText(DateUtil.getDeviceMessage(jpushAlarmModel, mContext));

        }
    }

    @Override
    public int getEmptyHeight() {
        // Empty-view height is the adapter's mHeight minus the tab, toolbar and item_wifi
        // dimension sizes, read through getPSByDId.
        return mHeight - getPSByDId(R.dimen.tab_height) - getPSByDId(R.dimen.toolbarheight) - getPSByDId(R.dimen.item_wifi_height);
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public int getCustomItemViewType(int position) {
        JpushAlarmModel model = mData.get(position);
        // A row gets the picture layout when its event code is 1, or for every record when the
        // adapter type is 7 or 8; all other rows use the text layout.
        if (model.getEvent() == 1 || type == 7 || type == 8) {
            return VIEWTYPE_IMAGE;
        } else {
            return VIEWTYPE_TEXT;
        }
    }

    /**
     * Darkens the image by multiplying its current drawable with gray; does nothing when the view
     * has no drawable.
     */
    public void ViewtoDack(ImageView moreIma) {
        Drawable drawable = moreIma.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            moreIma.setImageDrawable(drawable);
        }
    }

    /**
     * Removes any color filter from the image's current drawable, undoing ViewtoDack.
     */
    public void ViewtoLight(ImageView moreIma) {
        Drawable drawable = moreIma.getDrawable();
        if (drawable != null) {
            drawable.clearColorFilter();
            moreIma.setImageDrawable(drawable);
        }
    }

    @Override
    public int getDataCount() {
        return mData.size();
    }

    public class TranViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        private int position;
        TextView tv_head;
        LinearLayout ll_context;
        CheckBox cxb_select;
        FrameLayout fl_content;
        View mNoreadVw;
        TextView mNameTv;
        TextView mTimeTv;
        TextView mShowTv;
        TextView tv_downloadpic;
        private ProgressBar pb_downloadpic;
        ImageView biv_pic;
        ImageView biv_showpic;
        ImageView iv_showpic;
        String[] mDpArr;

        public TranViewHolder(View itemView) {
            super(itemView);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            ll_context = (LinearLayout) itemView.findViewById(R.id.ll_context);
            cxb_select = (CheckBox) itemView.findViewById(R.id.cxb_select);
            fl_content = (FrameLayout) itemView.findViewById(R.id.fl_content);
            mNoreadVw = itemView.findViewById(R.id.alarm_noread);
            mNameTv = (TextView) itemView.findViewById(R.id.alarm_name);
            mTimeTv = (TextView) itemView.findViewById(R.id.alarm_time);
            mShowTv = (TextView) itemView.findViewById(R.id.alarm_show);
            tv_downloadpic = (TextView) itemView.findViewById(R.id.tv_downloadpic);
            pb_downloadpic = (ProgressBar) itemView.findViewById(R.id.pb_downloadpic);
            biv_pic = (ImageView) itemView.findViewById(R.id.biv_pic);
            biv_showpic = (ImageView) itemView.findViewById(R.id.biv_showpic);
            iv_showpic = (ImageView) itemView.findViewById(R.id.iv_showpic);
            // The checkbox, download link, row body and picture all route to this holder, and
            // onClick tells them apart by view id.
            cxb_select.setOnCheckedChangeListener(this);
            tv_downloadpic.setOnClickListener(this);
            ll_context.setOnLongClickListener(this);
            ll_context.setOnClickListener(this);
            iv_showpic.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // In selection mode any click just flips the checkbox, and the selection change is
            // then handled in onCheckedChanged.
            if (isCheck) {
                cxb_select.setChecked(!cxb_select.isChecked());
            } else {
                final JpushAlarmModel jpushAlarmModel = mData.get(position);
                NM.e(this, "222222222222222222222222222222222");
                if (v.getId() == R.id.tv_downloadpic) {
                    NM.e(this, "11111111111111111111111111111");
                    if (tv_downloadpic.getVisibility() == View.VISIBLE && mOnDownloadClickListener != null) {
                        // The download message strings are loaded once per holder on the first
                        // download click.
                        if (mDpArr == null)
                            mDpArr = mContext.getResources().getStringArray(R.array.array_dp);
                        // The listener's return value is both a status code and an index into the
                        // array_dp strings, so it must stay within that array's bounds. Code 0
                        // sets status 1 so the rebind below shows the progress bar, code 3 sets
                        // status 3 and shows its message, and any other code only shows its
                        // message.
                        int status = mOnDownloadClickListener.onItemDownloadClick(jpushAlarmModel);
                        NM.e(this, "11111111111111111111111111111");
                        switch (status) {
                            case 0:
                                jpushAlarmModel.setStatus(1);
                                break;
                            case 3:
                                jpushAlarmModel.setStatus(3);
                                Toast.makeText(mContext, mDpArr[status], Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, mDpArr[status], Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
                // The picture opens in PhotoViewActivity as a single image, and only after the
                // download has reached status 2.
                if (v.getId() == R.id.iv_showpic) {
                    if (jpushAlarmModel.getStatus() == 2) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("ISSINGLEPIC",true);
                        intent.putExtra("DATA",jpushAlarmModel.getPicpath());
                        mContext.startActivity(intent);
                    }
                }
                // Every click outside selection mode marks the record read and saves it, whichever
                // view was clicked; the rebind then applies the read styling and any new download
                // status.
                jpushAlarmModel.setIsread(1);
                jpushAlarmModel.save();
                notifyItemChanged(position);
                // Stores the current time in milliseconds under the alarm data-change key in
                // preferences.
                StorePrferences.saveToText(mContext, "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
                // Reports the read to the listener with the tab position derived from the adapter
                // type.
                if (mOnCheckChangeListener != null)
                    mOnCheckChangeListener.onRead(AlarmFragment.getPositionByType(type));
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Adds or removes the bound record from mCheckData and shows or hides the selected
            // overlay to match; the contains checks keep repeated events from adding duplicates or
            // removing twice.
            JpushAlarmModel jpushAlarmModel = mData.get(position);
            if (isChecked) {
                if (!mCheckData.contains(jpushAlarmModel)) {
                    mCheckData.add(mData.get(position));
                    biv_pic.setVisibility(View.VISIBLE);
                }
            } else {
                if (mCheckData.contains(jpushAlarmModel)) {
                    biv_pic.setVisibility(View.GONE);
                    mCheckData.remove(jpushAlarmModel);
                }
            }
            // Reports the new selection count against the total after every check change,
            // including ones fired while binding.
            if (mOnCheckChangeListener != null)
                mOnCheckChangeListener.onCheckChange(mCheckData.size(), mData.size());
        }

        @Override
        public boolean onLongClick(View v) {
            Log.e("ssss", "long");
            // mOnAlarmClickListener must be set before any long press, because it is called
            // without a null check; returning false reports the long press as not consumed.
            mOnAlarmClickListener.onItemLongClick(position);
            return false;
        }
    }


    public class OtherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        private int position;
        TextView tv_head;
        LinearLayout ll_context;
        CheckBox cxb_select;
        View mNoreadVw;
        ImageView mImag;
        TextView mNameTv;
        TextView mTimeTv;
        TextView mShowTv;
        TextView mWraing;

        public OtherViewHolder(View itemView) {
            super(itemView);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            ll_context = (LinearLayout) itemView.findViewById(R.id.ll_context);
            cxb_select = (CheckBox) itemView.findViewById(R.id.cxb_select);
            mNoreadVw = itemView.findViewById(R.id.alarm2_noread);
            mImag = (ImageView) itemView.findViewById(R.id.alarm2_img);
            mNameTv = (TextView) itemView.findViewById(R.id.alarm2_name);
            mTimeTv = (TextView) itemView.findViewById(R.id.alarm2_time);
            mShowTv = (TextView) itemView.findViewById(R.id.alarm2_show);
            mWraing = (TextView) itemView.findViewById(R.id.alarm2_wraing);
            ll_context.setOnLongClickListener(this);
            ll_context.setOnClickListener(this);
            cxb_select.setOnCheckedChangeListener(this);
        }


        @Override
        public void onClick(View v) {
            if (isCheck) {
                cxb_select.setChecked(!cxb_select.isChecked());
            } else {
                JpushAlarmModel jpushAlarmModel = mData.get(position);
                // Marks the record read in the database with an update query on its MM_ID column,
                // instead of saving the whole model as picture rows do.
                new Update(JpushAlarmModel.class)
                        .set("isread=?", 1)
                        .where("MM_ID=?", jpushAlarmModel.getId())
                        .execute();
                // Mirrors the database change on the in-memory record so the rebind shows it as
                // read.
                mData.get(position).setIsread(1);
                notifyItemChanged(position);
                StorePrferences.saveToText(mContext, "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
                if (mOnCheckChangeListener != null)
                    mOnCheckChangeListener.onRead(AlarmFragment.getPositionByType(type));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Same as the picture row: forwards the bound position, with mOnAlarmClickListener
            // required to be set first.
            mOnAlarmClickListener.onItemLongClick(position);
            return false;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            JpushAlarmModel jpushAlarmModel = mData.get(getLayoutPosition());
            if (isChecked) {
                if (!mCheckData.contains(jpushAlarmModel)) {
                    mCheckData.add(mData.get(position));
                }
            } else {
                if (mCheckData.contains(jpushAlarmModel)) {
                    mCheckData.remove(jpushAlarmModel);
                }
            }
            if (mOnCheckChangeListener != null)
                mOnCheckChangeListener.onCheckChange(mCheckData.size(), mData.size());

        }


    }

    OnDownloadClickListener mOnDownloadClickListener;

    public void setmOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
        this.mOnDownloadClickListener = onDownloadClickListener;
    }

    /**
     * Starts a snapshot download for a record and returns a status code, which the picture row
     * also uses as an index into the array_dp messages.
     */
    public interface OnDownloadClickListener {
        int onItemDownloadClick(JpushAlarmModel jpushAlarmModel);
    }

    public interface OnAlarmClickListener {
        void onItemLongClick(int positon);
    }

    private OnAlarmClickListener mOnAlarmClickListener;

    public void setOnAlarmClickListener(OnAlarmClickListener listener) {
        this.mOnAlarmClickListener = listener;
    }

    /**
     * Drops the selected records from mData and empties the selection, but does not refresh the
     * view or rebuild mMap; the caller has to do both.
     */
    public void clearAllSelect() {
        mData.removeAll(mCheckData);
        mCheckData.clear();
        if (mOnCheckChangeListener != null)
            mOnCheckChangeListener.onCheckChange(mCheckData.size(), mData.size());
    }

    /**
     * Deletes every selected record inside one database transaction, then removes them from the
     * list. Returns false when nothing is selected or when a header row was deleted and the whole
     * list had to be refreshed, and true after item-by-item removal.
     */
    public boolean deleteSelectData() {
        List<Integer> l = new ArrayList<>();
        if (mCheckData == null || mCheckData.size() <= 0)
            return false;
        boolean isOneByOne = true;
        ActiveAndroid.beginTransaction();
        try {
            // Each record's index is taken before any removal from mData, so the indices refer to
            // the list as it stood before the delete.
            for (JpushAlarmModel model : mCheckData) {
                model.delete();
                int index = mData.indexOf(model);
                l.add(index);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
            // Must come before clearAllSelect, since isHaveHead scans mCheckData and mMap, and
            // clearAllSelect empties mCheckData.
            isOneByOne = !isHaveHead();
            clearAllSelect();
            // removing a date header shifts the headers, so the whole list is refreshed
            if (!isOneByOne) {
                iNotifyDataSetChanged();
                return false;
            }
            // With no header among the deleted rows, each row is removed individually so
            // RecyclerView can animate the removals.
            for (int index : l) {
                notifyItemRemoved(index);
            }
        }

        return true;
    }


    public boolean isEmptyData() {
        return mData.isEmpty();
    }


    /**
     * Rebuilds the header map before notifying, because every rebind decides its header from mMap.
     */
    public void iNotifyDataSetChanged() {
        changeHead();
        notifyDataSetChanged();

    }

    /**
     * True when any selected record is currently shown with a date header, meaning its deletion
     * moves a header to another row.
     */
    public boolean isHaveHead() {
        for (JpushAlarmModel model : mCheckData) {
            if (mMap.containsValue(model))
                return true;
        }
        return false;
    }
}
