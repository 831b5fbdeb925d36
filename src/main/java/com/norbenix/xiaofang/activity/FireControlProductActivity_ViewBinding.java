/*
 * Connects a FireControlProductActivity to its layout under ButterKnife's Unbinder contract. The
 * constructor looks up the title view, tab layout and view pager by id and stores them straight
 * into the activity's fields. It then routes clicks on three title-bar views to the activity's
 * onClick. It keeps its own references to those three clickable views so that unbind can detach
 * their listeners later. unbind clears the activity fields and the listeners, and a second call
 * throws because target is already null.
 */
package com.norbenix.xiaofang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class FireControlProductActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and then uses that null to reject a repeat call.
   */
  private FireControlProductActivity target;

  private View viewTitleIvLeft;

  private View viewTitleIvRight;

  private View viewTitleTvLeft;

  public FireControlProductActivity_ViewBinding(final FireControlProductActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type, so a layout change breaks here at bind time rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'onClick'");
    viewTitleIvRight = view;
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
    FireControlProductActivity target = this.target;
    // Reading the field into a local first lets the field be cleared before the rest of the
    // teardown runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tabLayout = null;
    target.vpViewpager = null;

    // The activity keeps no field for the three clickable views, so they were saved at bind time.
    // Detaching here drops the anonymous listeners that hold target.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
