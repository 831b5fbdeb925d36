/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException during child layout and logs it
 * instead of letting the app crash.
 */
package com.norbenix.xiaofang.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据在布局过程中被替换时，RecyclerView 可能抛 IndexOutOfBoundsException；这里吞掉该异常，只记日志。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The failed layout pass is abandoned, so the list may show stale items until the next
        // layout. Other exception types still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLLM", "onLayoutChildren", e);
        }
    }
}
