/*
 * Binds FuJinWaterActivity's RecyclerView and SwipyRefreshLayout fields from a root view and sends
 * both title-bar back controls to its onClick. Required lookups fail at construction when an id is
 * missing or has the wrong type. Binding must run before the activity's setup methods touch those
 * views. The two clickable views are kept for unbind, which detaches their listeners, nulls the
 * activity's fields and throws on a repeated call.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FuJinWaterActivity_ViewBinding implements Unbinder {
  private FuJinWaterActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  public FuJinWaterActivity_ViewBinding(final FuJinWaterActivity target, View source) {
    this.target = target;

    View view;
    // In the layout, rl_shuiyuan must be a RecyclerView and swl_watersource a SwipyRefreshLayout.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.rl_shuiyuan, "field 'mRecyView'", RecyclerView.class);
    target.mWaterRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swl_watersource, "field 'mWaterRefreshLayout'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FuJinWaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mWaterRefreshLayout = null;

    // Listeners are cleared through the retained views because the activity has no fields for
    // them.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
