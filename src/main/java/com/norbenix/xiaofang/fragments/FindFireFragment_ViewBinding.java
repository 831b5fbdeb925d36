/*
 * Binds FindFireFragment's RecyclerView and refresh layout to its fields by id in the constructor,
 * and clears both fields in unbind, which throws if it is called a second time.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FindFireFragment_ViewBinding implements Unbinder {
  private FindFireFragment target;

  public FindFireFragment_ViewBinding(FindFireFragment target, View source) {
    this.target = target;

    target.lvHiddenFirec = Utils.findRequiredViewAsType(source, R.id.lv_find_firec, "field 'lvHiddenFirec'", RecyclerView.class);
    target.swipeFindRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_find_refresh, "field 'swipeFindRefresh'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindFireFragment target = this.target;
    // target is nulled first so that a repeated unbind is detected and refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvHiddenFirec = null;
    target.swipeFindRefresh = null;
  }
}
