/*
 * Connects AboutActivity's fields and its click handler to views found under the source view. The
 * constructor fills titleView, btnCheckVersion and tvVersion and routes button clicks to
 * target.onClick; unbind reverses this and can succeed only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;
  /**
   * Kept so unbind can remove the listener it set.
   */
  private View clickView;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_checkVersion, "field 'btnCheckVersion' and method 'onClick'");
    target.btnCheckVersion = Utils.castView(view, R.id.btn_checkVersion, "field 'btnCheckVersion'", Button.class);
    clickView = view;
    // Clicks pass through butterknife's debouncing listener before they reach the activity.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_versionon, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.btnCheckVersion = null;
    target.tvVersion = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
