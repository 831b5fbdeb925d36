/*
 * Shows a full-width bar with a delete row and a selection count, as a PopupWindow laid over the
 * bottom of an anchor view. Each show inflates a fresh layout and creates a new PopupWindow. The
 * listener hears onShowDismissPopup(true) after showing and false on dismissal. Delete taps go to
 * onDeleteClick, and the count follows onCheckChange while the popup is showing.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;
import com.mivenix.xiaofang.R;

public class SelectPopoView implements View.OnClickListener, OnCheckChangeListener {
    private LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;
    private LinearLayout mLL_Delete;
    Context mContext;
    OnPopupWindowClick mOnPopupWindowClick;
    private TextView mTV_Count;
    int mHeight;
    /**
     * Set on every new window, so any dismissal, through dimiss or otherwise, reports false to the
     * listener.
     */
    private PopupWindow.OnDismissListener mPopupWindowDismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mOnPopupWindowClick != null) {
                mOnPopupWindowClick.onShowDismissPopup(false);
            }

        }
    };

    public OnPopupWindowClick getmOnPopupWindowClick() {
        return mOnPopupWindowClick;
    }

    public void setmOnPopupWindowClick(OnPopupWindowClick mOnPopupWindowClick) {
        this.mOnPopupWindowClick = mOnPopupWindowClick;
    }

    public SelectPopoView(Context context, int height) {
        this.mContext = context;
        this.mHeight = height;
    }

    public SelectPopoView(Context context) {
        this.mContext = context;
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels.
        mHeight = (int) mContext.getResources().getDimension(R.dimen.menu);
    }

    public void showSelectPopoView(View rootview, int height) {
        mHeight = height;
        showSelectPopoView(rootview);
    }

    public void showSelectPopoView(View rootview) {
        if (mLayoutInflater == null)
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_selectall, null, false);
        initPopuView(view);
        // mPopupWindow is replaced on each show, so isShow, setCount and dimiss act only on the
        // most recent window.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(mHeight);
        // Without focus and outside touch, the window below keeps receiving input and taps outside
        // do not close the popup.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(mContext.getResources().getColor(R.color.transparent));
        mPopupWindow.setBackgroundDrawable(dw);
        // The negative y offset lifts the popup by its own height. With mHeight 150, its top sits
        // 150 pixels above the anchor's bottom edge, so it covers the anchor's lower part.
        mPopupWindow.showAsDropDown(rootview, 0, -mHeight);
        mPopupWindow.setOnDismissListener(mPopupWindowDismiss);
        if (mOnPopupWindowClick != null) {
            mOnPopupWindowClick.onShowDismissPopup(true);
        }
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void initPopuView(View rootview) {
        mLL_Delete = (LinearLayout) rootview.findViewById(R.id.ll_delete);
        mTV_Count = (TextView) rootview.findViewById(R.id.tv_count);
        mLL_Delete.setOnClickListener(this);
    }

    public void setCount(int count) {
        // Counts sent while no popup is showing are dropped, and the next show starts from the
        // layout's own text.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mTV_Count.setText("" + count);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnPopupWindowClick != null) {
            mOnPopupWindowClick.onDeleteClick();
        }
    }

    @Override
    public void onCheckChange(int selectcount, int count) {
        setCount(selectcount);
    }

    @Override
    public void onRead(int position) {

    }

    public void dimiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnPopupWindowClick {
        public void onDeleteClick();

        public void onShowDismissPopup(boolean isShow);
    }
}
