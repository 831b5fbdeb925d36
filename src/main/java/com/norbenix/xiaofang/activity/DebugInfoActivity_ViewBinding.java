/*
 * Connects a DebugInfoActivity to its layout: the constructor fills the title text, list and
 * refresh layout fields by id and sends clicks on the title's left icon to click, and unbind
 * clears those fields and that listener.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class DebugInfoActivity_ViewBinding implements Unbinder {
  private DebugInfoActivity target;

  private View ivLeftView;

  /**
   * Each lookup fails when its id is absent or holds another view type, and the quoted text names
   * the field or method in that error.
   */
  public DebugInfoActivity_ViewBinding(DebugInfoActivity target, View source) {
    this.target = target;

    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.title_tv_center, "field 'tvCenter'", TextView.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_debug, "field 'lvType'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
    ivLeftView = Utils.findRequiredView(source, R.id.title_iv_left, "method 'click'");
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DebugInfoActivity target = this.target;
    // Throws on a second unbind instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenter = null;
    target.lvType = null;
    // Once this is null, the activity's response handler skips its update through its null check.
    target.swipeRefreshLayout = null;

    // Removing the listener lets the icon drop the anonymous listener, which holds the activity
    // passed to the constructor.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
