/*
 * Connects ExaminationActivity to its layout. The constructor looks up the question list and the
 * title bar into the activity's fields. It also wires the title bar's right icon, left icon and
 * left text so that a click reaches the activity's onClick through a debouncing listener. unbind
 * reverses this by clearing the fields and detaching those listeners, and it may run only once.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.ListViewForScrollView;
import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class ExaminationActivity_ViewBinding implements Unbinder {
  private ExaminationActivity target;

  /**
   * These are kept only so unbind can detach the listeners set on the same views.
   */
  private View viewTitleTvLeft;
  private View viewTitleIvRight;
  private View viewTitleIvLeft;

  public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
    this.target = target;

    View view;
    target.lvQues = Utils.findRequiredViewAsType(source, R.id.lv_ques, "field 'lvQues'", ListViewForScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'onClick'");
    viewTitleIvRight = view;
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
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExaminationActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvQues = null;
    target.titleView = null;

    // Removing the listeners drops the views' hold on the forwarding listeners, which capture the
    // activity.
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
