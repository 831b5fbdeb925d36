/*
 * Injects AuditPushActivity's views by id, failing if one is missing or has the wrong type, and
 * routes both title back controls to lookPush through debouncing listeners. unbind clears every
 * field and detaches both listeners, and it throws if the bindings were already cleared.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class AuditPushActivity_ViewBinding implements Unbinder {
  private AuditPushActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  public AuditPushActivity_ViewBinding(final AuditPushActivity target, View source) {
    this.target = target;

    View view;
    // Only the two back controls get listeners here; the activity wires the push button itself
    // after its detail loads.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.btnTuisong = Utils.findRequiredViewAsType(source, R.id.btn_tuisong, "field 'btnTuisong'", Button.class);
    target.llTsType = Utils.findRequiredViewAsType(source, R.id.ll_ts_type, "field 'llTsType'", LinearLayout.class);
    target.llTsgxs = Utils.findRequiredViewAsType(source, R.id.ll_tsgxs, "field 'llTsgxs'", LinearLayout.class);
    // The lookup message names the method, since this view is stored only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'lookPush'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookPush(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'lookPush'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookPush(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuditPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at once.
    this.target = null;

    target.titleView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvContent = null;
    target.btnTuisong = null;
    target.llTsType = null;
    target.llTsgxs = null;

    // Detaching the listeners keeps the views from reaching the activity through the anonymous
    // classes.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
