/*
 * Connects EmployeAuditActivity's annotated view fields and its title-bar click handlers to views
 * found in the source tree, and releases them again on unbind.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class EmployeAuditActivity_ViewBinding implements Unbinder {
  private EmployeAuditActivity target;

  private View viewTitleTvLeft;

  private View viewTitleIvLeft;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, naming the
   * field or method in the message.
   */
  public EmployeAuditActivity_ViewBinding(final EmployeAuditActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    viewTitleTvLeft = view;
    // Both back controls forward to the same onClick(View); the debouncing listener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmployeAuditActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvListview = null;
    target.swipyrefresh = null;

    // Listeners are detached so the views no longer refer back to the activity.
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
  }
}
