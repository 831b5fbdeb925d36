/*
 * Connects views from the inflated layout to the activity's fields and routes five clickable views
 * to its single onClick, which tells them apart by view id. The constructor does the binding, and
 * unbind undoes every field and listener it set.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class EnterpriseBuildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; setting it to null there marks the bindings as cleared.
   */
  private EnterpriseBuildInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * own fields are nulled.
   */
  private View ivBackView;

  private View tvQiyeView;

  private View tvJianzhuView;

  private View ivSearchView;

  private View tvBackView;

  /**
   * findRequiredView fails if an id is missing from the layout; the quoted text names the field or
   * method for that error.
   */
  public EnterpriseBuildInfoActivity_ViewBinding(EnterpriseBuildInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiye, "field 'tvQiye' and method 'onClick'");
    target.tvQiye = Utils.castView(view, R.id.tv_qiye, "field 'tvQiye'", TextView.class);
    tvQiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jianzhu, "field 'tvJianzhu' and method 'onClick'");
    target.tvJianzhu = Utils.castView(view, R.id.tv_jianzhu, "field 'tvJianzhu'", TextView.class);
    tvJianzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text box, list, refresh layout and both marker images get fields only and no click
    // listener.
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    target.ivQiye = Utils.findRequiredViewAsType(source, R.id.iv_qiye, "field 'ivQiye'", ImageView.class);
    target.ivJianzhu = Utils.findRequiredViewAsType(source, R.id.iv_jianzhu, "field 'ivJianzhu'", ImageView.class);
    // tv_back has no field in the activity; it is bound only for its click, which calls onClick.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseBuildInfoActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvQiye = null;
    target.tvJianzhu = null;
    target.etCondition = null;
    target.ivSearch = null;
    target.rvListview = null;
    target.swipyrefresh = null;
    target.ivQiye = null;
    target.ivJianzhu = null;

    // Listeners are removed so the views no longer call back into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvQiyeView.setOnClickListener(null);
    tvQiyeView = null;
    tvJianzhuView.setOnClickListener(null);
    tvJianzhuView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
