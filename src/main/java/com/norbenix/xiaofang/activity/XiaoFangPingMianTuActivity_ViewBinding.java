/*
 * Connects XiaoFangPingMianTuActivity's annotated fields and click handler to views in an inflated
 * layout. The constructor looks up and assigns the three view fields and routes both back controls
 * to target.onClick. unbind reverses this once, clearing the fields and listeners.
 */
package com.norbenix.xiaofang.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.norbenix.xiaofang.views.UrlImageView;
import com.mivenix.xiaofang.R;

public class XiaoFangPingMianTuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a second unbind is detected.
   */
  private XiaoFangPingMianTuActivity target;

  private View titleIvLeft;

  private View titleTvLeft;

  /**
   * A view that is missing from source or has the wrong type makes the lookup throw, naming the
   * field or method in the message.
   */
  public XiaoFangPingMianTuActivity_ViewBinding(final XiaoFangPingMianTuActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvXfya = Utils.findRequiredViewAsType(source, R.id.tv_xfya, "field 'tvXfya'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", UrlImageView.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    titleIvLeft = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before passing one on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    titleTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoFangPingMianTuActivity target = this.target;
    // Calling unbind twice throws, instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvXfya = null;
    target.imageView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    titleIvLeft.setOnClickListener(null);
    titleIvLeft = null;
    titleTvLeft.setOnClickListener(null);
    titleTvLeft = null;
  }
}
