/*
 * Binds FireNewsActivity's seven annotated view fields from the given root view and wires its two
 * title-bar back controls to checkRecord. Each lookup is by resource id with a required type, so a
 * missing or mistyped view fails during construction. References to the two clickable views are
 * kept so that unbind can remove their listeners. unbind nulls the activity's fields and listeners
 * once, and calling it again throws IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;

public class FireNewsActivity_ViewBinding implements Unbinder {
  private FireNewsActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  public FireNewsActivity_ViewBinding(final FireNewsActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_content must be a WebView in the layout, because the activity renders HTML into it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.ivXfya = Utils.findRequiredViewAsType(source, R.id.iv_xfya, "field 'ivXfya'", ImageView.class);
    target.tvXfya = Utils.findRequiredViewAsType(source, R.id.tv_xfya, "field 'tvXfya'", TextView.class);
    // Both back controls share checkRecord, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'checkRecord'");
    viewTitleIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRecord(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'checkRecord'");
    viewTitleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRecord(v);
      }
    });
  }

  @Override
  public void unbind() {
    FireNewsActivity target = this.target;
    // A null target means unbind already ran, and throwing here keeps a double unbind from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivXfya = null;
    target.tvXfya = null;

    // Clearing the listeners removes the views' references to the anonymous listeners, which hold
    // the activity.
    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
