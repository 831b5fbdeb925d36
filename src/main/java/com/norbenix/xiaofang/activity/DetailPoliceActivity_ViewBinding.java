/*
 * Binds DetailPoliceActivity's views. The constructor looks up the required ListView and title
 * icon in source, stores the list on the target, and sends debounced icon clicks to
 * target.onClick. unbind undoes both steps.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class DetailPoliceActivity_ViewBinding implements Unbinder {
  private DetailPoliceActivity target;

  private View viewTitleIvLeft;

  public DetailPoliceActivity_ViewBinding(final DetailPoliceActivity target, View source) {
    this.target = target;

    View view;
    target.llPolice = Utils.findRequiredViewAsType(source, R.id.ll_police, "field 'llPolice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailPoliceActivity target = this.target;
    // target is set to null just below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPolice = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
  }
}
