/*
 * Connects FireCompanActivity to its layout. The constructor assigns the back icon, search box,
 * search icon, list and refresh layout to the activity's fields. Only the search icon gets a click
 * listener here; it calls the no-argument onClick(). unbind nulls all five fields, detaches that
 * one listener, and throws if called a second time.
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

public class FireCompanActivity_ViewBinding implements Unbinder {
  private FireCompanActivity target;

  private View searchView;

  public FireCompanActivity_ViewBinding(final FireCompanActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    // The search icon is looked up once and used both as the ivSearch field and as the view that
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick takes no View, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.lv_fire_company, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FireCompanActivity target = this.target;
    // Clearing target before the field resets makes a second unbind fail here instead of
    // dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCondition = null;
    target.ivSearch = null;
    target.rvListview = null;
    // With swipyrefresh null, CompanyCallback.handleCompanies skips any reply that arrives later.
    target.swipyrefresh = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
