/*
 * Finds the login screen's views under a root view, stores them in the activity's fields and
 * attaches debounced click listeners that forward taps to the activity's handlers. The constructor
 * does every lookup in one pass; each required lookup fails at once if the id is absent or the
 * view has the wrong type. Clickable views are also kept in private fields so that unbind can
 * remove their listeners and clear every activity field. unbind may run only once per binding.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are held here, separately from the activity's typed fields, so that unbind
   * can still detach their listeners after it has cleared the activity's references.
   */
  private View ivMimaView;

  private View btnLoginView;

  private View tvForgetPwdView;

  private View ibWxView;

  private View ibQqView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mUserLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserInfo'", TextView.class);
    // The view is looked up without a type first, so one reference can be cast into the activity
    // field and also kept in ibQqView for unbinding.
    view = Utils.findRequiredView(source, R.id.ib_qq, "field 'ibQq' and method 'onClickLogin'");
    target.ibQq = Utils.castView(view, R.id.ib_qq, "field 'ibQq'", ImageView.class);
    ibQqView = view;
    // A debounced listener ignores a repeat tap that arrives before the main thread re-enables
    // clicking, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no view, unlike the shared onClick below, so a tap on the QQ button
        // always reaches onClickLogin.
        target.onClickLogin();
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mima, "field 'ivMima' and method 'onClick'");
    target.ivMima = Utils.castView(view, R.id.iv_mima, "field 'ivMima'", ImageView.class);
    ivMimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that the activity's single onClick can branch on its id.
        // ivMima, btnLogin and tvForgetPwd all share this handler.
        target.onClick(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
    }
    });
    view = Utils.findRequiredView(source, R.id.ib_wx, "field 'ibWx' and method 'ib_wx'");
    target.ibWx = Utils.castView(view, R.id.ib_wx, "field 'ibWx'", ImageView.class);
    ibWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ib_wx is a separate no-argument handler, called only for this view.
        target.ib_wx();
      }
    });
    // These views get no listener, so no reference to them is kept for unbinding.
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.spinnerServer = Utils.findRequiredViewAsType(source, R.id.spinner_server, "field 'spinnerServer'", Spinner.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because this.target is set to null before the
    // activity's fields are cleared.
    LoginActivity target = this.target;
    // A second unbind call throws here, before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mUserLogo = null;
    target.mUserInfo = null;
    target.ibQq = null;
    target.tvMobile = null;
    target.etMobile = null;
    target.etMima = null;
    target.ivMima = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.ibWx = null;
    target.llWeixin = null;
    target.spinnerServer = null;

    // Each anonymous listener captures target, so it is removed here to stop the views from
    // holding the activity.
    ibQqView.setOnClickListener(null);
    ibQqView = null;
    ivMimaView.setOnClickListener(null);
    ivMimaView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ibWxView.setOnClickListener(null);
    ibWxView = null;
  }
}
