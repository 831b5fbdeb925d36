/*
 * Binds EnterpriseFuJinWaterActivity to its layout. The constructor looks up the list and the
 * refresh layout and stores them in the activity's fields, and it routes both title-bar back views
 * to the activity's onClick. unbind clears those two fields.
 */
package com.norbenix.xiaofang.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivenix.xiaofang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class EnterpriseFuJinWaterActivity_ViewBinding implements Unbinder {
  private EnterpriseFuJinWaterActivity target;

  private View titleIvLeftView;
  private View titleTvLeftView;



  public EnterpriseFuJinWaterActivity_ViewBinding(final EnterpriseFuJinWaterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another class, and its
    // error message names the quoted field.
    target.mRecyView=Utils.findRequiredViewAsType(source,R.id.rl_shuiyuan,"field 'mRecyView'",RecyclerView.class);
    target.mCompanyWaterRefreshLayout=Utils.findRequiredViewAsType(source,R.id.swl_company_watersource,"field 'mCompanyWaterRefreshLayout'",SwipyRefreshLayout.class);

    titleIvLeftView=Utils.findRequiredView(source,R.id.title_iv_left,"method 'onClick'");
    // DebouncingOnClickListener forwards a click to doClick unless another click is already being
    // handled.
    titleIvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    titleTvLeftView=Utils.findRequiredView(source,R.id.title_tv_left,"method 'onClick'");
    titleTvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    EnterpriseFuJinWaterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first makes a second unbind throw instead of running again; the click
    // listeners set in the constructor stay on the views.
    this.target = null;

    target.mRecyView=null;
    target.mCompanyWaterRefreshLayout=null;
  }
}
