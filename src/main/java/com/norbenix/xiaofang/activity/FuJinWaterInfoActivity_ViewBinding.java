/*
 * Connects FuJinWaterInfoActivity to its inflated layout. The constructor looks up the image view
 * by id, failing if it is absent. It stores the two title views and gives each a debouncing click
 * listener that forwards to target.onClick. unbind reverses this once: it drops the target and the
 * image reference and removes both listeners.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class FuJinWaterInfoActivity_ViewBinding implements Unbinder {
  private FuJinWaterInfoActivity target;

  private View titleIvLeftView;
  private View titleTvLeftView;

  public FuJinWaterInfoActivity_ViewBinding(FuJinWaterInfoActivity target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_item_water, "field 'mImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'onClick'");
    titleIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'onClick'");
    titleTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    FuJinWaterInfoActivity target = this.target;
    // A second unbind call finds target already null and throws instead of touching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    titleIvLeftView.setOnClickListener(null);
    titleIvLeftView = null;
    titleTvLeftView.setOnClickListener(null);
    titleTvLeftView = null;
  }
}
