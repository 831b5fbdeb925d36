/*
 * Connects FireControlFragment to its inflated layout. The constructor finds each bound view by id
 * and assigns it to the fragment's field, then attaches debouncing click listeners on ll_gz_info
 * and ll_hj_info that forward to the fragment's onClick. unbind undoes both, nulling the fields
 * and detaching the listeners.
 */
package com.norbenix.xiaofang.fragments;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.ListViewForScrollView;
import com.mivenix.xiaofang.R;

public class FireControlFragment_ViewBinding implements Unbinder {
  private FireControlFragment target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View llGzInfoView;

  private View llHjInfoView;

  /**
   * Each findRequired call fails with an exception naming the field or method when the id is
   * absent from the layout, so every id listed here must exist in the inflated layout.
   * findRequiredViewAsType also fails when the view's type does not match.
   */
  public FireControlFragment_ViewBinding(final FireControlFragment target, View source) {
    this.target = target;

    View view;
    target.tvBlue1 = Utils.findRequiredViewAsType(source, R.id.tv_blue_1, "field 'tvBlue1'", TextView.class);
    target.rlAutomation = Utils.findRequiredViewAsType(source, R.id.rl_automation, "field 'rlAutomation'", RelativeLayout.class);
    target.lvAutomation = Utils.findRequiredViewAsType(source, R.id.lv_automation, "field 'lvAutomation'", ListViewForScrollView.class);
    target.tvBlue2 = Utils.findRequiredViewAsType(source, R.id.tv_blue_2, "field 'tvBlue2'", TextView.class);
    target.tvCallInfo = Utils.findRequiredViewAsType(source, R.id.tv_call_info, "field 'tvCallInfo'", TextView.class);
    target.rlExamineAlarm = Utils.findRequiredViewAsType(source, R.id.rl_examine_alarm, "field 'rlExamineAlarm'", RelativeLayout.class);
    target.vp_vp = Utils.findRequiredViewAsType(source, R.id.vp_vp, "field 'vp_vp'", ViewPager.class);
    target.tvPressure1 = Utils.findRequiredViewAsType(source, R.id.tv_pressure_1, "field 'tvPressure1'", TextView.class);
    target.tvPressure2 = Utils.findRequiredViewAsType(source, R.id.tv_pressure_2, "field 'tvPressure2'", TextView.class);
    target.tvRunStatus = Utils.findRequiredViewAsType(source, R.id.tv_run_status, "field 'tvRunStatus'", TextView.class);
    target.tvFaultInfo = Utils.findRequiredViewAsType(source, R.id.tv_fault_info, "field 'tvFaultInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gz_info, "method 'onClick'");
    llGzInfoView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable step, so a quick double tap opens only one DebugInfoActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View par1) {
        target.onClick(par1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hj_info, "method 'onClick'");
    llHjInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View par1) {
        target.onClick(par1);
      }
    });
  }

  /**
   * Can run only once: target is cleared first, so a second call throws. Nulling the fields and
   * listeners lets the views and the fragment be released independently.
   */
  @Override
  @CallSuper
  public void unbind() {
    FireControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlue1 = null;
    target.rlAutomation = null;
    target.lvAutomation = null;
    target.tvBlue2 = null;
    target.tvCallInfo = null;
    target.rlExamineAlarm = null;
    target.vp_vp = null;
    target.tvPressure1 = null;
    target.tvPressure2 = null;
    target.tvRunStatus = null;
    target.tvFaultInfo = null;

    llGzInfoView.setOnClickListener(null);
    llGzInfoView = null;
    llHjInfoView.setOnClickListener(null);
    llHjInfoView = null;
  }
}
