// Stand-in for jfeinstein10 SlidingMenu's SlidingActivityHelper (not served): the activity's own content view is
// shown as set; the helper only holds the SlidingMenu and the behind view.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
    private static final String KEY_OPEN = "SlidingActivityHelper.open";

    private final Activity activity;
    private final SlidingMenu slidingMenu = new SlidingMenu();
    private View viewAbove;
    private View viewBehind;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
            slidingMenu.showMenu();
        }
    }

    /**
     * Searches only the behind view, giving null before setBehindContentView; the library searches
     * the whole SlidingMenu, the above view included.
     */
    public View findViewById(int id) {
        return viewBehind != null ? viewBehind.findViewById(id) : null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
    }

    public void registerAboveContentView(View v, ViewGroup.LayoutParams params) {
        viewAbove = v;
    }

    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        viewBehind = v;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Back closes an open menu, as the library does. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }
}
