/*
 * Wires EnterpriseRegisterFragment to its layout. The constructor looks up each view by id in
 * source and stores it in the fragment's field. It also attaches click listeners to the code
 * button, the enterprise icon and the eye icon, and these forward to the fragment's onClick. Those
 * three views are kept here so that unbind can detach their listeners after it clears the
 * fragment's view fields. unbind may run only once, and a second call throws.
 */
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

public class EnterpriseRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses its null state to detect a second
   * call.
   */
  private EnterpriseRegisterFragment target;

  /**
   * This field and the two below keep the clickable views so that unbind can remove their
   * listeners without looking them up again.
   */
  private View viewGetVerficationCode;

  private View viewEnterprise;

  private View viewEye;

  public EnterpriseRegisterFragment_ViewBinding(final EnterpriseRegisterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // source or has another type, so the layout and the fields must agree.
    target.tvEmterprisePhone = Utils.findRequiredViewAsType(source, R.id.tv_emterprise_phone, "field 'tvEmterprisePhone'", TextView.class);
    target.etEnterprisePhone = Utils.findRequiredViewAsType(source, R.id.et_enterprise_phone, "field 'etEnterprisePhone'", EditText.class);
    target.tvEmterpriseVerficationCode = Utils.findRequiredViewAsType(source, R.id.tv_emterprise_verfication_code, "field 'tvEmterpriseVerficationCode'", TextView.class);
    target.etEnterpriseVerficationCode = Utils.findRequiredViewAsType(source, R.id.et_enterprise_verfication_code, "field 'etEnterpriseVerficationCode'", EditText.class);
    // For clickable views the lookup and the cast are split so that the same View can also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_emterprise_get_verfication_code, "field 'tvEmterpriseGetVerficationCode' and method 'onClick'");
    target.tvEmterpriseGetVerficationCode = Utils.castView(view, R.id.tv_emterprise_get_verfication_code, "field 'tvEmterpriseGetVerficationCode'", TextView.class);
    viewGetVerficationCode = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEmterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_emterprise_name, "field 'tvEmterpriseName'", TextView.class);
    target.etEnterpriseName = Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    target.tvEmterprise1 = Utils.findRequiredViewAsType(source, R.id.tv_emterprise_1, "field 'tvEmterprise1'", TextView.class);
    target.tvEnterprise2 = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_2, "field 'tvEnterprise2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_enterprise, "field 'ivEnterprise' and method 'onClick'");
    target.ivEnterprise = Utils.castView(view, R.id.iv_enterprise, "field 'ivEnterprise'", ImageView.class);
    viewEnterprise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEmterprisePwd = Utils.findRequiredViewAsType(source, R.id.tv_emterprise_pwd, "field 'tvEmterprisePwd'", TextView.class);
    target.etEnterprisePwd = Utils.findRequiredViewAsType(source, R.id.et_enterprise_pwd, "field 'etEnterprisePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spinnerServer = Utils.findRequiredViewAsType(source, R.id.spinner_server, "field 'spinnerServer'", Spinner.class);
  }

  @Override
  public void unbind() {
    EnterpriseRegisterFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmterprisePhone = null;
    target.etEnterprisePhone = null;
    target.tvEmterpriseVerficationCode = null;
    target.etEnterpriseVerficationCode = null;
    target.tvEmterpriseGetVerficationCode = null;
    target.tvEmterpriseName = null;
    target.etEnterpriseName = null;
    target.tvEmterprise1 = null;
    target.tvEnterprise2 = null;
    target.ivEnterprise = null;
    target.tvEmterprisePwd = null;
    target.etEnterprisePwd = null;
    target.ivEye = null;
    target.spinnerServer = null;

    // Removing the listeners leaves the views with no reference back to the fragment.
    viewGetVerficationCode.setOnClickListener(null);
    viewGetVerficationCode = null;
    viewEnterprise.setOnClickListener(null);
    viewEnterprise = null;
    viewEye.setOnClickListener(null);
    viewEye = null;
  }
}
