/*
 * Connects DetailFireContrlActivity's list view, its refresh view and its two title buttons to a
 * given view tree, and undoes that in unbind. The constructor looks up each view by id, failing if
 * a required one is missing, and sends both buttons' clicks to target.onClick through a debouncing
 * listener. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class DetailFireContrlActivity_ViewBinding implements Unbinder {
  private DetailFireContrlActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View viewTitleIvLeft;

  private View viewTitleIvRight;

  public DetailFireContrlActivity_ViewBinding(final DetailFireContrlActivity target, View source) {
    this.target = target;

    View view;
    target.lvImg = Utils.findRequiredViewAsType(source, R.id.lv_img, "field 'lvImg'", RecyclerView.class);
    target.swipeImg = Utils.findRequiredViewAsType(source, R.id.swipe_img, "field 'swipeImg'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'onClick'");
    viewTitleIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFireContrlActivity target = this.target;
    // Guards against unbinding twice; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvImg = null;
    target.swipeImg = null;

    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
  }
}
