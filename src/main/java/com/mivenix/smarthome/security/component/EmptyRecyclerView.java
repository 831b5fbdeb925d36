/*
 * Wraps a RecyclerView and an empty-state panel inside a pull-to-refresh layout. All three are
 * inflated from one layout resource and added as this FrameLayout's child. A subclass supplies the
 * list setup, the adapter, the empty picture and text, and onRefresh from the refresh listener
 * interface this class registers. An observer on the adapter switches between the list and the
 * empty panel whenever the adapter reports a full data change. When a grid list is empty, a custom
 * touch handler on the refresh layout detects a long downward drag and starts a refresh itself.
 */
package com.mivenix.smarthome.security.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.xiaofang.R;

/**
 * 自带空背景和值和下拉刷新的recylerview
 */
public abstract class EmptyRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    LayoutInflater mLayoutInflater;
    private RecyclerView mRV_List;
    private FrameLayout mFL_Count;
    protected SimpleSwipeRefreshLayout mSRL_RV;
    private RelativeLayout mRL_Empty;
    private ImageView mIV_EmptyPic;
    private TextView mTV_EmptyText;
    boolean isNeedSwipeRefreshLayout = false;
    /**
     * Only onChanged is overridden, so range notifications such as inserts or removals leave
     * visibility unchanged. Callers need notifyDataSetChanged to re-run setVisable.
     */
    private RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            setVisable();
        }
    };
    Handler mHandler = new Handler();
    int mEmptyPicRes;
    String mEmptyTextRes;

    public EmptyRecyclerView(Context context) {
        super(context);
        // Only this constructor asks the subclass for picture, text and refresh choice. These
        // calls run before the subclass's field initializers, so implementations must not depend
        // on its instance fields. The other constructors leave the picture at 0 and the text null,
        // so initView keeps the layout's own.
        mEmptyPicRes = getEmptyPicResId();
        mEmptyTextRes = getEmptyText();
        isNeedSwipeRefreshLayout = isNeedSwipeRefreshLayout();
        initView(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerView getmRV_List() {
        return mRV_List;
    }

    public SwipeRefreshLayout getmSRL_RV() {
        return mSRL_RV;
    }
/**
 * 设置adapter的count是否是0，是的话显示空面板
 */
    public void setVisable() {
        // Nothing changes until an adapter is attached. The list is set GONE rather than
        // INVISIBLE, so it takes no space while the panel shows.
        RecyclerView.Adapter adapter = mRV_List.getAdapter();
        if (adapter != null && mRL_Empty != null) {
            if (adapter.getItemCount() == 0) {
                mRL_Empty.setVisibility(View.VISIBLE);
                mRV_List.setVisibility(View.GONE);
            } else {
                mRL_Empty.setVisibility(View.GONE);
                mRV_List.setVisibility(View.VISIBLE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.custom_recyclerview, null);
        mRV_List = (RecyclerView) view.findViewById(R.id.rv_list);
        mFL_Count = (FrameLayout) view.findViewById(R.id.fl_content);
        mSRL_RV = (SimpleSwipeRefreshLayout) view.findViewById(R.id.srl_rv);
        mRL_Empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mIV_EmptyPic = (ImageView) view.findViewById(R.id.iv_empty_pic);
        mTV_EmptyText = (TextView) view.findViewById(R.id.tv_empty_text);
        // Takes over touches only when the list uses a GridLayoutManager and the empty panel is
        // showing. Otherwise it returns false and the refresh layout handles the gesture normally.
        mSRL_RV.setOnTouchListener(new OnTouchListener() {
            // count keeps drag samples across events and is cleared only by ACTION_UP. dy is the y
            // where the finger went down.
            int count;
            float dy;
            float movey;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRV_List.getLayoutManager() instanceof GridLayoutManager && mRL_Empty.getVisibility() == View.VISIBLE) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mSRL_RV.isRefreshing()) {
                                mSRL_RV.setRefreshing(false);
                            }
                            dy = event.getY();
                            NM.e(this, "ACTION_DOWN:" + dy);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            NM.e(this, "ACTION_MOVE:" + event.getY());
                            movey = event.getY() - dy;
                            NM.e(this, "ACTION_MOVE:movey:" + movey);
                            // Example: down at y=200 and a move to y=320 gives movey=120, which is
                            // above 100 pixels, so count grows. On the eleventh such move the
                            // refresh starts. The isRefreshing check stops later moves in the same
                            // drag from calling onRefresh again.
                            if (movey > 100) {
                                count++;
                                if (count > 10) {
                                    mSRL_RV.setEnabled(true);
                                    if (!mSRL_RV.isRefreshing()) {
                                        // The refresh layout is enabled first and its spinner is
                                        // moved down by srl_offset before it shows. The subclass
                                        // then reloads through onRefresh.
                                        mSRL_RV.setProgressViewOffset(true, 0, (int) getContext().getResources().getDimension(R.dimen.srl_offset));
                                        mSRL_RV.setRefreshing(true);
                                        onRefresh();
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            count = 0;
                            break;
                        default:
                            // Actions other than down, move and up, including cancel, are not
                            // consumed and leave count as it is.
                            return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSRL_RV.setViewGroup(mRV_List);


        if (mEmptyPicRes != 0) {
            Log.e("register", "setImageResource:");
            mIV_EmptyPic.setImageResource(mEmptyPicRes);
        }
        if (mEmptyTextRes != null && !mEmptyTextRes.isEmpty() && !mEmptyTextRes.equals("")) {
            Log.e("register", "mEmptyTextRes:");
            mTV_EmptyText.setText(mEmptyTextRes);
        }
        Log.e("register", "registerAdapterDataObserver:" + mEmptyObserver);
        // initRecyclerView runs before getAdapter, so the subclass can attach the adapter first.
        // getAdapter must return non-null here or the registration call throws.
        initRecyclerView(mRV_List);
        getAdapter().registerAdapterDataObserver(mEmptyObserver);
        mRV_List.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutManager();
            }
        });
        // Ordinary swipe gestures also reach onRefresh through this listener.
        mSRL_RV.setOnRefreshListener(this);
        addView(view);
    }

    public abstract void initRecyclerView(RecyclerView recyclerView);

    public abstract RecyclerView.Adapter getAdapter();

    public abstract boolean isNeedSwipeRefreshLayout();

    public abstract int getEmptyPicResId();

    public abstract String getEmptyText();

    /**
     * Usable after construction. The image updates at once because initView has already found the
     * view.
     */
    public void setEmptyResPic(int emptyPicRes) {
        this.mEmptyPicRes = emptyPicRes;
        if (mIV_EmptyPic != null) {
            mIV_EmptyPic.setImageResource(mEmptyPicRes);
        }
    }

    public void setEmptyResText(String emptyTextRes) {
        this.mEmptyTextRes = emptyTextRes;
        if (mTV_EmptyText != null) {
            mTV_EmptyText.setText(mEmptyTextRes);
        }
    }

}
