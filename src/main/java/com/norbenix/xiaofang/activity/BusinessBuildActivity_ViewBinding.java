/*
 * Connects BusinessBuildActivity's three @BindView fields to views under the given root and
 * releases them again. The constructor throws if a view id is missing or the view has the wrong
 * type. unbind clears the fields and may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class BusinessBuildActivity_ViewBinding implements Unbinder {
  private BusinessBuildActivity target;

  public BusinessBuildActivity_ViewBinding(BusinessBuildActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_qiyejianzhu, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_load, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BusinessBuildActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.mSwipyRefreshLayout = null;
  }
}
