/*
 * Wires MineTabFragment to its layout. The constructor looks up each required view in the inflated
 * source and stores it in the fragment's matching field. On the twelve clickable rows it installs
 * a debouncing listener that forwards to the fragment's single onClick, and it keeps each of those
 * views in a private field so unbind can remove its listener. unbind nulls every fragment field
 * and detaches every listener, and it may run only once; a second call throws
 * IllegalStateException.
 */
package com.norbenix.xiaofang.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; that null also marks the binding as
   * already cleared.
   */
  private MineTabFragment target;

  /**
   * Each view field keeps one clickable row only so unbind can detach its listener; there is one
   * per clickable LinearLayout field of the fragment.
   */
  private View viewChangePwd;

  private View viewMybuild;

  private View viewMypeo;

  private View viewShenhe;

  private View viewKaoshi;

  private View viewQiyeCtrl;

  private View viewTieba;

  private View viewOut;

  private View viewLoginN;

  private View viewLoginY;

  private View viewAbout;

  private View viewMydevice;

  /**
   * findRequiredView throws if an id is absent from the source view and names the field in its
   * message, so a layout lacking any of these ids fails at bind time.
   */
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    View view;
    // Text and image views are only found and typed; they get no click listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvZhuye = Utils.findRequiredViewAsType(source, R.id.tv_zhuye, "field 'tvZhuye'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_serverName, "field 'tvServerName'", TextView.class);
    // Looked up untyped first so that the same View can be cast into the field and also receive
    // the listener; castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd' and method 'onClick'");
    target.llChangePwd = Utils.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'", LinearLayout.class);
    viewChangePwd = view;
    // The debouncing listener ignores further clicks until the main thread has run again after the
    // first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through, and onClick tells the rows apart by its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mybuild, "field 'llMybuild' and method 'onClick'");
    target.llMybuild = Utils.castView(view, R.id.ll_mybuild, "field 'llMybuild'", LinearLayout.class);
    viewMybuild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mypeo, "field 'llMypeo' and method 'onClick'");
    target.llMypeo = Utils.castView(view, R.id.ll_mypeo, "field 'llMypeo'", LinearLayout.class);
    viewMypeo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenhe, "field 'llShenhe' and method 'onClick'");
    target.llShenhe = Utils.castView(view, R.id.ll_shenhe, "field 'llShenhe'", LinearLayout.class);
    viewShenhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kaoshi, "field 'llKaoshi' and method 'onClick'");
    target.llKaoshi = Utils.castView(view, R.id.ll_kaoshi, "field 'llKaoshi'", LinearLayout.class);
    viewKaoshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The enterprise container is clickable and forwards clicks the same way as the rows.
    view = Utils.findRequiredView(source, R.id.ll_qiye_ctrl, "field 'llQiyeCtrl' and method 'onClick'");
    target.llQiyeCtrl = Utils.castView(view, R.id.ll_qiye_ctrl, "field 'llQiyeCtrl'", LinearLayout.class);
    viewQiyeCtrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tieba, "field 'llTieba' and method 'onClick'");
    target.llTieba = Utils.castView(view, R.id.ll_tieba, "field 'llTieba'", LinearLayout.class);
    viewTieba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "field 'llOut' and method 'onClick'");
    target.llOut = Utils.castView(view, R.id.ll_out, "field 'llOut'", LinearLayout.class);
    viewOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_n, "field 'llLoginN' and method 'onClick'");
    target.llLoginN = Utils.castView(view, R.id.ll_login_n, "field 'llLoginN'", LinearLayout.class);
    viewLoginN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_y, "field 'llLoginY' and method 'onClick'");
    target.llLoginY = Utils.castView(view, R.id.ll_login_y, "field 'llLoginY'", LinearLayout.class);
    viewLoginY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    // The id ll_mydevice binds to the field llDevices, so renaming either one means changing both
    // this line and the fragment's annotation.
    view = Utils.findRequiredView(source, R.id.ll_mydevice, "field 'llDevices' and method 'onClick'");
    target.llDevices = Utils.castView(view, R.id.ll_mydevice, "field 'llDevices'", LinearLayout.class);
    viewMydevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineTabFragment target = this.target;
    // Rejects a second unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references means any use of these fields after unbind would hit
    // null.
    target.tvName = null;
    target.tvType = null;
    target.tvPhone = null;
    target.tvZhuye = null;
    target.tvServerName = null;
    target.llChangePwd = null;
    target.llMybuild = null;
    target.llMypeo = null;
    target.llShenhe = null;
    target.llKaoshi = null;
    target.llQiyeCtrl = null;
    target.llTieba = null;
    target.llOut = null;
    target.llLoginN = null;
    target.llLoginY = null;
    target.llAbout = null;
    target.ivTouxiang = null;
    target.llDevices = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners that capture the fragment.
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewMybuild.setOnClickListener(null);
    viewMybuild = null;
    viewMypeo.setOnClickListener(null);
    viewMypeo = null;
    viewShenhe.setOnClickListener(null);
    viewShenhe = null;
    viewKaoshi.setOnClickListener(null);
    viewKaoshi = null;
    viewQiyeCtrl.setOnClickListener(null);
    viewQiyeCtrl = null;
    viewTieba.setOnClickListener(null);
    viewTieba = null;
    viewOut.setOnClickListener(null);
    viewOut = null;
    viewLoginN.setOnClickListener(null);
    viewLoginN = null;
    viewLoginY.setOnClickListener(null);
    viewLoginY = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewMydevice.setOnClickListener(null);
    viewMydevice = null;
  }
}
