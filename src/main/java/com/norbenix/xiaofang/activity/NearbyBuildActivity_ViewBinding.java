/*
 * Binds NearbyBuildActivity's back icon, search text, search icon, list and refresh layout from a
 * root view, and sends debounced search-icon clicks to its onClick. unbind nulls those fields,
 * removes the listener, and may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class NearbyBuildActivity_ViewBinding implements Unbinder {
  private NearbyBuildActivity target;

  /**
   * Keeps the search icon so that unbind can clear its listener.
   */
  private View searchView;

  public NearbyBuildActivity_ViewBinding(NearbyBuildActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    // The debouncing listener drops repeated taps, so a quick double tap starts one search, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
  }

  public void unbind() {
    NearbyBuildActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCondition = null;
    target.ivSearch = null;
    target.rvListview = null;
    target.swipyrefresh = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
