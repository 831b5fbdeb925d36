/*
 * Connects a PersonnelSearchActivity to views found under a source view: two fields are filled by
 * id with a type check, and three title views send their clicks to the activity's onClick. The
 * constructor does every lookup at once and fails if a required id is missing. unbind reverses
 * this and may run only once per binding.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PersonnelSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; after that it is null, and that null is what the second-unbind check
   * tests.
   */
  private PersonnelSearchActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  private View viewTitleTvRight;

  public PersonnelSearchActivity_ViewBinding(final PersonnelSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRecyView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefresh'", SwipyRefreshLayout.class);
    // All three title views share target.onClick, so that method must tell them apart by the
    // clicked view's id. DebouncingOnClickListener drops clicks that follow each other too
    // quickly.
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
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onClick'");
    viewTitleTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mRefresh = null;

    // The listeners are removed as well as the references dropped, so the views no longer call
    // into the activity.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
    viewTitleTvRight.setOnClickListener(null);
    viewTitleTvRight = null;
  }
}
