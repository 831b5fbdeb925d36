/*
 * Looks up BuildInfoActivity's title bar and fragment container in the inflated view and assigns
 * them to its fields; unbind sets those fields back to null.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class BuildInfoActivity_ViewBinding implements Unbinder {
  private BuildInfoActivity target;

  @UiThread
  public BuildInfoActivity_ViewBinding(BuildInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, so a layout change
    // shows up at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildInfoActivity target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.flMain = null;
  }
}
