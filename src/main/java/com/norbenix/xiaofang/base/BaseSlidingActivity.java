/*
 * Base for AppCompat screens wrapped in a SlidingMenu through SlidingActivityHelper, where opening
 * the menu closes the screen. The behind view is an empty transparent view, and onOpened calls
 * finish, which plays slide_out_right. The helper must be built first in onCreate, and
 * setContentView, findViewById, onPostCreate, onSaveInstanceState and onKeyUp are routed through
 * it. Like BaseActivity, it sets the shared static context and fills in the server address from
 * preferences when it is unset.
 */
package com.norbenix.xiaofang.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;
import com.mivenix.xiaofang.R;

public abstract class BaseSlidingActivity extends AppCompatActivity implements SlidingMenu.OnOpenedListener {

    private SlidingActivityHelper slidingHelper;
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // Set before anything else, so the shared context points at this screen while the menu is
        // being built.
        BaseActivity.context = this;
        slidingHelper = new SlidingActivityHelper(this);
        // getSlidingMenu and setBehindContentView below delegate to the helper, so it must exist
        // and have run its onCreate first.
        slidingHelper.onCreate(savedInstanceState);

        if (getSupportActionBar()!=null)
        getSupportActionBar().hide();
        if (MyApplication.BASE_URL == null) {
            String srring = PreferenceHelper.getInstance(this).getString("ADDRESSSERVER");
            if (srring != null)
                MyApplication.BASE_URL = srring;
        }

        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setBehindContentView(view);

        slidingMenu = getSlidingMenu();

        slidingMenu.setShadowWidth(10);
        slidingMenu.setShadowDrawable(R.drawable.slide_shadow);
        // An offset of 0 leaves none of the above view showing once the menu is fully open.
        slidingMenu.setBehindOffset(0);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setOnOpenedListener(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(2);


        super.onCreate(savedInstanceState);


    }

    /**
     * 初始化View
     */
    protected abstract void initView();
    /**
     * 初始化数据
     */
    protected abstract void initData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.context = null;
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the framework's post-create step, once subclasses have set their content view
        // in onCreate.
        slidingHelper.onPostCreate(savedInstanceState);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports up navigation as handled without doing anything, so the default parent
        // navigation never runs.
        return true;
    }

    /**
     * Falls back to the sliding menu's views when the content view has no match.
     */
    @Override
    public View findViewById(int id) {
        final View v = super.findViewById(id);
        if (v != null)
            return v;
        return slidingHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingHelper.onSaveInstanceState(outState);
    }

    /**
     * @param id the layout resource id
     */
    @Override
    public void setContentView(int id) {
        // Inflating with a null parent drops the root's layout attributes; the overload below
        // supplies MATCH_PARENT instead.
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        // All setContentView overloads end here, so the helper always registers the view it wraps.
        slidingHelper.registerAboveContentView(v, params);
    }

    public void setBehindContentView(View v) {
        attachBehind(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attachBehind(View v, ViewGroup.LayoutParams params) {
        slidingHelper.setBehindContentView(v, params);
    }

    /**
     * Get the SlidingMenu associated with this activity.
     *
     * @return the SlidingMenu associated with this activity.
     */
    public SlidingMenu getSlidingMenu() {
        return slidingHelper.getSlidingMenu();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper sees the key first; default handling runs only if the helper did not consume
        // it.
        boolean b = slidingHelper.onKeyUp(keyCode, event);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onOpened() {
        finish();

    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 shows the screen below without animation while this one slides
        // out; this applies to every finish, including the one from onOpened.
        overridePendingTransition(0, R.anim.slide_out_right);
    }



}
