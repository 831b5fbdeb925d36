/*
 * ButterKnife binding for the registration fragment. It looks up eleven views by id in the given
 * root and assigns them to the fragment's fields, failing if any is missing. The code button and
 * password icon both get click listeners that call showPwd, which tells them apart by view id, and
 * the role row's listener calls onClick. The three clickable views are also kept in this object so
 * unbind can remove their listeners.
 */
package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class XFYRegisterFragment_ViewBinding implements Unbinder {
  private XFYRegisterFragment target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View hqYamView;

  private View jiaoseView;

  private View mimaView;

  public XFYRegisterFragment_ViewBinding(final XFYRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hq_yam, "field 'tvHqYam' and method 'showPwd'");
    target.tvHqYam = Utils.castView(view, R.id.tv_hq_yam, "field 'tvHqYam'", TextView.class);
    hqYamView = view;
    // Clicks are wrapped in ButterKnife's debouncing listener before being forwarded to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.showPwd(p1);
      }
    });
    target.tvJiaose = Utils.findRequiredViewAsType(source, R.id.tv_jiaose, "field 'tvJiaose'", TextView.class);
    target.ivJiaose = Utils.findRequiredViewAsType(source, R.id.iv_jiaose, "field 'ivJiaose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiaose, "field 'llJiaose' and method 'onClick'");
    target.llJiaose = Utils.castView(view, R.id.ll_jiaose, "field 'llJiaose'", LinearLayout.class);
    jiaoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
    target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mima, "field 'ivMima' and method 'showPwd'");
    target.ivMima = Utils.castView(view, R.id.iv_mima, "field 'ivMima'", ImageView.class);
    mimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.showPwd(p1);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_xfy_name, "field 'etRealName'", EditText.class);
    target.spinnerServer = Utils.findRequiredViewAsType(source, R.id.spinner_server, "field 'spinnerServer'", Spinner.class);
  }

  @Override
  public void unbind() {
    XFYRegisterFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etMobile = null;
    target.etYzm = null;
    target.tvHqYam = null;
    target.tvJiaose = null;
    target.ivJiaose = null;
    target.llJiaose = null;
    target.etMima = null;
    target.ivMima = null;
    target.etRealName = null;
    target.spinnerServer = null;

    // Listeners are removed after the fields are cleared; the views are reached through this
    // object's own references, not the fragment's now-null fields.
    hqYamView.setOnClickListener(null);
    hqYamView = null;
    jiaoseView.setOnClickListener(null);
    jiaoseView = null;
    mimaView.setOnClickListener(null);
    mimaView = null;
  }
}
