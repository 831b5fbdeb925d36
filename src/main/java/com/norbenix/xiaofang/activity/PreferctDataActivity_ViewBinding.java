/*
 * Connects PreferctDataActivity's annotated fields to the views of its layout and sends taps on
 * tv_code, iv_pwshow, btn_register and title_iv_left to showPwd. The constructor finds and casts
 * each required view and assigns it to the activity. It also attaches a debouncing click listener
 * to each clickable view and keeps a reference to that view. unbind later detaches those listeners
 * and nulls the activity's fields, and it may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class PreferctDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private PreferctDataActivity target;

  private View tvCodeView;
  private View ivShowView;
  private View btnRegisterView;
  private View titleIvLeftView;

  public PreferctDataActivity_ViewBinding(final PreferctDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has another type.
    target.etPhome = Utils.findRequiredViewAsType(source, R.id.et_phome, "field 'etPhome'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    // tv_code and iv_pwshow are both fields and click sources, so each is looked up once, cast,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'showPwd'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPwd(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwshow, "field 'ivShow' and method 'showPwd'");
    target.ivShow = Utils.castView(view, R.id.iv_pwshow, "field 'ivShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPwd(v);
      }
    });
    // btn_register and title_iv_left have no field, only a listener. They are kept here only so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'showPwd'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'showPwd'");
    titleIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPwd(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreferctDataActivity target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhome = null;
    target.etPhoneCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.ivShow = null;

    // Clearing the listeners drops the references the views hold back to the activity through the
    // anonymous listeners.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    titleIvLeftView.setOnClickListener(null);
    titleIvLeftView = null;
  }
}
