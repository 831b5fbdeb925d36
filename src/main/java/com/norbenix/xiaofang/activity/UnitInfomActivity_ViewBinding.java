/*
 * Wires UnitInfomActivity's five annotated views by id and routes clicks on the back and search
 * views to its onClick. Those two are first looked up as plain views and then cast, so the plain
 * references can be kept in ivBackView and ivSearchView for removing their listeners later. unbind
 * nulls the target reference, the fields and both listeners; a second call throws
 * IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class UnitInfomActivity_ViewBinding implements Unbinder {
  private UnitInfomActivity target;

  private View ivBackView;

  private View ivSearchView;

  public UnitInfomActivity_ViewBinding(UnitInfomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSeachEnterprise = Utils.findRequiredViewAsType(source, R.id.et_seach_enterprise, "field 'etSeachEnterprise'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", LinearLayout.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UnitInfomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSeachEnterprise = null;
    target.ivSearch = null;
    target.rvListview = null;
    target.swipyrefresh = null;

    // The anonymous listeners capture target, so clearing them stops these views from holding on
    // to the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
