/*
 * Callback for a click on a view inside a list row, reporting the row and which view was pressed.
 */
package com.norbenix.xiaofang.utils;

import android.view.View;

/**
 * 列表行内按钮的点击回调：position 为行位置，viewId 为被点按钮的 id。
 */
public interface ItemClickListener {
    void onClick(View v, int position, int viewId);
}
