/*
 * ButterKnife binding for HiddenDangerFragment. It finds the recycler view and the refresh layout
 * by id in the inflated view and assigns them to the fragment. unbind sets those fields to null
 * once; a repeated call throws IllegalStateException.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class HiddenDangerFragment_ViewBinding implements Unbinder {
  private HiddenDangerFragment target;

  public HiddenDangerFragment_ViewBinding(HiddenDangerFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if R.id.lv_hidden_firec is absent or is not a RecyclerView.
    target.lvHiddenFirec = Utils.findRequiredViewAsType(source, R.id.lv_hidden_firec, "field 'lvHiddenFirec'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HiddenDangerFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvHiddenFirec = null;
    target.swipeRefreshLayout = null;
  }
}
