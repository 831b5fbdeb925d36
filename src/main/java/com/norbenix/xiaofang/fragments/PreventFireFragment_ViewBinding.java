/*
 * Binds PreventFireFragment's list and refresh layout by id in the constructor, throwing if either
 * id is missing from the source view. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PreventFireFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then treats the binding as cleared.
   */
  private PreventFireFragment target;

  public PreventFireFragment_ViewBinding(PreventFireFragment target, View source) {
    this.target = target;

    target.lvPreventFirec = Utils.findRequiredViewAsType(source, R.id.lv_prevent_firec, "field 'lvPreventFirec'", RecyclerView.class);
    target.swipePreventRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_prevent_refresh, "field 'swipePreventRefresh'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PreventFireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPreventFirec = null;
    target.swipePreventRefresh = null;
  }
}
