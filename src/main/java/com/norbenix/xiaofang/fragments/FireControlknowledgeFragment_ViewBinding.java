/*
 * ButterKnife binding for FireControlknowledgeFragment. It finds the recycler view and the refresh
 * layout by id in the inflated view and assigns them to the fragment's fields. unbind clears those
 * fields once; a second call throws.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FireControlknowledgeFragment_ViewBinding implements Unbinder {
  private FireControlknowledgeFragment target;

  public FireControlknowledgeFragment_ViewBinding(FireControlknowledgeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // a different type.
    target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvCommon'", RecyclerView.class);
    target.swipeCommon = Utils.findRequiredViewAsType(source, R.id.swipe_common, "field 'swipeCommon'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FireControlknowledgeFragment target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the fragment's callbacks check for null before they touch the
    // views.
    target.rvCommon = null;
    target.swipeCommon = null;
  }
}
