/*
 * Connects GetPictureActivity's background, selector and camera views to its onClick. The
 * constructor finds each view by id, failing if any is absent, stores it, and sets a debouncing
 * listener that forwards the click. unbind clears the target, removes all three listeners and
 * drops the view references.
 */
package com.norbenix.xiaofang.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;

public class GetPictureActivity_ViewBinding implements Unbinder {
  private GetPictureActivity target;

  private View rlMainView;
  private View btnLocalView;
  private View btnCameraView;

  /**
   * source must already contain the three ids, so this runs only after the layout has been set.
   */
  public GetPictureActivity_ViewBinding(final GetPictureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_main, "method 'onClick'");
    rlMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_local, "method 'onClick'");
    btnLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws IllegalStateException.
   */
  @Override public void unbind() {
    GetPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlMainView.setOnClickListener(null);
    rlMainView = null;
    btnLocalView.setOnClickListener(null);
    btnLocalView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
  }
}
