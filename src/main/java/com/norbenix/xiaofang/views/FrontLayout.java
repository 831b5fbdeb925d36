/*
 * Acts as the front panel of a SwipeLayout. While the swipe is open, it takes every touch from its
 * children and closes the swipe when the finger lifts. While closed, it behaves as a plain
 * RelativeLayout.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FrontLayout extends RelativeLayout {
    private SwipeLayout swipeLayout;

    public FrontLayout(Context context) {
        super(context);
    }

    public FrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any touch arrives, since both touch handlers dereference swipeLayout.
     */
    public void setSwipeLayout(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeLayout.getCurrentStatus() == SwipeLayout.SwipeStatus.Close) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Defaults to true so that, while the swipe is open, the whole gesture is consumed and its
        // ACTION_UP reaches this view.
        boolean result = true;
        if (swipeLayout.getCurrentStatus() == SwipeLayout.SwipeStatus.Close) {
            result = super.onTouchEvent(event);
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                swipeLayout.close();
            }
        }
        return result;
    }
}
