/*
 * Looks up BuildingEnterpriseActivity's list and refresh layout and assigns them to its fields. It
 * also connects the title bar's back icon to the activity's onClick. On unbind it sets the fields
 * to null and removes the listener from the icon.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class BuildingEnterpriseActivity_ViewBinding implements Unbinder {
  private BuildingEnterpriseActivity target;

  /**
   * The icon is kept here so unbind can detach its listener; the activity has no field that refers
   * to it.
   */
  private View titleLeftView;

  @UiThread
  public BuildingEnterpriseActivity_ViewBinding(final BuildingEnterpriseActivity target, View source) {
    this.target = target;

    View view;
    target.rvBuilding = Utils.findRequiredViewAsType(source, R.id.rv_building, "field 'rvBuilding'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    // findRequiredView throws when the id is missing; the quoted text names the method that needs
    // the view.
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    titleLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so one tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingEnterpriseActivity target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBuilding = null;
    target.swipyrefresh = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // captured as target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
