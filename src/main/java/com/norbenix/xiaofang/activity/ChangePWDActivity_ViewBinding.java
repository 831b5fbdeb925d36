/*
 * Binds ChangePWDActivity's fields to views under the given root and routes clicks on the eye icon
 * and the update button to its onClick. The constructor throws if a required view is missing or
 * has the wrong type. The two clickable views are also kept here so unbind can detach their
 * listeners after clearing the activity's fields. unbind may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class ChangePWDActivity_ViewBinding implements Unbinder {
  private ChangePWDActivity target;

  private View viewIvMima;

  private View viewTvUpdate;

  public ChangePWDActivity_ViewBinding(final ChangePWDActivity target, View source) {
    this.target = target;

    View view;
    target.etMimaOne = Utils.findRequiredViewAsType(source, R.id.et_mima_one, "field 'etMimaOne'", EditText.class);
    target.etMimaTwo = Utils.findRequiredViewAsType(source, R.id.et_mima_two, "field 'etMimaTwo'", EditText.class);
    // The description names both the field and the method, so a missing view's error message says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.iv_mima, "field 'ivMima' and method 'onClick'");
    target.ivMima = Utils.castView(view, R.id.iv_mima, "field 'ivMima'", ImageView.class);
    viewIvMima = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a very fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ChangePWDActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMimaOne = null;
    target.etMimaTwo = null;
    target.ivMima = null;
    target.tvUpdate = null;
    target.titleView = null;

    // Removing the listeners stops the views from holding listeners that point back at the
    // activity.
    viewIvMima.setOnClickListener(null);
    viewIvMima = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
  }
}
