/*
 * Binds PopAduitsActivity's views by id: the constructor looks up each view, casts it into the
 * activity's field and puts debouncing click listeners on ll_jiaose and ll_zhiwu that both call
 * the activity's onClick. unbind nulls those fields and detaches the listeners, and may run only
 * once.
 */
package com.norbenix.xiaofang.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class PopAduitsActivity_ViewBinding implements Unbinder {
  private PopAduitsActivity target;

  /**
   * Held apart from the activity's fields so unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View viewLlJiaose;

  private View viewLlZhiwu;

  public PopAduitsActivity_ViewBinding(final PopAduitsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail with the quoted description when the id is
    // absent from the source view tree, so each id bound here must exist in it.
    target.tvJiaose = Utils.findRequiredViewAsType(source, R.id.tv_jiaose, "field 'tvJiaose'", TextView.class);
    target.ivJiaose = Utils.findRequiredViewAsType(source, R.id.iv_jiaose, "field 'ivJiaose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiaose, "field 'llJiaose' and method 'onClick'");
    target.llJiaose = Utils.castView(view, R.id.ll_jiaose, "field 'llJiaose'", LinearLayout.class);
    viewLlJiaose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvZhiwu = Utils.findRequiredViewAsType(source, R.id.tv_zhiwu, "field 'tvZhiwu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_zhiwu, "field 'llZhiwu' and method 'onClick'");
    target.llZhiwu = Utils.castView(view, R.id.ll_zhiwu, "field 'llZhiwu'", LinearLayout.class);
    viewLlZhiwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnTijiaos = Utils.findRequiredViewAsType(source, R.id.btn_tijiaos, "field 'btnTijiaos'", Button.class);
  }

  @Override
  public void unbind() {
    PopAduitsActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJiaose = null;
    target.ivJiaose = null;
    target.llJiaose = null;
    target.tvZhiwu = null;
    target.llZhiwu = null;
    target.btnTijiaos = null;

    viewLlJiaose.setOnClickListener(null);
    viewLlJiaose = null;
    viewLlZhiwu.setOnClickListener(null);
    viewLlZhiwu = null;
  }
}
