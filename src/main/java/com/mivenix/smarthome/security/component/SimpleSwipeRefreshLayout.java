/*
 * A SwipeRefreshLayout that can hold a reference to one associated view.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private View mView;
    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
    * 设置关联的view
    */
    public void setViewGroup(View viewgroup){
        // Replaces any earlier view, and passing null clears the reference.
        mView=viewgroup;
    }
}
