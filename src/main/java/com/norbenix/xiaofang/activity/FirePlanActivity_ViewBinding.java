/*
 * Attaches FirePlanActivity's three view fields and its two back-control click handlers to a root
 * view, following ButterKnife's Unbinder contract. Each lookup requires the id to exist with the
 * expected type; otherwise construction fails. The two clickable views are kept so that unbind can
 * remove their listeners. unbind rejects a second call by checking the cleared target.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.norbenix.xiaofang.views.UrlImageView;
import com.mivenix.xiaofang.R;

public class FirePlanActivity_ViewBinding implements Unbinder {
  private FirePlanActivity target;

  private View viewTitleIvLeft;

  private View viewTitleTvLeft;

  public FirePlanActivity_ViewBinding(final FirePlanActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // tv_xfya must be a WebView and image_view a UrlImageView in the layout, matching how the
    // activity uses them.
    target.tvXfya = Utils.findRequiredViewAsType(source, R.id.tv_xfya, "field 'tvXfya'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    // Both listeners forward to checkRecord, which switches on the clicked view's id.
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
    FirePlanActivity target = this.target;
    // target also serves as the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvXfya = null;
    target.imageView = null;

    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
  }
}
