/*
 * Binds FourCapacityActivity's tab layout and view pager from a root view and routes both
 * title-bar back controls to its onClick. A missing id or wrong view type makes construction fail
 * with a message naming the field or method. The clickable views are stored so that unbind can
 * detach their listeners. unbind then nulls the activity's fields, and a second unbind throws
 * IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class FourCapacityActivity_ViewBinding implements Unbinder {
  private FourCapacityActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  public FourCapacityActivity_ViewBinding(final FourCapacityActivity target, View source) {
    this.target = target;

    View view;
    // Both views must be assigned before the activity's initView runs, because initView uses them
    // straight away; ButterKnife.bind in onCreate comes before it.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FourCapacityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpViewpager = null;

    // Removing the listeners drops the anonymous objects that hold the final target reference.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
