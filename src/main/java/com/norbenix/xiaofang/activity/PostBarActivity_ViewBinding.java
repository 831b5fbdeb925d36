/*
 * Connects PostBarActivity's annotated fields and click handler to the views of its inflated
 * layout. The constructor finds each required view by id, casts it to the field's type and assigns
 * it to the activity. It also wires btn_push and the two title-bar back controls to postBar
 * through debouncing click listeners. It keeps its own references to those clickable views so that
 * unbind can detach their listeners and null the activity's fields.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenix.xiaofang.views.TitleView;
import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PostBarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private PostBarActivity target;

  private View btnPushView;
  private View titleIvLeftView;
  private View titleTvLeftView;

  public PostBarActivity_ViewBinding(final PostBarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has another type, so the layout must keep these ids and types.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // btn_push is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'postBar'");
    target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", Button.class);
    btnPushView = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so rapid taps do not each call postBar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postBar(v);
      }
    });
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_iv_left, "method 'postBar'");
    titleIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postBar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_left, "method 'postBar'");
    titleTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postBar(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostBarActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvListview = null;
    target.etComment = null;
    target.btnPush = null;
    target.swipyrefresh = null;

    // Removing the listeners drops the references the views hold back to the activity through the
    // anonymous listeners.
    btnPushView.setOnClickListener(null);
    btnPushView = null;
    titleIvLeftView.setOnClickListener(null);
    titleIvLeftView = null;
    titleTvLeftView.setOnClickListener(null);
    titleTvLeftView = null;
  }
}
