// Stand-in for jfeinstein10 SlidingMenu (not served): keeps the settings the app makes; the menu does not slide.
// showMenu() opens it at once and tells the OnOpenedListener, as a completed swipe would.
package com.jeremyfeinstein.slidingmenu.lib;

/**
 * A plain object, not a RelativeLayout as in the library; the shadow, offset and fade setters do
 * nothing here.
 */
public class SlidingMenu {
    public static final int LEFT = 0;

    public interface OnOpenedListener {
        void onOpened();
    }

    private OnOpenedListener openedListener;
    private boolean open;
    private int mode = LEFT;
    private int touchModeAbove;

    public void setShadowWidth(int width) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setBehindOffset(int offset) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public boolean isMenuShowing() {
        return open;
    }

    /** Opens the menu (no animation) and fires OnOpenedListener.onOpened(). */
    public void showMenu() {
        open = true;
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        open = false;
    }
}
