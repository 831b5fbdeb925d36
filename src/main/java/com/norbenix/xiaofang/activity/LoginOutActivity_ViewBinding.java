/*
 * Attaches debounced click listeners to the logout screen's two buttons, and both forward to
 * LoginOutActivity.onClick. No activity fields are assigned. The views are kept only so that
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class LoginOutActivity_ViewBinding implements Unbinder {
  private LoginOutActivity target;

  private View btnNoView;

  private View btnYesView;

  public LoginOutActivity_ViewBinding(final LoginOutActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if btn_no is absent from the layout. The view itself is kept only for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick'");
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
    }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind call throws here instead of detaching the listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
