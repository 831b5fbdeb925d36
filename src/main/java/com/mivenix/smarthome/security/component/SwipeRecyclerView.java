/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and reports two events to one OnDownLoadUpLoad
 * listener. A pull-down gesture calls onTRefresh. A downward scroll that reaches the last item
 * calls onUpLoad. After onUpLoad, isLoadFinish stays false until setOnUpLoadEnd or
 * setLoadFinish(true) re-arms it, so one page is requested at a time. setOnRefreshEnd stops the
 * refresh spinner. With the default layout manager, a second scroll listener turns the pull
 * gesture off unless the first visible child's top is at or below the top edge.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mivenix.xiaofang.R;
import com.mivenix.smarthome.security.component.adpter.BaseRecyclerViewAdpter;
import com.mivenix.smarthome.security.tools.NM;

public class SwipeRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
	protected RecyclerView mRV;
	private RecyclerView.LayoutManager mLayoutManager;
	private RecyclerView.Adapter mAdpter;
	private boolean isLoadFinish = true;
	OnDownLoadUpLoad mOnDownLoadUpLoad;
	boolean isDefalutRecyclerView = true;


	public SwipeRecyclerView(Context context) {
		super(context);
		initView();
	}

	public SwipeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr =context.obtainStyledAttributes(attrs, R.styleable.SwipeRecyclerView);
		// The flag is read before initView runs, because it decides whether initView creates the
		// inner RecyclerView.
		isDefalutRecyclerView = arr.getBoolean(8, isDefalutRecyclerView);
		initView();
	}

	private RecyclerView.OnScrollListener mLinearOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// 向下滑动且已到达列表底部时，请求加载下一页
			if (mOnDownLoadUpLoad != null && isLoadFinish && dy > 0 && getLastVisiblePosition() + 1 == mLayoutManager.getItemCount()) {
				isLoadFinish = false;
				mOnDownLoadUpLoad.onUpLoad();
			}

		}
	};

	private int getLastVisiblePosition() {
		int lastVisPosition = 0;
		// GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it.
		if (mLayoutManager instanceof GridLayoutManager) {
			lastVisPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
		} else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
			int[] lastVisPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
			// Each span reports its own last visible item, and the largest is used: spans at [17,
			// 19] give 19.
			lastVisPosition = getMaxPosition(lastVisPositions);
		} else if (mLayoutManager instanceof LinearLayoutManager) {
			lastVisPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
		} else {
			// With any other manager the result is the last index, so every downward scroll counts
			// as reaching the end.
			lastVisPosition = mLayoutManager.getItemCount() - 1;
		}
		return lastVisPosition;
	}

	/**
	 * 获取存放 的最下面的位置
	 */
	private int getMaxPosition(int[] elems) {
		// An empty array returns Integer.MIN_VALUE.
		int max = Integer.MIN_VALUE;
		for (int elem : elems) {
			max = Math.max(max, elem);
		}
		return max;
	}

	private int getMinPositions(int[] elem) {
		int min = Integer.MAX_VALUE;
		for (int position : elem) {
			min = Math.min(min, position);
		}
		return min;
	}

	private RecyclerView.OnScrollListener mScrollConflict = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				// An empty list gives 0, which keeps pull-to-refresh enabled. A negative top means
				// the first child is partly scrolled off, so the gesture is disabled.
				int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
				SwipeRecyclerView.this.setEnabled(topRowVerticalPosition >= 0);
			}
		}
	};

	protected void initView() {
		setOnRefreshListener(this);
		NM.e(this, "initView:" + isDefalutRecyclerView);
		// When the flag is false, mRV stays null until initRecyclerView is called.
		if (isDefalutRecyclerView) {
			mRV = new RecyclerView(getContext());
			mRV.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
			// When this returns false, no layout manager or scroll-conflict listener is attached
			// here, and setLayoutManager must supply one before scrolling is measured.
			if (isDealutLayoutManager()) {
				mLayoutManager = new LinearLayoutManager(getContext());
				mRV.setLayoutManager(mLayoutManager);
				mRV.addOnScrollListener(mScrollConflict);
			}
			mRV.addOnScrollListener(mLinearOnScrollListener);
			addView(mRV);
		}
	}


	/**
	 * Adopts a RecyclerView made elsewhere without adding it to this layout, and attaches the same
	 * listeners that initView would.
	 */
	public void initRecyclerView(RecyclerView mRV) {
		this.mRV = mRV;
		setOnRefreshListener(this);
		if (isDealutLayoutManager()) {
			mLayoutManager = new LinearLayoutManager(getContext());
			this.mRV.setLayoutManager(mLayoutManager);
			this.mRV.addOnScrollListener(mScrollConflict);
		}
		this.mRV.addOnScrollListener(mLinearOnScrollListener);
	}


	public boolean isDealutLayoutManager() {
		return true;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		// The field must match the view's manager, because getLastVisiblePosition reads the field.
		// mRV must already be set.
		this.mLayoutManager = layoutManager;
		mRV.setLayoutManager(layoutManager);
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	public void setAdapter(BaseRecyclerViewAdpter adapter) {
		this.mAdpter = adapter;
		mRV.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// With no listener set, nothing ends the refresh until setOnRefreshEnd is called.
		if (mOnDownLoadUpLoad != null) {
			mOnDownLoadUpLoad.onTRefresh();
		}
	}

	public interface OnDownLoadUpLoad {
		public void onTRefresh();

		public void onUpLoad();
	}


	public void setOnRefreshEnd() {
		SwipeRecyclerView.this.setRefreshing(false);
	}


	public boolean isLoadFinish() {
		return isLoadFinish;
	}

	public void setLoadFinish(boolean isLoadFinish) {
		this.isLoadFinish = isLoadFinish;
	}

	public void setOnUpLoadEnd(){
		// Re-arms the end-of-list trigger after a page has finished loading.
		isLoadFinish=true;
	}

	public OnDownLoadUpLoad getmOnDownLoadUpLoad() {
		return mOnDownLoadUpLoad;
	}

	public void setmOnDownLoadUpLoad(OnDownLoadUpLoad mOnDownLoadUpLoad) {
		this.mOnDownLoadUpLoad = mOnDownLoadUpLoad;
	}

	public RecyclerView getmRV(){
		return mRV;
	}
}
