/*
 * Injects AddHiddenActivity's views and wires click listeners that forward to its onClick, and
 * unbind undoes all of it. The constructor looks up each view in source by id and fails if a view
 * is missing or has the wrong type. Views that take clicks are also kept in private fields so
 * unbind can detach their listeners. unbind works once; a second call finds target null and
 * throws.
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

public class AddHiddenActivity_ViewBinding implements Unbinder {
  private AddHiddenActivity target;

  private View viewTitleTvRight;

  private View viewIvUpImage1;

  private View viewIvUpImage2;

  private View viewIvUpImage3;

  private View viewTitleTvLeft;

  private View viewTitleIvLeft;

  /**
   * Every listener is a DebouncingOnClickListener, so a burst of taps is filtered before it
   * reaches onClick.
   */
  public AddHiddenActivity_ViewBinding(final AddHiddenActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    // Image slots are both assigned to fields and given listeners, so each view is first fetched
    // untyped and then cast; the message text names both uses for the error.
    view = Utils.findRequiredView(source, R.id.iv_upImage1, "field 'ivUpImage1' and method 'onClick'");
    target.ivUpImage1 = Utils.castView(view, R.id.iv_upImage1, "field 'ivUpImage1'", ImageView.class);
    viewIvUpImage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upImage2, "field 'ivUpImage2' and method 'onClick'");
    target.ivUpImage2 = Utils.castView(view, R.id.iv_upImage2, "field 'ivUpImage2'", ImageView.class);
    viewIvUpImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upImage3, "field 'ivUpImage3' and method 'onClick'");
    target.ivUpImage3 = Utils.castView(view, R.id.iv_upImage3, "field 'ivUpImage3'", ImageView.class);
    viewIvUpImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title controls only need listeners, so no target field is set for them.
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onClick'");
    viewTitleTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared first, so any later unbind call fails instead of
    // clearing twice.
    AddHiddenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.etDes = null;
    target.ivUpImage1 = null;
    target.ivUpImage2 = null;
    target.ivUpImage3 = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    viewIvUpImage1.setOnClickListener(null);
    viewIvUpImage1 = null;
    viewIvUpImage2.setOnClickListener(null);
    viewIvUpImage2 = null;
    viewIvUpImage3.setOnClickListener(null);
    viewIvUpImage3 = null;
    viewTitleTvRight.setOnClickListener(null);
    viewTitleTvRight = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
  }
}
