/*
 * Connects DetailFourCapacityActivity's header image, WebView, title text and back button to a
 * given view tree, and undoes that in unbind. Each view is looked up by id and must be present.
 * The back button's clicks reach target.onClick through a debouncing listener. Because unbind
 * nulls target first, a second call throws IllegalStateException.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class DetailFourCapacityActivity_ViewBinding implements Unbinder {
  private DetailFourCapacityActivity target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View viewTitleIvLeft;

  public DetailFourCapacityActivity_ViewBinding(final DetailFourCapacityActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvDetailContent'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_center, "field 'tv_title'", TextView.class);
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
    DetailFourCapacityActivity target = this.target;
    // Stops a second unbind; the fields below are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvDetailContent = null;
    target.tv_title = null;

    viewTitleIvLeft.setOnClickListener(null);
    viewTitleIvLeft = null;
  }
}
