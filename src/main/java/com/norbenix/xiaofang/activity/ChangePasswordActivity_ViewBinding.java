/*
 * Binds ChangePasswordActivity's fields to views under the given root and sends clicks on the eye
 * icon and the completion button to its onClick. The constructor throws if a required view is
 * missing or has the wrong type. Both clickable views are kept here so unbind can remove their
 * listeners after clearing the activity's fields. unbind may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewIvMima;

  private View viewBtnChangeComplete;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mPhoneNumber'", EditText.class);
    target.mAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_com_pwd, "field 'mAgainPwd'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The description names both the field and the method, so a missing view's error message says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.iv_mima, "field 'mPwdVisiableControllerView' and method 'onClick'");
    target.mPwdVisiableControllerView = Utils.castView(view, R.id.iv_mima, "field 'mPwdVisiableControllerView'", ImageView.class);
    viewIvMima = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // run, so a very fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The completion button has no field in the activity, so this reference is the only one unbind
    // can use to detach its listener.
    viewBtnChangeComplete = Utils.findRequiredView(source, R.id.btn_change_complete, "method 'onClick'");
    viewBtnChangeComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mAgainPwd = null;
    target.titleView = null;
    target.mPwdVisiableControllerView = null;

    // Removing the listeners stops the views from holding listeners that point back at the
    // activity.
    viewIvMima.setOnClickListener(null);
    viewIvMima = null;
    viewBtnChangeComplete.setOnClickListener(null);
    viewBtnChangeComplete = null;
  }
}
