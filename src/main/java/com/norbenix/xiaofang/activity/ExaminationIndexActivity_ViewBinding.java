/*
 * Connects ExaminationIndexActivity to its layout. The constructor finds the exam title TextView
 * and the start Button and assigns them to the activity's fields. It routes clicks on the start
 * button and the three title-bar views to the activity's onClick(View) through debouncing
 * listeners. Each clicked view is kept in a field so unbind can detach its listener. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class ExaminationIndexActivity_ViewBinding implements Unbinder {
  private ExaminationIndexActivity target;

  private View titleTvLeftView;

  private View titleTvRightView;

  private View beginExaminationView;

  private View titleIvLeftView;

  public ExaminationIndexActivity_ViewBinding(final ExaminationIndexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change surfaces here.
    target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_begion_examination, "field 'tvBegionExamination' and method 'onClick'");
    target.tvBegionExamination = Utils.castView(view, R.id.tv_begion_examination, "field 'tvBegionExamination'", Button.class);
    beginExaminationView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // dispatched, so a double tap does not start two exam screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    titleIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    titleTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'onClick'");
    titleTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExaminationIndexActivity target = this.target;
    // target is cleared first, so any later unbind call hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExamination = null;
    target.tvBegionExamination = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity.
    beginExaminationView.setOnClickListener(null);
    beginExaminationView = null;
    titleIvLeftView.setOnClickListener(null);
    titleIvLeftView = null;
    titleTvLeftView.setOnClickListener(null);
    titleTvLeftView = null;
    titleTvRightView.setOnClickListener(null);
    titleTvRightView = null;
  }
}
