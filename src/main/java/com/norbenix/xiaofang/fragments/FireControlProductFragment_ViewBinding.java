/*
 * Binds FireControlProductFragment's recycler view and refresh layout from the inflated view; a
 * missing id or wrong view type fails with an exception naming the field.
 */
package com.norbenix.xiaofang.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FireControlProductFragment_ViewBinding implements Unbinder {
  private FireControlProductFragment target;

  public FireControlProductFragment_ViewBinding(FireControlProductFragment target, View source) {
    this.target = target;

    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.swipeProduct = Utils.findRequiredViewAsType(source, R.id.swipe_product, "field 'swipeProduct'", SwipyRefreshLayout.class);
  }

  /**
   * Clears both fields. target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FireControlProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProduct = null;
    target.swipeProduct = null;
  }
}
