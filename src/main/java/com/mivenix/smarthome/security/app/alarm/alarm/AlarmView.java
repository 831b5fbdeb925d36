/*
 * Shows one category of stored push alarm records for the logged-in account in a swipe-to-refresh
 * list, read from the local ActiveAndroid table. The constructor fixes a category code, getData
 * queries the matching rows newest first, and initData puts them into mData and hands that list to
 * an AlarmAdpter whose callbacks come back to this view. Refreshing, deleting and the long-press
 * read menu all refill mData from the database and then notify the adapter. Marking alarms read or
 * deleting them also stores the current time under the "CACHE_KEY_DATACHANGE_ALARM" preference.
 */
package com.mivenix.smarthome.security.app.alarm.alarm;

import android.content.Context;
import android.view.View;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivenix.smarthome.security.app.alarm.alarm.adpter.AlarmAdpter;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.SwipeRecyclerView;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.xiaofang.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmView extends SwipeRecyclerView implements AlarmAdpter.OnAlarmClickListener, SwipeRecyclerView.OnDownLoadUpLoad {
    /**
     * Cleared and refilled in place on every reload, and indexed by the long-pressed row inside
     * the dialog callback.
     */
    private List<JpushAlarmModel> mData = new ArrayList<JpushAlarmModel>();
    private Context mContext;
    private OnCheckChangeListener mOncheckChangeListener;
    /**
     * Category code given to the constructor and reused for every query, update and adapter; 1, 6,
     * 7 and 9 are the codes getData handles.
     */
    int type;
    MaterialDialog dialog;
    /**
     * Index of this category in the order 1, 7, 6, 9 (0 to 3), set as a side effect of getData and
     * passed to onRead.
     */
    int mPostition;
    AlarmAdpter mAlarmAdpter;
    /**
     * Row chosen by the last long press; the shared dialog callback reads it at selection time.
     */
    private int position;

    public AlarmView(Context context, int type) {
        super(context);
        this.type = type;
        mContext = context;
        // Category 1 gets no divider lines and keeps its default background; every other code gets
        // an inset one-pixel divider on white.
        if (type != 1) {
            //分割线
            int padding = getResources().getDimensionPixelSize(
                    R.dimen.line_magin);
            HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(
                    context)
                    .colorResId(R.color.split_line_color)
                    .margin(padding, padding).size(1).build();
            mRV.addItemDecoration(decoration);
            mRV.setBackgroundColor(getResources().getColor(R.color.white));
        }
        mRV.setHasFixedSize(true);
        // The listener is registered before initData so that refresh callbacks reach onTRefresh.
        setmOnDownLoadUpLoad(this);
        initData();
    }

    /**
     * Selects rows for the current account by event code, newest datetime first. For example,
     * mtype 7 returns events 7 and 8 and sets mPostition to 1. Any unknown code returns an empty
     * list and leaves mPostition unchanged.
     */
    List<JpushAlarmModel> getData(int mtype) {
        NM.e(this, "getData");
        List<JpushAlarmModel> tempDatas;

        switch (mtype) {
            case 1:
                mPostition = 0;
                tempDatas = new Select().from(JpushAlarmModel.class)
                        .where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId())
                        .where("event=?", 1)
                        .orderBy("datetime desc").execute();
                break;
            case 7:
                mPostition = 1;
                tempDatas = new Select().from(JpushAlarmModel.class)
                        .where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId())
                        .and("(event=? or event =?) ", 7, 8)
                        .orderBy("datetime desc").execute();
                break;
            case 6:
                mPostition = 2;
                tempDatas = new Select().from(JpushAlarmModel.class)
                        .where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId())
                        .where("event=?", 6)
                        .orderBy("datetime desc").execute();
                break;
            case 9:
                mPostition = 3;
                tempDatas = new Select().from(JpushAlarmModel.class)
                        .where("accountId=?", SecurityApplication.getInstance().getLoginBean().getId())
                        .and("(event=? or event =?) ", 9, 10)
                        .orderBy("datetime desc").execute();
                break;
            default:
                tempDatas = new ArrayList<>();
                break;
        }
        // Only logs each row's date and has no other effect on the result.
        for (JpushAlarmModel model : tempDatas) {
            NM.e(this, "data:" + model.getDate());
        }
        NM.e(this, "getData:" + tempDatas.size());
        return tempDatas;
    }

    /**
     * Builds a new adapter over mData. The setters below call methods on mAlarmAdpter, so they
     * rely on this having run in the constructor.
     */
    void initData() {
        mData.clear();
        mData.addAll(getData(type));
        mAlarmAdpter = new AlarmAdpter(getContext(), mData, type);
        mAlarmAdpter.setOnAlarmClickListener(this);
        setAdapter(mAlarmAdpter);

        mAlarmAdpter.notifyDataSetChanged();
    }

    /**
     * Clears any selection in the adapter before redrawing, so no selected state is left on
     * reloaded rows. It then stops the refresh indicator.
     */
    @Override
    public void onTRefresh() {
        mData.clear();
        mData.addAll(getData(type));
        mAlarmAdpter.clearAllSelect();
        mAlarmAdpter.iNotifyDataSetChanged();
        setRefreshing(false);
    }

    /**
     * Left empty because getData already returns every matching row, so there is nothing more to
     * load.
     */
    @Override
    public void onUpLoad() {
    }

    public OnCheckChangeListener getmOncheckChangeListener() {
        return mOncheckChangeListener;
    }

    /**
     * The listener is kept here as well as in the adapter because the dialog callback reports
     * reads through it.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.mOncheckChangeListener = onCheckChangeListener;
        mAlarmAdpter.setmOnCheckChangeListener(onCheckChangeListener);
    }

    public void setCheckDataAll(boolean isCheck) {
        mAlarmAdpter.setCheckDataAll(isCheck);
    }

    /**
     * Redraws only when the check mode actually changes, so repeated calls with the same value do
     * no work.
     */
    public void setIscheck(boolean isCheck) {
        if (mAlarmAdpter.isCheck() != isCheck) {
            mAlarmAdpter.setCheck(isCheck);
            mAlarmAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // The index is stored before the dialog opens because the dialog is built once and cannot
        // receive it directly.
        this.position = position;
        showListNoTitle();
    }

    public void setmOnDownloadClickListener(AlarmAdpter.OnDownloadClickListener onDownloadClickListener) {
        mAlarmAdpter.setmOnDownloadClickListener(onDownloadClickListener);
    }

    public void showListNoTitle() {
        // The dialog is built lazily and reused for later long presses; its callback reads
        // position and type from the fields each time.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(mContext)
                    .items(R.array.read)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // Item 0 marks only the pressed row read by its MM_ID and redraws that
                            // one item. Item 1 marks the whole category read in the database and
                            // then reloads the list. Both paths write the change timestamp.
                            switch (i) {
                                case 0:
                                    new Update(JpushAlarmModel.class).set("isread=?", 1).where("MM_ID=?", mData.get(position).getId()).execute();
                                    mData.get(position).setIsread(1);
                                    mAlarmAdpter.notifyItemChanged(position);
                                    StorePrferences.saveToText(getContext(), "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
                                    break;
                                case 1:
                                    updateData(type);
                                    mData.clear();
                                    mData.addAll(getData(type));
                                    mAlarmAdpter.iNotifyDataSetChanged();
                                    StorePrferences.saveToText(getContext(), "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
                                    break;
                            }
                            // Runs after either choice, so the listener learns which category
                            // index (mPostition) changed.
                            if (mOncheckChangeListener != null) {
                                mOncheckChangeListener.onRead(mPostition);
                            }
                        }
                    })
                    .build();
        }
        dialog.show();

    }

    /**
     * Uses the same event groups as getData, so code 7 marks events 7 and 8 read and code 9 marks
     * events 9 and 10. Any other code updates nothing.
     */
    void updateData(int mtype) {
        switch (mtype) {
            case 1:
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 1).execute();
                break;
            case 6:
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 6).execute();
                break;
            case 7:
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 7).execute();
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 8).execute();
                break;
            case 9:
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 9).execute();
                new Update(JpushAlarmModel.class).set("isread=?", 1)
                        .where("accountId=? and event=?", SecurityApplication.getInstance().getLoginBean().getId(), 10).execute();
                break;
        }
    }

    /**
     * The adapter performs the deletion. Only a successful delete reloads the list through
     * onTRefresh, but the change timestamp is written in both cases, and the adapter's result is
     * returned.
     */
    public boolean deleteSelectData() {
        boolean isDeleteSuccess = false;
        NM.e(this, "onTRefreshdeleteSelectData");
        if (mAlarmAdpter.deleteSelectData()) {
            isDeleteSuccess = true;
            onTRefresh();
            StorePrferences.saveToText(getContext(), "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
        }else{
            StorePrferences.saveToText(getContext(), "CACHE_KEY_DATACHANGE", "CACHE_KEY_DATACHANGE_ALARM", new Date().getTime() + "");
        }
        return isDeleteSuccess;
    }

    /**
     * Answers from the adapter's data rather than from mData.
     */
    public boolean isEmptyData() {
        return mAlarmAdpter.isEmptyData();
    }

}
