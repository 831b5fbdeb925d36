/*
 * A dropdown popup whose only content is a white ListView filled from a SpinnerAdapter. Tapping a
 * row first closes the popup and then reports the row's position to the listener given to
 * setOnItemClickListener. The adapter must be set before the popup is shown, because the popup has
 * no items of its own.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norbenix.xiaofang.adapter.SpinnerAdapter;

/**
 * 下拉选择框：列表显示 SpinnerAdapter 的内容，点一项后回调位置并关闭。
 */
public class RolePopupWindow extends PopupWindow {

    private final ListView listView;
    /**
     * This may stay null, in which case a tap only closes the popup.
     */
    private SpinnerAdapter.OnSpinnerItemClickListener itemClickListener;

    public RolePopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback means the listener always finds the popup already
                // closed.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background, let a touch
        // outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdapter(SpinnerAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(SpinnerAdapter.OnSpinnerItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
