/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the container when
 * its page is created and removed when the page is destroyed, and the view itself is the page's
 * key object. Only the view at the last position gets a click handler on btn_start, which records
 * that the guide was seen and moves on.
 */
package com.norbenix.xiaofang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norbenix.xiaofang.activity.LoginActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * 引导页。最后一页的 "立即体验" 按钮记下已看过引导（first_pref/isFirstIn=false），
 * 然后按登录状态进入主页或登录页。
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final Activity activity;

    public GuidePagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a plain identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // If the last page has no btn_start, it gets no handler.
        if (position == views.size() - 1) {
            View start = view.findViewById(R.id.btn_start);
            if (start != null) {
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishGuide();
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void finishGuide() {
        activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).apply();
        Class<?> next = LoginStateUtils.isLoggedIn(activity) ? MainActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing removes the guide from the back stack, so pressing Back on the next screen
        // does not return to it.
        activity.finish();
    }
}
