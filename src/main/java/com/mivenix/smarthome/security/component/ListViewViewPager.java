/*
 * Keeps ancestors from taking over swipes. Each dispatched event first forbids parent
 * interception, then a gesture detector allows it again when a scroll pushes past the first or
 * last page.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 重新设置【滑动】事件，除首页往左、末页往右外不让父类拦截touch消息
 */
public class ListViewViewPager extends ViewPager {

    // 滑动event
    private GestureDetector mGestureDetector = new GestureDetector(new ScrollDetector());

    public ListViewViewPager(Context context) {
        super(context);
    }

    public ListViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 保证父类不拦截touch消息
        getParent().requestDisallowInterceptTouchEvent(true);
        // The detector runs after the disallow request, so its edge check can undo that request
        // for the same event before the pager handles it.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    //获取适配器长度
    public int getAdapterCount() {
        // Requires an adapter, because getAdapter returns null when none is set.
        return getAdapter().getCount();
    }

    class ScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x. On page 0, a finger moving from
            // x=100 to x=130 gives -30, so the parent may take over.
            if ((getCurrentItem() == 0 && distanceX < 0) ||
                    (getCurrentItem() == getAdapterCount() - 1) && distanceX > 0) {
                // 只有在第一页往左、最后一页往右才需要父类处理touch消息
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
    }

}
