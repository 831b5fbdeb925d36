/*
 * Looks up AutoMaticFriePActivity's list, title bar and refresh layout in the inflated view,
 * assigns them to its fields, and sets those fields back to null on unbind.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class AutoMaticFriePActivity_ViewBinding implements Unbinder {
  private AutoMaticFriePActivity target;

  @UiThread
  public AutoMaticFriePActivity_ViewBinding(AutoMaticFriePActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another type, naming the quoted
    // field in the message.
    target.tvAfp = Utils.findRequiredViewAsType(source, R.id.tv_afp, "field 'tvAfp'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoMaticFriePActivity target = this.target;
    // A second unbind call fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so after this point the binding holds no link to the
    // activity.
    this.target = null;

    target.tvAfp = null;
    target.titleView = null;
    target.swipeRefresh = null;
  }
}
