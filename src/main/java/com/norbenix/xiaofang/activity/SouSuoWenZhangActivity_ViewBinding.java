/*
 * Binds SouSuoWenZhangActivity's views by id and forwards clicks on its back and search icons to
 * the activity's onClick through debouncing listeners. The constructor fails if any of the five
 * required views is missing or has the wrong type. unbind nulls those fields, detaches both
 * listeners and may be called only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SouSuoWenZhangActivity_ViewBinding implements Unbinder {
  private SouSuoWenZhangActivity target;

  private View searchView;

  private View backView;

  public SouSuoWenZhangActivity_ViewBinding(final SouSuoWenZhangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sousuo_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.iv_sousuo_back, "field 'mBack'", ImageView.class);
    // Kept so unbind can remove this listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sousuo_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = Utils.castView(view, R.id.iv_sousuo_search, "field 'mSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit box, refresh layout and list get no click handler, so only their fields are set.
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_sousuo_condition, "field 'mSearchContent'", EditText.class);
    target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sousuo_swipyrefresh, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SouSuoWenZhangActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mSearch = null;
    target.mSearchContent = null;
    target.mSwipyRefreshLayout = null;
    target.mRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
