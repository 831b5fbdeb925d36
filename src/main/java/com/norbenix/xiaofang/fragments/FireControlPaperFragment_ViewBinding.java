/*
 * Binds FireControlPaperFragment's recycler view and refresh layout from the inflated view,
 * failing with an exception if either id is missing or has another type.
 */
package com.norbenix.xiaofang.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FireControlPaperFragment_ViewBinding implements Unbinder {
  private FireControlPaperFragment target;

  public FireControlPaperFragment_ViewBinding(FireControlPaperFragment target, View source) {
    this.target = target;

    target.rvPaper = Utils.findRequiredViewAsType(source, R.id.rv_paper, "field 'rvPaper'", RecyclerView.class);
    target.swipePaper = Utils.findRequiredViewAsType(source, R.id.swipe_paper, "field 'swipePaper'", SwipyRefreshLayout.class);
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException. Both fields are then
   * cleared so the views can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FireControlPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaper = null;
    target.swipePaper = null;
  }
}
