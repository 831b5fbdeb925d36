/*
 * Connects InformateTabFragment to its inflated layout. The constructor finds the list, refresh
 * layout and both icons, stores them in the fragment's fields, and routes taps on the two icons to
 * onClick and eteSendMessage. unbind nulls those fields and removes the listeners; it may run
 * once, and a second call throws IllegalStateException.
 */
package com.norbenix.xiaofang.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class InformateTabFragment_ViewBinding implements Unbinder {
  private InformateTabFragment target;

  private View clearMsgView;
  private View sendMessageView;

  public InformateTabFragment_ViewBinding(final InformateTabFragment target, View source) {
    this.target = target;

    target.rvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rvListview'", RecyclerView.class);
    target.swipyrefresh = Utils.findRequiredViewAsType(source, R.id.swipyrefresh, "field 'swipyrefresh'", SwipyRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_clear_msg, "field 'iv_clear_msg' and method 'onClick'");
    target.iv_clear_msg = Utils.castView(view, R.id.iv_clear_msg, "field 'iv_clear_msg'", ImageView.class);
    clearMsgView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has moved on after the
    // first, so a quick double tap calls the handler once.
    clearMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.iv_ete_sendMessage, "field 'iv_ete_sendMessage' and method 'eteSendMessage'");
    target.iv_ete_sendMessage = Utils.castView(view2, R.id.iv_ete_sendMessage, "field 'iv_ete_sendMessage'", ImageView.class);
    sendMessageView = view2;
    sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eteSendMessage(v);
      }
    });
  }

  @Override
  public void unbind() {
    InformateTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling swipyrefresh here is what the fragment's network callbacks test before touching the
    // view.
    target.rvListview = null;
    target.swipyrefresh = null;
    target.iv_clear_msg = null;
    target.iv_ete_sendMessage = null;

    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
