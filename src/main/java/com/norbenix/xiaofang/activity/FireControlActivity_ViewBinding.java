/*
 * Connects FireControlActivity to its layout. The constructor assigns the TitleView field and
 * routes clicks on the left title text and left title icon to the activity's onClick(View) through
 * debouncing listeners. unbind nulls the field and detaches both listeners; it works once and
 * throws on a second call.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class FireControlActivity_ViewBinding implements Unbinder {
  private FireControlActivity target;

  private View titleTvLeftView;

  private View titleIvLeftView;

  public FireControlActivity_ViewBinding(final FireControlActivity target, View source) {
    this.target = target;

    View view;
    // This throws if R.id.title_views is absent or is not a TitleView.
    target.titleViews = Utils.findRequiredViewAsType(source, R.id.title_views, "field 'titleViews'", TitleView.class);
    // The left views are searched in the whole source view, not only inside titleViews.
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    titleTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    titleIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FireControlActivity target = this.target;
    // target is nulled before the resets, so any later call stops at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleViews = null;

    // Detaching the listeners breaks the path from these views to the activity through the
    // anonymous listeners.
    titleTvLeftView.setOnClickListener(null);
    titleTvLeftView = null;
    titleIvLeftView.setOnClickListener(null);
    titleIvLeftView = null;
  }
}
