/*
 * Binds NearbyBuildFloorActivity's list and title view from a root view. unbind nulls both fields
 * and may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class NearbyBuildFloorActivity_ViewBinding implements Unbinder {
  private NearbyBuildFloorActivity target;

  public NearbyBuildFloorActivity_ViewBinding(NearbyBuildFloorActivity target, View source) {
    this.target = target;

    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  public void unbind() {
    NearbyBuildFloorActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListview = null;
    target.titleView = null;
  }
}
