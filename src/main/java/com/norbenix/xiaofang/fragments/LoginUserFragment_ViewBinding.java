package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

/**
 * Binds the fragment's views by id. Each required lookup throws if the view is missing or has the
 * wrong type.
 */
public class LoginUserFragment_ViewBinding implements Unbinder {
  private LoginUserFragment target;

  private View tvCodeView;
  private View ivShowView;

  public LoginUserFragment_ViewBinding(final LoginUserFragment target, View source) {
    this.target = target;

    View view;
    target.etPhome = Utils.findRequiredViewAsType(source, R.id.et_phome, "field 'etPhome'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'showPwd'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // Both clickable views call showPwd, which tells them apart by id. The debouncing listener
    // drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'showPwd'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etRealName'", EditText.class);
    target.spinnerServer = Utils.findRequiredViewAsType(source, R.id.spinner_server, "field 'spinnerServer'", Spinner.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemarks'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginUserFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhome = null;
    target.etPhoneCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.ivShow = null;
    target.etRealName = null;
    target.spinnerServer = null;
    target.etRemarks = null;

    // Clearing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
  }
}
