/*
 * Wraps both ViewPager touch entry points so that an IllegalArgumentException is printed and
 * dropped.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件中的IllegalArgumentException，防止viewpager崩溃
 */
public class ImageViewPager extends ViewPager {
    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so the failed event is reported as not consumed.
        boolean res = false;
        try {
            res = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A false intercept result lets child views keep receiving the gesture.
        boolean res = false;
        try {
            res = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }
}
