/*
 * Connects a CheckRecordActivity to its layout: the constructor looks up three views by id into
 * the activity's fields and sends clicks on the title's left icon and left text to postBar, and
 * unbind undoes all of it. The two left views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class CheckRecordActivity_ViewBinding implements Unbinder {
  private CheckRecordActivity target;

  private View ivLeftView;
  private View tvLeftView;

  /**
   * Each lookup fails when its id is absent or holds another view type, and the quoted text names
   * the field or method in that error.
   */
  public CheckRecordActivity_ViewBinding(CheckRecordActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    ivLeftView = Utils.findRequiredView(source, R.id.title_iv_left, "method 'postBar'");
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postBar(p0);
      }
    });
    tvLeftView = Utils.findRequiredView(source, R.id.title_tv_left, "method 'postBar'");
    tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postBar(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckRecordActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvListview = null;
    target.swipyrefresh = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold the activity
    // passed to the constructor.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
