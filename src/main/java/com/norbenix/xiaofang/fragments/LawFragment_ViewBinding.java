/*
 * Finds the list and refresh layout in LawFragment's inflated view and stores them in its fields,
 * failing if either is missing. unbind nulls both fields and throws IllegalStateException if
 * called a second time, since target is cleared on the first call.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class LawFragment_ViewBinding implements Unbinder {
  private LawFragment target;

  public LawFragment_ViewBinding(LawFragment target, View source) {
    this.target = target;

    target.rv_law = Utils.findRequiredViewAsType(source, R.id.rv_law, "field 'rv_law'", RecyclerView.class);
    target.swipeLaw = Utils.findRequiredViewAsType(source, R.id.swipe_law, "field 'swipeLaw'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_law = null;
    target.swipeLaw = null;
  }
}
